// Stand-in for the chat library's com.sm.lib.receiver.IChatReceiverManager.
package com.sm.lib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.sm.lib.chat.IMessage;

public interface IChatReceiverManager {

    interface ChatMessageCallback {
        void callback(String from, IMessage message);
    }

    /** Registers on the application context; the callback runs on the main thread. */
    BroadcastReceiver registerNewMessageReceiver(Context context, int priority,
            ChatMessageCallback callback);

    BroadcastReceiver registerCmdMessageReceiver(Context context, int priority,
            ChatMessageCallback callback);
}
