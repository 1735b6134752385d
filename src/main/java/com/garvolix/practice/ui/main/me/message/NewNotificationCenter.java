/*
 * Turns incoming chat messages into one system notification and keeps local friend and team tables
 * in step with pass-through notices. notifyNewMessage first picks a chat id and title from the
 * chat type. For pass-through messages, the noticeType attribute picks a counter to raise in
 * PreferenceConfig and, for friend or team notices, rows to upsert or delete along with refresh
 * broadcasts. Ordinary messages get a title from the unread count and a one-line preview. A tap
 * opens TabBarActivity with a Bundle of type and chat id, while initNotification sets the intent
 * the chat SDK opens for its own notifications.
 */
package com.garvolix.practice.ui.main.me.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.chat.messagebody.AbsCmdMessageBody;
import com.sm.lib.help.ISDKHelper;
import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.Cn2Spell;

public class NewNotificationCenter {
    
    /**
     * The Bundle built in notifyNewMessage travels under KEY_PARAM, and its type name sits under
     * KEY_NOTIFICATION_TYPE.
     */
    public static final String KEY_NOTIFICATION_TYPE = "NotificationType";
    public static final String KEY_FROM = "From";
    public static final String KEY_PARAM = "Param";
    
    /**
     * Stored by name() as a string in the Bundle. Every pass-through notice is tagged
     * AddFriendNotification, not only friend requests.
     */
    public enum NotificationType {
        AddFriendNotification, NewMessageNotification
    };
    
    public static final int NOTIFICATION_ID_ADD_CONTACT = 100;
    
    private static NewNotificationCenter newNotificationCenter;
    
    private FriendTable friendTable;
    private TeamChatTable teamChatTable;
    private NotificationManager notificationManager;
    
    private Notification notification;
    private RemoteViews contentView;
    
    private NewNotificationCenter() {
    }
    
    public static NewNotificationCenter getInstance() {
        if (newNotificationCenter == null) {
            newNotificationCenter = new NewNotificationCenter();
        }
        return newNotificationCenter;
    }
    
    /**
     * Serves as both the notification id and the PendingIntent request code, so each new
     * notification replaces the previous one instead of stacking.
     */
    private int notificationId = 20;
    
    /**
     * Requires a non-null message, and for CMD messages a body that is an AbsCmdMessageBody;
     * otherwise the cast below throws.
     */
    public void notifyNewMessage(Context context, final IMessage message) {
        // Both table fields are rebuilt on every call with the given context.
        friendTable = new FriendTable(context);
        teamChatTable = new TeamChatTable(context);
        
        String title = null;
        String from = null;
        IMessage.SMChatType chatType = message.getChatType();
        // For single chats, the id and title belong to the peer: the sender and its userName when
        // the message was received, and the recipient and toUserName when it was sent.
        if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
            if (message.getDirect() == IMessage.Direct.RECEIVE) {
                from = message.getFrom();
                title = message.getStringAttribute("userName", "");
            } else {
                from = message.getTo();
                title = message.getStringAttribute("toUserName", "");
            }
        } else if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
            // Group titles come from the local team table, keyed by the group id in getTo(). When
            // no row matches, title and from stay null.
            TeamChatModel teamChatModel = teamChatTable.queryByGroupId(message.getTo());
            if (teamChatModel != null) {
                title = teamChatModel.getTeamName();
                from = teamChatModel.getTeamGroupID();
            }
        }
        StringBuffer toast = new StringBuffer();
        StringBuffer longBuffer = new StringBuffer();
        Bundle bundle = new Bundle();
        if (message.getType() == IMessage.MessageType.CMD) {// 透传消息
            AbsCmdMessageBody cmdMessageBody = (AbsCmdMessageBody)message.getBody();
            // The noticeType attribute picks the branch. Each recognised type adds one to the
            // notice count, and any other value falls through to the final else.
            String pass = message.getStringAttribute("noticeType", "");
            PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(context);
            if (pass.equals(MessageType.NOTICE_USER_ADD.getType())) {// 有新用户注册
                toast.append("\u65b0\u7528\u6237\u901a\u77e5");
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_USER_FAVORITE.getType())) {// 关注通知
                toast.append("\u5173\u6ce8\u901a\u77e5");
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_FRIEND.getType())) {// 添加朋友
                toast.append("\u6dfb\u52a0\u597d\u53cb\u901a\u77e5");
                // Friend notices upsert the sender's data into the friend table before counting.
                addFriendData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_FRIEND_REMOVE.getType())) {
                toast.append("\u5220\u9664\u597d\u53cb\u901a\u77e5");
                // Friend removal deletes the local row and tells chat screens through a broadcast.
                deleteFriendData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TEAM.getType())) {
                toast.append("\u52a0\u5165\u56e2\u961f\u901a\u77e5");
                // Both join notices and accepted invites go through addTeamData, which inserts or
                // updates the team row.
                addTeamData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TEAM_LEAVE.getType())) {// 退出团队
                toast.append("\u9000\u51fa\u56e2\u961f\u901a\u77e5");
                // Leave, dissolve and member-removal notices all delete the team row the same way
                // through deleteTeamData.
                deleteTeamData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TEAM_DISSOLVE.getType())) {
                toast.append("\u89e3\u6563\u56e2\u961f\u901a\u77e5");
                deleteTeamData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TEAM_REMOVE.getType())) {// 移除团队成员
                toast.append("\u79fb\u9664\u56e2\u961f\u6210\u5458\u901a\u77e5");
                deleteTeamData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType())) {
                toast.append("\u53d7\u9080\u52a0\u5165\u56e2\u961f\u901a\u77e5");
                addTeamData(context, message);
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType())
                || pass.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType())) {// 动态被评论，动态被点赞
                // Like and comment notices append nothing, so the notification title is empty for
                // them.
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else if (pass.equals(MessageType.NOTICE_TASK.getType())) {
                toast.append("\u5b9e\u4e60\u4efb\u52a1\u901a\u77e5");
                preferenceConfig.setNotificationNoticeCount(preferenceConfig.getNotificationNoticeCount() + 1);
                
            } else {
                // Unrecognised notice types raise the wait count instead of the notice count.
                preferenceConfig.setNotificationWaitCount(preferenceConfig.getNotificationWaitCount() + 1);
                toast.append("\u6d88\u606f\u901a\u77e5");
            }
            
            // For every notice, the notification text is the cmd body's action string.
            String content = cmdMessageBody.getAction();
            longBuffer.append(content);
            bundle.putString(KEY_NOTIFICATION_TYPE, NotificationType.AddFriendNotification.name());
        } else {// 普通消息
            // The unread count comes from the default chat engine's chat manager at the moment the
            // notification is built.
            int unread = ChatFactory.getInstance().getDefaultChatEngine(context).getChatManager()
                .getUnreadMsgsCount();
            // At most one unread gives a title chosen by chat type; more gives the count followed
            // by a fixed suffix, so with 4 unread "4" is appended and then the suffix. A chat type
            // that is neither single nor group with at most one unread leaves the title empty.
            if (unread <= 1) {
                if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
                    toast.append("\u56e2\u961f\u6d88\u606f");
                } else if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
                    toast.append("\u65b0\u6d88\u606f");
                }
            } else {
                toast.append(unread);
                toast.append("\u6761\u65b0\u6d88\u606f");
            }
            // The preview is "title: " followed by the text for TXT, or a bracketed placeholder
            // for image, voice and file. Any other type leaves only "title: ".
            longBuffer.append(title);
            longBuffer.append(": ");
            IMessage.MessageType type = message.getType();
            if (type == IMessage.MessageType.TXT) {
                longBuffer.append(message.getTextMessageContent());
            } else if (type == IMessage.MessageType.IMAGE) {
                longBuffer.append("[\u56fe\u7247]");
            } else if (type == IMessage.MessageType.VOICE) {
                longBuffer.append("[\u8bed\u97f3]");
            } else if (type == IMessage.MessageType.FILE) {
                longBuffer.append("[\u6587\u4ef6]");
            }
            bundle.putString(KEY_NOTIFICATION_TYPE, NotificationType.NewMessageNotification.name());
            // chatID carries the peer or group id chosen at the top of the method.
            bundle.putString("chatID", from);
        }
        // This is the only place the field is set, so updateRecordingNotification has no manager
        // until a message has been notified.
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 创建一个Builder
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
            .setSmallIcon(context.getApplicationInfo().icon).setWhen(System.currentTimeMillis()).setAutoCancel(true)
            .setContentTitle(toast.toString()).setContentText(longBuffer.toString());
        
        // 声音或震动
        int messageSwitch = PreferenceConfig.getInstance(context).getMessageSwitch();
        // Any switch value other than 0 or 2 plays the default sound; 0 and 2 vibrate instead.
        if (messageSwitch != 0 && messageSwitch != 2) {
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        } else {
            mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        }
        // 点击弹出的Ticker 标题
        mBuilder.setTicker(toast);
        // 点击跳转到TabBarActivity
        
        Intent resultIntent = new Intent(context, TabBarActivity.class);
        // TabBarActivity is started in a new task, with the Bundle built above carried under
        // KEY_PARAM.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        resultIntent.putExtra(KEY_PARAM, bundle);
        // FLAG_ONE_SHOT lets this pending intent be sent only once, and FLAG_UPDATE_CURRENT replaces the
        // extras of a pending one. The request code is the same shared notificationId.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationId, resultIntent,
            PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        Notification notification = mBuilder.getNotification();
        notificationManager.notify(notificationId, notification);
    }
    
    // 增加好友数据
    private void addFriendData(Context context, IMessage message) {
        // Each attribute falls back to an empty string when the message lacks it.
        String userID = message.getStringAttribute("userID", "");
        String userName = message.getStringAttribute("userName", "");
        String userImgUrl = message.getStringAttribute("userImgUrl", "");
        String userPhone = message.getStringAttribute("userPhone", "");
        String imUserName = message.getStringAttribute("imUserName", "");
        
        ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
        // Upserts by userID: an existing row has every field overwritten, and otherwise a new row
        // is inserted with the same fields.
        FriendModel friendModel = friendTable.queryById(userID);
        if (friendModel != null) {
            friendModel.setUserID(userID);
            friendModel.setUserName(userName);
            friendModel.setUserPhone(userPhone);
            friendModel.setUserHeaderUrl(userImgUrl);
            // Derived from the name just set, so it follows the new userName.
            friendModel.setUserNameFrist(Cn2Spell.converterToFirst1(friendModel.getUserName()));
            friendModel.setImUserName(imUserName);
            friendTable.update(friendModel);
        } else {
            FriendModel newFriendModel = new FriendModel();
            newFriendModel.setUserID(userID);
            newFriendModel.setUserName(userName);
            newFriendModel.setUserPhone(userPhone);
            newFriendModel.setUserHeaderUrl(userImgUrl);
            newFriendModel.setUserNameFrist(Cn2Spell.converterToFirst1(newFriendModel.getUserName()));
            newFriendModel.setImUserName(imUserName);
            friendTable.insert(newFriendModel);
        }
    }
    
    // 增加团队信息
    private void addTeamData(Context context, IMessage message) {
        String teamID = message.getStringAttribute("teamID", "");
        String teamName = message.getStringAttribute("teamName", "");
        String teamLogoUrl = message.getStringAttribute("teamLogoUrl", "");
        String teamGroupID = message.getStringAttribute("teamGroupID", "");
        
        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
        // Builds a fresh model and leaves the choice between insert and update to insertOrUpdate.
        TeamChatModel teamChatModel = new TeamChatModel();
        teamChatModel.setTeamID(teamID);
        teamChatModel.setTeamName(teamName);
        teamChatModel.setTeamLogoUrl(teamLogoUrl);
        teamChatModel.setTeamGroupID(teamGroupID);
        teamChatModel.setTeamNameFrist(Cn2Spell.converterToFirst1(teamName));
        
        String userType = UserConfig.getInstance(context).getUserType();
        // Only user types "2" and "3" get the admin and member flags set with leader false; for
        // other types the model keeps its defaults.
        if ("2".equals(userType) || "3".equals(userType)) {
            teamChatModel.setLeader(false);
            teamChatModel.setAdmin(true);
            teamChatModel.setMember(true);
        }
        
        teamChatTable.insertOrUpdate(teamChatModel);
        
        Intent intent = new Intent();
        // The same refresh intent is sent to both the Practice and SchoolShixi receivers.
        intent.putExtra("refresh_type", PracticementFragment.PRACTICE_REFRESH_TYPE_CREATE);// 创建团队数据
        UpdateBroadcastReceiver.sendTeamReceive(context, UpdateBroadcastReceiver.UpdateType.Practice, intent);// 通知刷新实训列表
        UpdateBroadcastReceiver.sendTeamReceive(context, UpdateBroadcastReceiver.UpdateType.SchoolShixi, intent);
    }
    
    // 删除团队信息
    private void deleteTeamData(Context context, IMessage message) {
        String teamID = message.getStringAttribute("teamID", "");
        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
        // Nothing is deleted or broadcast when teamID matches no row.
        TeamChatModel teamChatModel = teamChatTable.queryById(teamID);
        if (teamChatModel != null) {
            teamChatTable.delete(teamChatModel);
            // The group id is read from the in-memory model, so it is still available after the
            // row is deleted.
            UpdateBroadcastReceiver.sendReceive(context, UpdateBroadcastReceiver.UpdateType.Chat, teamChatModel.getTeamGroupID());
            Intent intent = new Intent();
            intent.putExtra("refresh_type", PracticementFragment.PRACTICE_REFRESH_TYPE_DISSOLVE);// 删除团队数据
            UpdateBroadcastReceiver.sendTeamReceive(context, UpdateBroadcastReceiver.UpdateType.Practice, intent);// 通知刷新实训列表
            UpdateBroadcastReceiver.sendTeamReceive(context, UpdateBroadcastReceiver.UpdateType.SchoolShixi, intent);
        }
    }
    
    // 删除好友信息
    private void deleteFriendData(Context context, IMessage message) {
        String userID = message.getStringAttribute("userID", "");
        ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
        FriendModel friendModel = friendTable.queryById(userID);
        if (friendModel != null) {
            friendTable.delete(friendModel);
            // Chat screens are told through the friend's IM user name, read from the model fetched
            // before the delete.
            UpdateBroadcastReceiver.sendReceive(context, UpdateBroadcastReceiver.UpdateType.Chat, friendModel.getImUserName());
        }
    }
    
    /**
     * Does nothing unless notificationManager, notification and contentView are all set. When it
     * runs, it marks the notification as non-clearable, rewrites the two text views and re-posts
     * it under the caller's id.
     */
    public void updateRecordingNotification(int id, String title, String content) {
        if (notificationManager != null && notification != null && contentView != null) {
            notification.flags = Notification.FLAG_NO_CLEAR;
            contentView.setTextViewText(R.id.tv_title, title);
            contentView.setTextViewText(R.id.tv_content, content);
            notificationManager.notify(id, notification);
        }
    }
    
    /**
     * Registers a listener with the chat SDK helper that builds the intent opened when an SDK
     * notification is tapped. The given context is captured and reused for every click.
     */
    public void initNotification(final Context context) {
        ISDKHelper sdkHelper = ChatFactory.getInstance().getDefaultChatEngine(context).getSDKHelper();
        sdkHelper.setOnNotificationClickListener(new OnClickNotificationListener() {
            
            @Override
            public Intent onNotificationClick(IMessage message) {
                Intent intent = new Intent(context, ChatActivity.class);
                IMessage.SMChatType chatType = message.getChatType();
                // Single chats pass the peer's userID, name and header, taken from the
                // received-side attributes, or from the to-side ones when the message was sent.
                if (chatType == IMessage.SMChatType.CHATTYPE_SINGLE) {
                    String userID = null;
                    String from = null;
                    String header = null;
                    if (message.getDirect() == IMessage.Direct.RECEIVE) {
                        userID = message.getStringAttribute("userID", "");
                        from = message.getStringAttribute("userName", "");
                        header = message.getStringAttribute("header", "");
                    } else {
                        userID = message.getStringAttribute("toUserID", "");
                        from = message.getStringAttribute("toUserName", "");
                        header = message.getStringAttribute("toHeader", "");
                    }
                    intent.putExtra("userID", userID);
                    intent.putExtra("userName", from);
                    intent.putExtra("header", header);
                    // For single chats chatID is the peer: the sender when received, the recipient when sent.
                    intent.putExtra("chatID", message.getDirect() == IMessage.Direct.RECEIVE ? message.getFrom() : message.getTo());
                    intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
                } else {
                    // Any chat type other than single is treated as a group, with chatID set to
                    // the recipient group id.
                    intent.putExtra("chatID", message.getTo());
                    intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
                }
                return intent;
            }
        });
    }
    
}
