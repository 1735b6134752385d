// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger: keeps each channel's handler and
// delivers the calls that the Dart side would send.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<String, MethodChannel.MethodCallHandler>();

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    /** 代替 Dart 端调用：交给该通道的处理者，没有则 notImplemented */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
