/*
 * Each constant carries a Chinese label for a message-list action, returned by getType(). No
 * numeric code is attached.
 */
package com.garvolix.practice.network.http.base;

/**
 * 消息列表操作类型
 */
public enum MessageListType {

    FRIEND_LIST("发起好友聊天"), 
    TEAM_LIST("发起团队聊天"),
    ADD_FRIEND("添加好友"),
    ;

    private String type;

    private MessageListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
