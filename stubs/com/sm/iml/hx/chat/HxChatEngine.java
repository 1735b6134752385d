// Stand-in for the chat library com.sm.lib over Easemob (no chat server can be had here): an
// in-process chat engine. It keeps each user's conversations in memory. A message sent to another
// user of this process lands in that user's conversation; when that user is the one logged in, it
// then reaches the registered new-message receivers (an ordered broadcast) and a notification.
// A group message reaches every other user of this process who has not blocked the group (group
// membership lives on the app's own server). Attachments are "uploaded" by copying them into the
// engine's folder; that copy is the remote URL that downloads copy back. The app's server reaches a
// user with command messages from "system" (ChatFactory.sendCmdMessage), as its server does through
// the chat server.
package com.sm.iml.hx.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChat;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IGroup;
import com.sm.lib.chat.IGroupManager;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.Direct;
import com.sm.lib.chat.IMessage.MessageType;
import com.sm.lib.chat.IMessage.SMChatType;
import com.sm.lib.chat.IMessage.Status;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.chat.messagebody.AbsCmdMessageBody;
import com.sm.lib.chat.messagebody.AbsFileMessageBody;
import com.sm.lib.chat.messagebody.AbsImageMessageBody;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;
import com.sm.lib.help.ISDKHelper;
import com.sm.lib.model.ISDKModel;
import com.sm.lib.receiver.IChatReceiverManager;
import com.sm.lib.util.IImageUtil;
import com.sm.lib.util.IVoiceRecorderManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class HxChatEngine implements IChatEngine, IChatManager, IMessageManager, IGroupManager,
        ISDKHelper, ISDKModel, IChat, IChatReceiverManager, IImageUtil {

    private static final String NEW_MESSAGE_ACTION = ".chat.NEW_MESSAGE";
    private static final String CMD_MESSAGE_ACTION = ".chat.CMD_MESSAGE";
    private static final int NOTIFICATION_ID = 341;

    final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SharedPreferences preferences;
    /** 用户 -> (会话 id -> 会话) */
    private final Map<String, Map<String, HxConversation>> stores =
            new HashMap<String, Map<String, HxConversation>>();
    private final Map<String, Set<String>> blockedGroups = new HashMap<String, Set<String>>();
    private final List<IConnectionListener> connectionListeners =
            new CopyOnWriteArrayList<IConnectionListener>();
    private final HxVoiceRecorderManager voiceRecorderManager;
    private volatile String user;
    private boolean autoLogin;
    private boolean messageSound = true;
    private boolean messageVibrate = true;
    private boolean notifySound = true;
    private boolean notifyVibrate = true;
    private OnClickNotificationListener notificationListener;

    HxChatEngine(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("sm_chat", Context.MODE_PRIVATE);
        // 自动登录保留的用户
        user = preferences.getString("user", null);
        voiceRecorderManager = new HxVoiceRecorderManager(dir("voice"));
    }

    // ---- IChatEngine

    @Override
    public IChatManager getChatManager() {
        return this;
    }

    @Override
    public IMessageManager getMessageManager() {
        return this;
    }

    @Override
    public IGroupManager getGroupManager() {
        return this;
    }

    @Override
    public ISDKHelper getSDKHelper() {
        return this;
    }

    @Override
    public IChat getChat() {
        return this;
    }

    @Override
    public IChatReceiverManager getChatReceiverManager() {
        return this;
    }

    @Override
    public IVoiceRecorderManager getVoiceRecorderManager() {
        return voiceRecorderManager;
    }

    @Override
    public IImageUtil getImageUtil() {
        return this;
    }

    @Override
    public AsyncTask<String, Void, Bitmap> newDownloadImageTask(Context context,
            Class<?> viewerActivity, IMessage message, ImageView imageView,
            String localFullSizePath, String thumbnailPath, String remoteDir) {
        return new DownloadImageTask(context, viewerActivity, message, imageView,
                localFullSizePath, thumbnailPath, remoteDir);
    }

    // ---- IChat

    @Override
    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    @Override
    public void setAppInited() {
        // 消息到达即投递，无需等待
    }

    // ---- IChatManager

    /** There are no accounts here: any non-empty user name logs in, whatever the password. */
    @Override
    public void login(Context context, String userName, String password, ICallBack callBack) {
        if (userName == null || userName.length() == 0) {
            callBack.onError(-1, "用户名为空");
            return;
        }
        user = userName;
        preferences.edit().putString("user", autoLogin ? userName : null).apply();
        loadAllConversations();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (IConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
        callBack.onSuccess();
    }

    @Override
    public void logout() {
        user = null;
        preferences.edit().remove("user").apply();
    }

    @Override
    public void activityResumed() {
        notificationManager().cancel(NOTIFICATION_ID);
    }

    @Override
    public synchronized void loadAllConversations() {
        for (HxConversation conversation : store(user).values()) {
            conversation.loadLatest();
        }
    }

    @Override
    public synchronized Hashtable<String, IConversation> getAllConversations() {
        return new Hashtable<String, IConversation>(store(user));
    }

    @Override
    public IConversation getConversation(String id) {
        return conversation(user, id);
    }

    @Override
    public IConversation getConversation(String id, boolean isGroup) {
        return conversation(user, id);
    }

    @Override
    public synchronized boolean deleteConversation(String id) {
        return store(user).remove(id) != null;
    }

    @Override
    public void addConnectionListener(IConnectionListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (HxConversation conversation : store(user).values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /** Marks the sender's copy of the message as read. */
    @Override
    public void ackMessageRead(String from, String msgId) {
        HxConversation conversation;
        synchronized (this) {
            Map<String, HxConversation> senderStore = stores.get(from);
            conversation = senderStore == null ? null : senderStore.get(user);
        }
        IMessage message = conversation == null ? null : conversation.find(msgId);
        if (message != null) {
            message.setAcked(true);
        }
    }

    @Override
    public void sendMessage(IMessage message, ICallBack callBack) {
        send((HxMessage) message, callBack);
    }

    @Override
    public void sendGroupMessage(IMessage message, ICallBack callBack) {
        send((HxMessage) message, callBack);
    }

    private void send(final HxMessage message, final ICallBack callBack) {
        message.setStatus(Status.INPROGRESS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (message.getFrom() == null) {
                    message.setStatus(Status.FAIL);
                    callBack.onError(-1, "未登录");
                    return;
                }
                if (message.getBody() instanceof AbsFileMessageBody
                        && !upload(message, (AbsFileMessageBody) message.getBody())) {
                    message.setStatus(Status.FAIL);
                    callBack.onError(-2, "文件上传失败");
                    return;
                }
                message.setProgress(100);
                message.setStatus(Status.SUCCESS);
                deliver(message);
                callBack.onSuccess();
            }
        });
    }

    private boolean upload(HxMessage message, AbsFileMessageBody body) {
        File stored = new File(dir("server"), message.getMsgId() + "_" + body.getFileName());
        if (!copy(body.getLocalUrl(), stored)) {
            return false;
        }
        // The remote URL set here is a path in the app's own files folder, unlike Easemob, whose
        // uploads give a URL on its file server.
        body.setRemoteUrl(stored.getPath());
        // The secret is a random UUID made on the sending device, unlike Easemob, where the secret
        // comes back from its file server with the upload.
        body.setSecret(UUID.randomUUID().toString());
        return true;
    }

    private void deliver(HxMessage message) {
        boolean group = message.getChatType() == SMChatType.CHATTYPE_GROUP;
        String conversationId = group ? message.getTo() : message.getFrom();
        List<String> recipients = new ArrayList<String>();
        synchronized (this) {
            if (group) {
                for (String member : stores.keySet()) {
                    if (member.length() > 0 && !blocked(member).contains(message.getTo())) {
                        recipients.add(member);
                    }
                }
            } else {
                recipients.add(message.getTo());
            }
        }
        recipients.remove(message.getFrom());
        for (String recipient : recipients) {
            HxMessage received = message.received(receivedBody(message));
            conversation(recipient, conversationId).add(received, true);
            if (recipient.equals(user)) {
                Intent intent = new Intent(context.getPackageName() + NEW_MESSAGE_ACTION)
                        .setPackage(context.getPackageName())
                        .putExtra("from", message.getFrom())
                        .putExtra("conversation", conversationId)
                        .putExtra("msgId", message.getMsgId());
                context.sendOrderedBroadcast(intent, null);
                notifyNewMessage(received);
            }
        }
    }

    /**
     * A command message from the chat server's "system" account, as the app's server sends one
     * through the chat server: kept out of the unread counts, it reaches the command receivers.
     */
    void sendCmdMessage(final String to, String action, Map<String, String> attributes) {
        final HxMessage message = new HxMessage(UUID.randomUUID().toString(),
                System.currentTimeMillis(), "system", to, MessageType.CMD, Direct.RECEIVE,
                SMChatType.CHATTYPE_SINGLE, new AbsCmdMessageBody(action) {});
        for (Map.Entry<String, String> attribute : attributes.entrySet()) {
            message.setAttribute(attribute.getKey(), attribute.getValue());
        }
        message.setStatus(Status.SUCCESS);
        handler.post(new Runnable() {
            @Override
            public void run() {
                conversation(to, "system").add(message, false);
                if (to.equals(user)) {
                    Intent intent = new Intent(context.getPackageName() + CMD_MESSAGE_ACTION)
                            .setPackage(context.getPackageName())
                            .putExtra("from", "system")
                            .putExtra("conversation", "system")
                            .putExtra("msgId", message.getMsgId());
                    context.sendOrderedBroadcast(intent, null);
                }
            }
        });
    }

    /** The receiver's body: voice is fetched at once, pictures and files when shown or tapped. */
    private Object receivedBody(HxMessage message) {
        Object body = message.getBody();
        if (body instanceof AbsImageMessageBody) {
            AbsImageMessageBody image = (AbsImageMessageBody) body;
            return withSecret(new AbsImageMessageBody(image.getFileName(),
                    getImagePath(image.getRemoteUrl()), image.getRemoteUrl()) {}, image);
        } else if (body instanceof AbsVoiceMessageBody) {
            AbsVoiceMessageBody voice = (AbsVoiceMessageBody) body;
            File local = new File(dir("voice"), message.getMsgId() + ".amr");
            copy(voice.getRemoteUrl(), local);
            return withSecret(new AbsVoiceMessageBody(voice.getFileName(), local.getPath(),
                    voice.getRemoteUrl(), voice.getLength()) {}, voice);
        } else if (body instanceof AbsFileMessageBody) {
            AbsFileMessageBody file = (AbsFileMessageBody) body;
            return withSecret(new AbsFileMessageBody(file.getFileName(),
                    new File(dir("file"), file.getFileName()).getPath(), file.getRemoteUrl()) {},
                    file);
        }
        return body;
    }

    private static AbsFileMessageBody withSecret(AbsFileMessageBody body, AbsFileMessageBody sent) {
        body.setSecret(sent.getSecret());
        return body;
    }

    private void notifyNewMessage(IMessage message) {
        Intent intent = notificationListener == null ? null
                : notificationListener.onNotificationClick(message);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager().createNotificationChannel(new NotificationChannel("chat", "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "chat");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setAutoCancel(true)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(message.getType() == MessageType.TXT
                        ? message.getTextMessageContent() : "[新消息]")
                .setDefaults((notifySound ? Notification.DEFAULT_SOUND : 0)
                        | (notifyVibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        notificationManager().notify(NOTIFICATION_ID, builder.build());
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    // ---- IMessageManager

    @Override
    public IMessage sendSingleTextMessage(IConversation conversation, String to, String text) {
        return create(conversation, to, SMChatType.CHATTYPE_SINGLE, MessageType.TXT,
                new AbsTextMessageBody(text) {});
    }

    @Override
    public IMessage sendGroupTextMessage(IConversation conversation, String groupId, String text) {
        return create(conversation, groupId, SMChatType.CHATTYPE_GROUP, MessageType.TXT,
                new AbsTextMessageBody(text) {});
    }

    @Override
    public IMessage sendSinglePictureMessage(IConversation conversation, String to,
            String imagePath) {
        return picture(conversation, to, SMChatType.CHATTYPE_SINGLE, imagePath);
    }

    @Override
    public IMessage sendGroupPictureMessage(IConversation conversation, String groupId,
            String imagePath) {
        return picture(conversation, groupId, SMChatType.CHATTYPE_GROUP, imagePath);
    }

    @Override
    public IMessage sendPicByUriMessage(Context context, IConversation conversation, String to,
            SMChatType chatType, Uri uri) {
        return picture(conversation, to, chatType, localPath(context, uri, "image"));
    }

    private IMessage picture(IConversation conversation, String to, SMChatType chatType,
            String imagePath) {
        return create(conversation, to, chatType, MessageType.IMAGE,
                new AbsImageMessageBody(new File(imagePath).getName(), imagePath, null) {});
    }

    @Override
    public IMessage sendSingleVoiceMessage(IConversation conversation, String to, String filePath,
            int length) {
        return voice(conversation, to, SMChatType.CHATTYPE_SINGLE, filePath, length);
    }

    @Override
    public IMessage sendGroupVoiceMessage(IConversation conversation, String groupId,
            String filePath, int length) {
        return voice(conversation, groupId, SMChatType.CHATTYPE_GROUP, filePath, length);
    }

    private IMessage voice(IConversation conversation, String to, SMChatType chatType,
            String filePath, int length) {
        return create(conversation, to, chatType, MessageType.VOICE,
                new AbsVoiceMessageBody(new File(filePath).getName(), filePath, null, length) {});
    }

    @Override
    public IMessage sendSingleFileMessage(Context context, IConversation conversation, String to,
            Uri uri) {
        return file(context, conversation, to, SMChatType.CHATTYPE_SINGLE, uri);
    }

    @Override
    public IMessage sendGroupFileMessage(Context context, IConversation conversation,
            String groupId, Uri uri) {
        return file(context, conversation, groupId, SMChatType.CHATTYPE_GROUP, uri);
    }

    private IMessage file(Context context, IConversation conversation, String to,
            SMChatType chatType, Uri uri) {
        String path = localPath(context, uri, "file");
        return create(conversation, to, chatType, MessageType.FILE,
                new AbsFileMessageBody(new File(uri.getPath()).getName(), path, null) {});
    }

    private IMessage create(IConversation conversation, String to, SMChatType chatType,
            MessageType type, Object body) {
        HxMessage message = new HxMessage(UUID.randomUUID().toString(), System.currentTimeMillis(),
                user, to, type, Direct.SEND, chatType, body);
        ((HxConversation) conversation).add(message, false);
        return message;
    }

    /** A file Uri's own path; other content is copied into the engine's folder first. */
    private String localPath(Context context, Uri uri, String kind) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(dir(kind),
                System.currentTimeMillis() + "_" + new File(uri.getPath()).getName());
        try {
            copy(context.getContentResolver().openInputStream(uri), file);
        } catch (IOException e) {
            // 复制失败时上传失败，消息显示为发送失败
        }
        return file.getPath();
    }

    // ---- IGroupManager

    @Override
    public void loadAllGroups() {
        // 群组只在内存中，无需加载
    }

    @Override
    public IGroup getGroupFromServer(String groupId) {
        final boolean msgBlocked;
        synchronized (this) {
            msgBlocked = blocked(user).contains(groupId);
        }
        return new IGroup() {
            @Override
            public boolean getMsgBlocked() {
                return msgBlocked;
            }
        };
    }

    @Override
    public void createOrUpdateLocalGroup(IGroup group) {
        // 本地群组即服务器群组
    }

    @Override
    public synchronized void blockGroupMessage(String groupId) {
        blocked(user).add(groupId);
    }

    @Override
    public synchronized void unblockGroupMessage(String groupId) {
        blocked(user).remove(groupId);
    }

    // ---- ISDKHelper, ISDKModel

    @Override
    public boolean isLogined() {
        return user != null;
    }

    @Override
    public ISDKModel getModel() {
        return this;
    }

    @Override
    public void initOptions() {
        notifySound = messageSound;
        notifyVibrate = messageVibrate;
    }

    @Override
    public void setOnNotificationClickListener(OnClickNotificationListener listener) {
        notificationListener = listener;
    }

    @Override
    public void setMessageSound(boolean sound) {
        messageSound = sound;
    }

    @Override
    public void setMessageVibrate(boolean vibrate) {
        messageVibrate = vibrate;
    }

    // ---- IChatReceiverManager

    @Override
    public BroadcastReceiver registerNewMessageReceiver(Context context, int priority,
            ChatMessageCallback callback) {
        return register(NEW_MESSAGE_ACTION, priority, callback);
    }

    @Override
    public BroadcastReceiver registerCmdMessageReceiver(Context context, int priority,
            ChatMessageCallback callback) {
        return register(CMD_MESSAGE_ACTION, priority, callback);
    }

    private BroadcastReceiver register(String action, int priority,
            final ChatMessageCallback callback) {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                HxConversation conversation;
                synchronized (HxChatEngine.this) {
                    conversation = store(user).get(intent.getStringExtra("conversation"));
                }
                IMessage message = conversation == null ? null
                        : conversation.find(intent.getStringExtra("msgId"));
                if (message != null) {
                    callback.callback(intent.getStringExtra("from"), message);
                }
            }
        };
        IntentFilter filter = new IntentFilter(context.getPackageName() + action);
        filter.setPriority(priority);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        return receiver;
    }

    // ---- IImageUtil

    @Override
    public String getImagePath(String remoteUrl) {
        return remoteUrl == null ? null : new File(dir("image"), name(remoteUrl)).getPath();
    }

    @Override
    public String getThumbnailImagePath(String pathOrUrl) {
        return pathOrUrl == null ? null : new File(dir("image"), "th" + name(pathOrUrl)).getPath();
    }

    private static String name(String pathOrUrl) {
        return pathOrUrl.substring(pathOrUrl.lastIndexOf('/') + 1);
    }

    // ---- store

    private synchronized Map<String, HxConversation> store(String user) {
        String key = user == null ? "" : user;
        Map<String, HxConversation> store = stores.get(key);
        if (store == null) {
            store = new HashMap<String, HxConversation>();
            stores.put(key, store);
        }
        return store;
    }

    private synchronized HxConversation conversation(String user, String id) {
        Map<String, HxConversation> store = store(user);
        HxConversation conversation = store.get(id);
        if (conversation == null) {
            conversation = new HxConversation(id);
            store.put(id, conversation);
        }
        return conversation;
    }

    private Set<String> blocked(String user) {
        Set<String> groups = blockedGroups.get(user);
        if (groups == null) {
            groups = new HashSet<String>();
            blockedGroups.put(user, groups);
        }
        return groups;
    }

    private File dir(String kind) {
        File dir = new File(context.getFilesDir(), "chat/" + kind);
        dir.mkdirs();
        return dir;
    }

    static boolean copy(String from, File to) {
        try {
            return from != null && copy(new FileInputStream(from), to);
        } catch (IOException e) {
            return false;
        }
    }

    static boolean copy(InputStream from, File to) throws IOException {
        try (InputStream in = from; OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        }
    }
}
