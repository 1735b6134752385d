package com.garvolix.practice.ui.main.me.message;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.backend.BackendServer;
import com.garvolix.backend.UserActions;
import com.garvolix.practice.AppHarness;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.Md5Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.listener.ICallBack;

import org.robolectric.Robolectric;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the message tests share: the main screen on its message tab, messages that another user of
 * this process sends through the chat engine, and the texts the user reads.
 */
public final class MessageScreens {

    private static final ICallBack NONE = new ICallBack() {
        @Override
        public void onSuccess() {
        }

        @Override
        public void onProgress(int progress, String status) {
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    private MessageScreens() {
    }

    /** the main screen switched to its message tab */
    public static MeMessageFragment messageTab(TabBarActivity main) {
        ((RadioGroup) main.findViewById(R.id.radiogroup)).check(R.id.tab_message);
        AppHarness.idle();
        return (MeMessageFragment) main.getSupportFragmentManager()
                .findFragmentByTag(MeMessageFragment.class.getSimpleName());
    }

    public static TabBarActivity main() {
        return Robolectric.buildActivity(TabBarActivity.class).setup().get();
    }

    /**
     * Sends as the peer's chat client does (the chat engine logged in as the peer, the sender's
     * fields as attributes), then logs the user back in and lets the message arrive.
     */
    public static IMessage sendAs(Map<String, Object> peer, String to, boolean group,
                                  BiFunction<IMessageManager, IConversation, IMessage> build) {
        IChatEngine engine = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context());
        String me = UserConfig.getInstance(AppHarness.context()).getImUserName();
        engine.getChatManager().login(AppHarness.context(), (String) peer.get("imUserName"), "", NONE);
        IMessage message = build.apply(engine.getMessageManager(), engine.getChatManager().getConversation(to));
        message.setAttribute("userID", (String) peer.get("userID"));
        message.setAttribute("userName", (String) peer.get("userName"));
        message.setAttribute("header", "");
        if (group) {
            engine.getChatManager().sendGroupMessage(message, NONE);
        } else {
            engine.getChatManager().sendMessage(message, NONE);
        }
        engine.getChatManager().login(AppHarness.context(), me, "", NONE);
        AppHarness.idle();
        return message;
    }

    /** makes the two users friends the way the app does it (each one applies), then logs the first one in */
    public static void befriend(BackendServer server, String phone, String otherPhone) {
        apply(server, otherPhone, phone);
        apply(server, phone, otherPhone);
    }

    /** the user with this phone, logged in, asks the other to be friends */
    public static void apply(BackendServer server, String phone, String otherPhone) {
        AppHarness.login(server, phone);
        request(listener -> UserApiClient.getInstance().applyFriend(AppHarness.context(),
                (String) AppHarness.user(server, otherPhone).get("userID"), listener));
    }

    /** another user's own device: logs that user in to the backend and calls the action with form fields */
    public static void peerCall(BackendServer server, String phone, String action, String... fields) throws Exception {
        String key = post(server, "user/login2", "phone", phone, "password", Md5Utils.md5(UserActions.PASSWORD))
                .getAsJsonObject("result").get("key").getAsString();
        String[] withKey = Arrays.copyOf(fields, fields.length + 2);
        withKey[fields.length] = "key";
        withKey[fields.length + 1] = key;
        post(server, action, withKey);
    }

    private static JsonObject post(BackendServer server, String action, String... fields) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(URLEncoder.encode(fields[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/tsh/app/" + action).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject reply = JsonParser.parseReader(new InputStreamReader(connection.getInputStream(),
                StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(BackendServer.SUCCESS_CODE, reply.get("code").getAsString());
        return reply;
    }

    /** sends an app request and waits for its answer, which must be a success */
    public static void request(Consumer<UIListener> request) {
        boolean[] done = new boolean[2];
        request.accept((binding, isSuccess) -> {
            done[0] = true;
            done[1] = isSuccess;
        });
        AppHarness.waitFor(() -> done[0]);
        assertTrue(done[1]);
    }

    /** clicks the title bar's right button of a screen or fragment view */
    public static void clickTitleRight(View root) {
        ((ViewGroup) root.findViewById(R.id.rl_right)).getChildAt(0).performClick();
    }

    /** the peer's conversation with this id, read as the peer's chat client reads it */
    public static IConversation inbox(Map<String, Object> peer, String id) {
        IChatEngine engine = ChatFactory.getInstance().getDefaultChatEngine(AppHarness.context());
        String me = UserConfig.getInstance(AppHarness.context()).getImUserName();
        engine.getChatManager().login(AppHarness.context(), (String) peer.get("imUserName"), "", NONE);
        IConversation conversation = engine.getChatManager().getConversation(id);
        engine.getChatManager().login(AppHarness.context(), me, "", NONE);
        AppHarness.idle();
        return conversation;
    }

    /** a chat with the peer, opened as the friend list opens it */
    public static Intent chatWith(Map<String, Object> peer) {
        return new Intent(AppHarness.context(), ChatActivity.class)
                .putExtra("chatID", (String) peer.get("imUserName"))
                .putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name())
                .putExtra("userID", (String) peer.get("userID"))
                .putExtra("userName", (String) peer.get("userName"));
    }

    /** lets the screen lay out what changed (a few frames) */
    public static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** no listeners left in the process-wide message hub by screens of an earlier test, no unread notices */
    public static void freshCenters() {
        PreferenceConfig.getInstance(AppHarness.context()).setNotificationNoticeCount(0);
        PreferenceConfig.getInstance(AppHarness.context()).setNotificationWaitCount(0);
        for (String id : new String[] {MeMessageFragment.class.getSimpleName(), ChatActivity.class.getSimpleName()}) {
            NewMessageCenter.getInstance().removeOnReceivedMessageListener(id);
            NewMessageCenter.getInstance().removeCmdOnReceivedMessageListener(id);
        }
    }

    /** a text from the peer to the logged-in user */
    public static IMessage text(Map<String, Object> peer, String text) {
        String me = UserConfig.getInstance(AppHarness.context()).getImUserName();
        return sendAs(peer, me, false, (manager, conversation) -> manager.sendSingleTextMessage(conversation, me, text));
    }

    /** the texts of a list's rows as the user reads them, rows split by "/" */
    public static String rows(AdapterView<?> list) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            texts(list.getAdapter().getView(i, null, (ViewGroup) list), texts);
            texts.append('/');
        }
        return texts.toString();
    }

    private static void texts(View view, StringBuilder texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.append(((TextView) view).getText()).append('|');
        } else if (view instanceof AdapterView) {
            texts.append(rows((AdapterView<?>) view).replace('/', '|'));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** clicks the row whose texts hold this text */
    public static void click(AdapterView<?> list, String text) {
        int position = position(list, text);
        list.performItemClick(list.getAdapter().getView(position, null, (ViewGroup) list), position,
                list.getAdapter().getItemId(position));
    }

    public static int position(AdapterView<?> list, String text) {
        String[] rows = rows(list).split("/");
        for (int i = 0; i < rows.length; i++) {
            if (rows[i].contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }
}
