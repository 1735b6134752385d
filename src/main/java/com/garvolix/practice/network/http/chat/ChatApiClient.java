package com.garvolix.practice.network.http.chat;

/**
 * 聊天接口
 */
public class ChatApiClient {

}
