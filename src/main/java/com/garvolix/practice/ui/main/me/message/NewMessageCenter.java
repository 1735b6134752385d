/*
 * Keeps one shared hub that registers the chat engine's two message receivers and passes each
 * incoming message on to listeners registered by id. Plain messages go to every listener in the
 * new-message map. Pass-through (cmd) messages first raise a system notification through
 * NewNotificationCenter, using the stored activity, and then go to every listener in the cmd map.
 * registerNewMessageReceiver must run before registerCmdMessageReceiver, because it sets the chat
 * engine that the latter reads, and unRegisterNewMessageReceiver undoes both registrations.
 */
package com.garvolix.practice.ui.main.me.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.text.TextUtils;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IMessage;
import com.sm.lib.receiver.IChatReceiverManager;
import com.garvolix.practice.ui.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class NewMessageCenter {
    
    private static NewMessageCenter newMessageCenter;
    
    private NewMessageCenter() {
    }
    
    /**
     * Creates the single instance lazily on the first call; later calls return the same object, so
     * every caller shares the listener maps and receivers.
     */
    public static NewMessageCenter getInstance() {
        if (newMessageCenter == null) {
            newMessageCenter = new NewMessageCenter();
        }
        return newMessageCenter;
    }
    
    /**
     * Context handed to NewNotificationCenter for cmd notifications; both setActivity and
     * registerNewMessageReceiver overwrite it.
     */
    private BaseActivity activity;
    /**
     * Listeners keyed by a caller-chosen id; the receiver callback calls each non-null entry in
     * HashMap iteration order, which is not fixed.
     */
    private Map<String, OnReceivedMessageListener> newMessageListenerMap = new HashMap<String, OnReceivedMessageListener>();
    private Map<String, OnReceivedMessageListener> cmdMessageListererMap = new HashMap<String, OnReceivedMessageListener>();
    
    private BroadcastReceiver newMessageReceiver;
    private BroadcastReceiver cmdMessageReceiver;
    
    private IChatEngine chatEngine;
    
    // 设置activity
    public void setActivity(BaseActivity activity) {
        // Replaces the notification context until the next registerNewMessageReceiver call sets it
        // again.
        this.activity = activity;
    }
    
    // 注册新消息监听
    public void addOnReceivedMessageListener(String id, OnReceivedMessageListener onReceivedMessageListener) {
        // The first listener for an id wins: adding again under the same id is ignored, so remove
        // the old one first to replace it.
        if (!newMessageListenerMap.containsKey(id)) {
            newMessageListenerMap.put(id, onReceivedMessageListener);
        }
    }
    
    // 注销新消息监听
    public void removeOnReceivedMessageListener(String id) {
        // Null or empty ids are ignored, and removing an unknown id does nothing.
        if (!TextUtils.isEmpty(id)) {
            newMessageListenerMap.remove(id);
        }
    }
    
    // 注册cmd新消息监听
    public void addCmdOnReceivedMessageListener(String id, OnReceivedMessageListener onReceivedMessageListener) {
        // Uses the same first-wins rule as the plain listener map.
        if (!cmdMessageListererMap.containsKey(id)) {
            cmdMessageListererMap.put(id, onReceivedMessageListener);
        }
    }
    
    // 注销cmd新消息监听
    public void removeCmdOnReceivedMessageListener(String id) {
        if (!TextUtils.isEmpty(id)) {
            cmdMessageListererMap.remove(id);
        }
    }
    
    // 消息监听接口
    public interface OnReceivedMessageListener {
        public void callback(String from, IMessage message);
    }
    
    // 注册新消息接收
    public void registerNewMessageReceiver(Context context) {
        try {
            // Sets chatEngine, which registerCmdMessageReceiver reads, so that call has to come
            // after this one.
            chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
            // A context that is not a BaseActivity throws ClassCastException here; the catch below
            // swallows it, and no receiver is registered.
            this.activity = (BaseActivity)context;
            newMessageReceiver = chatEngine.getChatReceiverManager().registerNewMessageReceiver(context,
                3,
                new IChatReceiverManager.ChatMessageCallback() {
                    
                    @Override
                    public void callback(String from, IMessage message) {
                        for (String key : newMessageListenerMap.keySet()) {
                            OnReceivedMessageListener onReceivedMessageListener = newMessageListenerMap.get(key);
                            if (null != onReceivedMessageListener) {
                                onReceivedMessageListener.callback(from, message);
                            }
                        }
                    }
                });
            registerCmdMessageReceiver(context);
            // The SDK is told the app is ready only after both receivers are in place.
            chatEngine.getChat().setAppInited();
        } catch (Exception e) {
            // Any failure is printed and dropped; receivers registered before the failing step
            // stay registered.
            e.printStackTrace();
        }
        
    }
    
    // 注册透传消息接收
    public void registerCmdMessageReceiver(Context context) {
        // Reads chatEngine, which stays null until registerNewMessageReceiver has run.
        cmdMessageReceiver = chatEngine.getChatReceiverManager().registerCmdMessageReceiver(context,
            5,
            new IChatReceiverManager.ChatMessageCallback() {

                @Override
                public void callback(String from, IMessage message) {
                    // The notification runs before any cmd listener, so listeners already see the
                    // friend and team table changes that notifyNewMessage makes for the notice
                    // types it handles.
                    sendNotification(message);
                    for (String key : cmdMessageListererMap.keySet()) {
                        OnReceivedMessageListener onReceivedMessageListener = cmdMessageListererMap.get(key);
                        if (null != onReceivedMessageListener) {
                            onReceivedMessageListener.callback(from, message);
                        }
                    }
                }
            });
    }
    
    // 发送通知消息
    private void sendNotification(IMessage message) {
        // Null messages are skipped, because notifyNewMessage reads the message without checking
        // it.
        if (null != message) {
            NewNotificationCenter.getInstance().notifyNewMessage(activity, message);
        }
    }
    
    // 注销接收器
    public void unRegisterNewMessageReceiver(BaseActivity baseActivity) {
        if (null != baseActivity) {
            try {
                if (newMessageReceiver != null) {
                    // Unregisters through the application context. Each receiver has its own try
                    // block, so a failure on the first does not stop the second.
                    baseActivity.getApplicationContext().unregisterReceiver(newMessageReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            try {
                if (cmdMessageReceiver != null) {
                    baseActivity.getApplicationContext().unregisterReceiver(cmdMessageReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both fields are cleared even if unregistering threw, so a second call has nothing to
            // unregister.
            newMessageReceiver = null;
            cmdMessageReceiver = null;
        }
        
    }
}
