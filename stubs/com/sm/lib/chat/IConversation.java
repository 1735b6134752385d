// Stand-in for the chat library's com.sm.lib.chat.IConversation: the loaded messages of one chat,
// oldest first (only the members this app calls).
package com.sm.lib.chat;

import java.util.List;

public interface IConversation {

    IMessage getMessage(int index);

    int getMsgCount();

    /** The conversation id: the peer's IM user name or the group id. */
    String getUserName();

    IMessage getLastMessage();

    int getUnreadMsgCount();

    void resetUnreadMsgCount();

    /** Puts up to pageSize messages older than startMsgId in front of the loaded ones and returns them. */
    List<IMessage> loadMoreMsgFromDB(String startMsgId, int pageSize);

    List<IMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize);
}
