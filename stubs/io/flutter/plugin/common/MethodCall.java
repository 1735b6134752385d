// Stand-in for Flutter's io.flutter.plugin.common.MethodCall: a call from the Dart side.
package io.flutter.plugin.common;

public final class MethodCall {

    public final String method;

    public MethodCall(String method) {
        this.method = method;
    }
}
