// Stand-in for the chat library's com.sm.lib.chat.listener.IConnectionListener.
package com.sm.lib.chat.listener;

public interface IConnectionListener {

    enum SMError {
        USER_REMOVED, CONNECTION_CONFLICT
    }

    void onConnected();

    void onDisconnected(SMError error);
}
