// Stand-in for the chat library's entry point com.sm.iml.hx.chat.ChatFactory (Easemob
// implementation): hands out the in-process chat engine HxChatEngine.
package com.sm.iml.hx.chat;

import android.content.Context;

import com.sm.lib.IChatEngine;

import java.util.Map;

public class ChatFactory {

    private static final ChatFactory instance = new ChatFactory();

    private HxChatEngine engine;

    public static ChatFactory getInstance() {
        return instance;
    }

    /**
     * The chat server's call that the app's server makes: a command message from "system" to the
     * user with this IM name (nothing when no app has started the engine).
     */
    public synchronized void sendCmdMessage(String to, String action, Map<String, String> attributes) {
        if (engine != null) {
            engine.sendCmdMessage(to, action, attributes);
        }
    }

    /** One engine per application (a new application, as in each test run, gets a new one). */
    public synchronized IChatEngine getDefaultChatEngine(Context context) {
        Context application = context.getApplicationContext();
        if (engine == null || engine.context != application) {
            engine = new HxChatEngine(application);
        }
        return engine;
    }
}
