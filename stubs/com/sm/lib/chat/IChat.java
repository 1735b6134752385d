// Stand-in for the chat library's SDK object returned by IChatEngine.getChat() (Easemob's EMChat).
package com.sm.lib.chat;

public interface IChat {

    /** When on, the logged-in user is kept across restarts. */
    void setAutoLogin(boolean autoLogin);

    /** The app's receivers are registered. */
    void setAppInited();
}
