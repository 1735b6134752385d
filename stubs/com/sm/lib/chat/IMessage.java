// Stand-in for the chat library's com.sm.lib.chat.IMessage and its enums (only the members this
// app calls; enum names travel in intents).
package com.sm.lib.chat;

public interface IMessage {

    enum Direct {
        SEND, RECEIVE
    }

    enum MessageType {
        TXT, IMAGE, VOICE, FILE, CMD
    }

    enum SMChatType {
        CHATTYPE_SINGLE, CHATTYPE_GROUP
    }

    enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    String getMsgId();

    long getMsgTime();

    String getFrom();

    /** The peer, or the group id for a group message. */
    String getTo();

    MessageType getType();

    Direct getDirect();

    SMChatType getChatType();

    Status getStatus();

    void setStatus(Status status);

    /** Upload progress, 0 to 100. */
    int getProgress();

    boolean isAcked();

    void setAcked(boolean acked);

    /** The Abs*MessageBody that matches getType(). */
    Object getBody();

    String getTextMessageContent();

    void setAttribute(String key, String value);

    void setAttribute(String key, int value);

    String getStringAttribute(String key, String defaultValue);

    int getIntAttribute(String key, int defaultValue);
}
