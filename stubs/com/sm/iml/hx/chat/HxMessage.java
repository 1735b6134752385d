// Part of the in-process stand-in for the chat library com.sm.lib (see HxChatEngine): a message.
package com.sm.iml.hx.chat;

import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class HxMessage implements IMessage {

    private final String msgId;
    private final long msgTime;
    private final String from;
    private final String to;
    private final MessageType type;
    private final Direct direct;
    private final SMChatType chatType;
    private final Object body;
    private final Map<String, Object> attributes =
            Collections.synchronizedMap(new HashMap<String, Object>());
    private volatile Status status = Status.CREATE;
    private volatile int progress;
    private volatile boolean acked;

    HxMessage(String msgId, long msgTime, String from, String to, MessageType type, Direct direct,
            SMChatType chatType, Object body) {
        this.msgId = msgId;
        this.msgTime = msgTime;
        this.from = from;
        this.to = to;
        this.type = type;
        this.direct = direct;
        this.chatType = chatType;
        this.body = body;
    }

    /** 接收方收到的副本 */
    HxMessage received(Object receivedBody) {
        HxMessage message = new HxMessage(msgId, msgTime, from, to, type, Direct.RECEIVE, chatType,
                receivedBody);
        message.attributes.putAll(attributes);
        message.status = Status.SUCCESS;
        return message;
    }

    void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public long getMsgTime() {
        return msgTime;
    }

    @Override
    public String getFrom() {
        return from;
    }

    @Override
    public String getTo() {
        return to;
    }

    @Override
    public MessageType getType() {
        return type;
    }

    @Override
    public Direct getDirect() {
        return direct;
    }

    @Override
    public SMChatType getChatType() {
        return chatType;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public boolean isAcked() {
        return acked;
    }

    @Override
    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    @Override
    public Object getBody() {
        return body;
    }

    @Override
    public String getTextMessageContent() {
        return body instanceof AbsTextMessageBody ? ((AbsTextMessageBody) body).getMessage() : "";
    }

    @Override
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    @Override
    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    @Override
    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value != null ? value.toString() : defaultValue;
    }

    @Override
    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
