// Stand-in for the chat library's com.sm.lib.chat.IChatManager (only the members this app calls).
package com.sm.lib.chat;

import android.content.Context;

import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IConnectionListener;

import java.util.Hashtable;

public interface IChatManager {

    void login(Context context, String userName, String password, ICallBack callBack);

    /** Logs the current user out: isLogined() is false afterwards. */
    void logout();

    void activityResumed();

    void loadAllConversations();

    /** Conversations of the logged-in user by id (the peer's IM name or the group id). */
    Hashtable<String, IConversation> getAllConversations();

    /** The conversation with this id, created when missing. */
    IConversation getConversation(String id);

    IConversation getConversation(String id, boolean isGroup);

    boolean deleteConversation(String id);

    void addConnectionListener(IConnectionListener listener);

    /** Unread messages over all conversations. */
    int getUnreadMsgsCount();

    void ackMessageRead(String from, String msgId);

    /** Sets the message INPROGRESS at once; SUCCESS or FAIL and the callback follow. */
    void sendMessage(IMessage message, ICallBack callBack);

    void sendGroupMessage(IMessage message, ICallBack callBack);
}
