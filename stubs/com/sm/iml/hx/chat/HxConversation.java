// Part of the in-process stand-in for the chat library com.sm.lib (see HxChatEngine): one user's
// conversation. It keeps every message, oldest first; the loaded ones, which the chat list shows,
// are those from index "first" on.
package com.sm.iml.hx.chat;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;

import java.util.ArrayList;
import java.util.List;

class HxConversation implements IConversation {

    /** 加载会话时载入的最近消息条数 */
    private static final int PAGE_SIZE = 20;

    private final String id;
    private final List<IMessage> messages = new ArrayList<IMessage>();
    private int first;
    private int unread;

    HxConversation(String id) {
        this.id = id;
    }

    synchronized void add(IMessage message, boolean isUnread) {
        messages.add(message);
        if (isUnread) {
            unread++;
        }
    }

    /** Only the latest page stays loaded, as after reading the conversation from the database. */
    synchronized void loadLatest() {
        first = Math.max(0, messages.size() - PAGE_SIZE);
    }

    synchronized IMessage find(String msgId) {
        for (IMessage message : messages) {
            if (message.getMsgId().equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    @Override
    public synchronized IMessage getMessage(int index) {
        return messages.get(first + index);
    }

    @Override
    public synchronized int getMsgCount() {
        return messages.size() - first;
    }

    @Override
    public String getUserName() {
        return id;
    }

    @Override
    public synchronized IMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    @Override
    public synchronized int getUnreadMsgCount() {
        return unread;
    }

    @Override
    public synchronized void resetUnreadMsgCount() {
        unread = 0;
    }

    @Override
    public List<IMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        return loadMore(startMsgId, pageSize);
    }

    @Override
    public List<IMessage> loadMoreGroupMsgFromDB(String startMsgId, int pageSize) {
        return loadMore(startMsgId, pageSize);
    }

    private synchronized List<IMessage> loadMore(String startMsgId, int pageSize) {
        int end = messages.indexOf(find(startMsgId));
        if (end < 0) {
            end = first;
        }
        int start = Math.max(0, end - pageSize);
        first = Math.min(first, start);
        return new ArrayList<IMessage>(messages.subList(start, end));
    }
}
