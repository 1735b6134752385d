/*
 * Creates MainActivity and sends calls through its Flutter engine's binary messenger as the Dart
 * side would. It checks that a user id set through one channel is read back through another, and
 * that deleteHotDir removes the hot directory and answers with its path.
 */
package com.garvolix.practice;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // HotActivity creates the hot dirs before it opens MainActivity
        assertTrue(new File(HotCommon.getHotLibDir(activity)).mkdirs());
    }

    /** calls a channel as the Dart side does and returns what its handler answered */
    private Object call(String channel, String method) {
        // The answer is read right after send returns, so a handler that replies later leaves it
        // null.
        Object[] answer = new Object[1];
        // The first argument is the channel name and the second becomes the method name of a call
        // with no arguments, so "u-42" travels as that name.
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().send(channel, new MethodCall(method),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "notImplemented";
                    }
                });
        return answer[0];
    }

    @Test
    public void userIdSetThroughChannelIsReadBack() {
        assertEquals("u-42", call("setUserId", "u-42"));
        assertEquals("u-42", call("getUserId", "get"));
    }

    @Test
    public void deleteHotDirRemovesUnpackedCode() throws Exception {
        // A file inside the hot lib dir gives the delete nested content to remove.
        assertTrue(new File(HotCommon.getHotLibAppSo(activity)).createNewFile());

        assertEquals(HotCommon.getHotDir(activity), call("deleteHotDir", "delete"));
        assertFalse(new File(HotCommon.getHotDir(activity)).exists());
    }
}
