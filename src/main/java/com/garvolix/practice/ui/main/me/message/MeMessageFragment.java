/*
 * Runs the user's message screen: a list of two fixed rows (contacts, then notifications) followed
 * by one row per chat conversation, kept in step with the chat engine. onCreate wires the chat
 * engine, a connection listener and two NewMessageCenter callbacks before any view exists;
 * onInitView then builds the title bar, the list with its adapter, the broadcast receiver and the
 * popup menu. onResume reloads conversations and follows a push-notification intent. The adapter's
 * model list is the shared state: a received message moves its conversation row to index 2 (or 3
 * when the pinned conversation holds 2), deleting a conversation removes its row, and the notice
 * row's unread count is re-read from PreferenceConfig.
 */
package com.garvolix.practice.ui.main.me.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.Direct;
import com.sm.lib.chat.IMessage.SMChatType;
import com.sm.lib.chat.listener.IConnectionListener;
import com.sm.lib.chat.listener.IConnectionListener.SMError;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.http.base.MessageListType;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.me.friend.MeFriendActivity;
import com.garvolix.practice.ui.main.me.message.MeMessageAdapter.MeMessageModel;
import com.garvolix.practice.ui.main.me.message.MeMessageAdapter.ViewType;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.message.friend.MeFriendLetterFragment;
import com.garvolix.practice.ui.main.me.message.group.MeTeamLetterFragment;
import com.garvolix.practice.ui.main.me.message.notification.MessageNotificationActivity;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.MessagePopupWindow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

public class MeMessageFragment extends AnimationFragment {

    /**
     * Request code for ChatActivity; onActivityResult acts only on 1006, so results from the chat
     * screen reach just the superclass handling.
     */
    public static final int REQUEST_CODE_CHAT = 200;
    /**
     * Set in onCreate and not reset here; exposed through isCreateView().
     */
    private boolean isCreateView;
    private IChatEngine chatEngine;
    private MeMessageAdapter messageAdapter;
    /**
     * Popup menu labels in row order; the click listener reads this field to map a tapped position
     * back to an action.
     */
    private ArrayList<String> arrays;
    private MessagePopupWindow messageWindow;// 消息弹出窗口
    private NewMessageCenter.OnReceivedMessageListener onReceivedMessageListener;
    private PreferenceConfig preferenceConfig;

    /**
     * Both fixed rows are created once and reused, so later count updates change the very object
     * already held by the adapter.
     */
    private MeMessageModel noticeModel;
    private MeMessageModel contactModel;

    public boolean isCreateView() {
        return isCreateView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
        isCreateView = true;
        // The callbacks registered by initChat use messageAdapter and noticeModel, which are only
        // created later in initContentView; the command callback creates preferenceConfig itself
        // if it is still null.
        initChat();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_message_layout;
    }

    @Override
    public void onInitView(View parentView) {
        initTitleBar();
        // initContentView must run before the receiver is set up, because the receiver's callback
        // calls deleteRefreshChat, which reads messageAdapter.
        initContentView();
        initUpdateBroadcastReceiver();
        //add popwindow
        initPopupWindow();
    }

    private void initUpdateBroadcastReceiver() {
        // Registration needs an attached activity; when detached, the method returns and no
        // listener is set.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(), UpdateBroadcastReceiver.messageAction);
        UpdateBroadcastReceiver.getIntance().setOnMessageRefreshUpdateListener(new UpdateBroadcastReceiver.OnRefreshUpdateListener() {
            @Override
            public void callBack(UpdateBroadcastReceiver.UpdateType updateType, String imUserName) {
                // Only Chat updates are handled; they carry the user name of the conversation to
                // drop from the list.
                if (updateType == UpdateBroadcastReceiver.UpdateType.Chat) {
                    deleteRefreshChat(imUserName);
                }
            }
        });
        // Sends a Chat update with an empty user name; if it reaches the callback,
        // deleteRefreshChat removes no row unless some conversation's user name is itself empty,
        // and it refreshes the list.
        UpdateBroadcastReceiver.sendReceive(getActivity(), UpdateBroadcastReceiver.UpdateType.Chat, "");
    }

    @Override
    protected void onLoadData() {}

    private void initTitleBar() {
        // The title bar shows the screen title and a right-hand add icon whose click opens the
        // popup menu under that view.
        Builder titleBuilder = new Builder().setTitleRes(R.string.me_message_text)//
                .setRightItemLeftImageRes(R.drawable.icon_message_add)//
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessagePopWindow(v);
                    }
                });

        // add TitleBar
        this.replaceFragment(R.id.fl_message_title,
                DefaultTitleBarFragment.newInstance(titleBuilder));
    }

    /**
     * 初始化popupWindow
     */
    private void initPopupWindow() {
        // Only FRIEND_LIST and ADD_FRIEND are added, so position 0 opens the friend letter
        // fragment and position 1 the search screen.
        arrays = new ArrayList<String>();
        arrays.add(MessageListType.FRIEND_LIST.getType());
        arrays.add(MessageListType.ADD_FRIEND.getType());
        // The popup is built once; a later call only rebuilds arrays, which the existing listener
        // reads through the field.
        if (messageWindow == null) {
            // The popup width is 140 dp, converted to pixels by Tools.dip2px.
            int popWidth = Tools.dip2px(getActivity(), 140);
            messageWindow = new MessagePopupWindow(getActivity(), popWidth, arrays, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The popup is dismissed first, then the tapped row's label chooses what to
                    // open.
                    messageWindow.dismiss();
                    if (arrays.get(position).equals(MessageListType.FRIEND_LIST.getType())) {
                        startFragment(new MeFriendLetterFragment());
                    } else if (arrays.get(position).equals(MessageListType.TEAM_LIST.getType())) {
                        startFragment(new MeTeamLetterFragment());
                    } else if (arrays.get(position).equals(MessageListType.ADD_FRIEND.getType())) {
                        startActivity(new Intent(getActivity(), MasterSearchListActivity.class));
                    }
                }
            });
        }
    }

    /**
     * 显示消息popwindow
     */
    private void showMessagePopWindow(View view) {
        if (messageWindow != null) {
            // Positioned from the tapped title-bar view, using the window width in pixels and half
            // of that view's measured height.
            messageWindow.show(view, -1, Tools.getWindowSize(getActivity()).widthPixels, view.getMeasuredHeight() / 2);
        }
    }

    private void initContentView() {
        // setMessageNotice reads preferenceConfig straight away, so it must be assigned before the
        // notice row is added.
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        ListView meLV = (ListView) findViewById(R.id.lv_list);
        messageAdapter = new MeMessageAdapter(getActivity());
        // Contacts goes in at index 0 and notices at index 1; deleteRefreshChat and the index-2
        // and index-3 inserts depend on these two fixed rows coming first.
        messageAdapter.addModel(setMessageContact());
        messageAdapter.addModel(setMessageNotice());
        meLV.setAdapter(messageAdapter);
        meLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                MeMessageModel messageModel = messageAdapter.getItem(position);
                Class<?> obj = messageModel.getClazz();
                // Only chat rows (target ChatActivity, matched by simple name) can be deleted by
                // long press; they are the rows that carry a conversation.
                if (obj != null && obj.getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                    showHintDialog(position, messageModel.getConversation().getUserName());
                }
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });
        meLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                MeMessageModel messageModel = messageAdapter.getItem(position);
                Class<?> obj = messageModel.getClazz();
                // The row's target class, compared by simple name, picks between opening a chat,
                // the notification screen or the friend screen.
                if (obj != null) {
                    if (obj.getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                        String chatID = "";// chatID(要聊天的信息）
                        String chatType = "";// chatType(群--单)
                        String userID = "";// 对方Id
                        String userName = "";// 对方昵称
                        String header = "";// 对方头像
                        // Group chats use the message's recipient as the chat id and pass no peer
                        // details; single chats use the conversation's user name and read the peer
                        // from message attributes.
                        SMChatType chatTypeGroup = messageModel.getMessage().getChatType();
                        if (chatTypeGroup == SMChatType.CHATTYPE_GROUP) {
                            chatID = messageModel.getMessage().getTo();
                            chatType = chatTypeGroup.name();
                        } else {
                            chatID = messageModel.getConversation().getUserName();
                            chatType = chatTypeGroup.name();
                            // A received message stores the sender under userID, userName and
                            // header, while a sent one stores the recipient under toUserID,
                            // toUserName and toHeader; either way the other party ends up in the
                            // chat extras, with "" when an attribute is missing.
                            if (messageModel.getMessage().getDirect() == Direct.RECEIVE) {
                                userID = messageModel.getMessage().getStringAttribute("userID", "");
                                userName = messageModel.getMessage().getStringAttribute("userName", "");
                                header = messageModel.getMessage().getStringAttribute("header", "");
                            } else {
                                userID = messageModel.getMessage().getStringAttribute("toUserID", "");
                                userName = messageModel.getMessage().getStringAttribute("toUserName", "");
                                header = messageModel.getMessage().getStringAttribute("toHeader", "");
                            }
                        }

                        startChatActivity(chatID, chatType, userID, userName, header);
                    } else if (obj.getSimpleName().equals(MessageNotificationActivity.class.getSimpleName())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), obj);
                        // Request code 1006 ties into onActivityResult, which re-reads the unread
                        // notice count when this screen returns result 1006.
                        startActivityForResult(intent, 1006);
                    } else if (obj.getSimpleName().equals(MeFriendActivity.class.getSimpleName())) {
                        startActivity(new Intent(getActivity(), MeFriendActivity.class));
                    }
                }
            }
        });
    }

    /**
     * On confirm, deletes the conversation from the chat manager and then removes its row from the
     * list; cancel does nothing.
     */
    private void showHintDialog(final int position, final String imUserName) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // 删除会话
                chatEngine.getChatManager().deleteConversation(imUserName);
                // 将数据移除
                deleteRefreshChat(imUserName);
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.show(R.string.delete_chat_hint_text, 0, false);
    }

    // 消息通知模块(联系人)
    private MeMessageModel setMessageContact() {
        // Created lazily on first use and then returned unchanged.
        if (contactModel == null) {
            contactModel = new MeMessageModel(
                    ViewType.ImageText, R.string.shixi_message_contact,
                    R.drawable.icon_message_contact, 0, MeFriendActivity.class);
        }
        return contactModel;
    }

    // 消息通知模块(通知)
    private MeMessageModel setMessageNotice() {
        if (noticeModel == null) {
            noticeModel = new MeMessageModel(
                    ViewType.ImageText, R.string.message_notice_text,
                    R.drawable.icon_message_notice, 0,
                    MessageNotificationActivity.class);
        }
        // The stored total is copied on every call, including zero, so a cleared count also resets
        // the row's badge.
        int allCount = preferenceConfig.getNotificationAllCount();
        if (allCount > 0) {
            noticeModel.setNotificationCount(allCount);
        } else {
            noticeModel.setNotificationCount(allCount);
        }
        return noticeModel;
    }

    /**
     * 环信聊天 初始化环信聊天基础框架
     */
    private void initChat() {
        // Kept for conversation loading and deletion; registeConnectionListener asks the factory
        // for the engine again rather than using this field.
        chatEngine = ChatFactory.getInstance().getDefaultChatEngine(getActivity());
        registeConnectionListener();
        NewMessageCenter newMessageCenter = NewMessageCenter.getInstance();

        onReceivedMessageListener = new NewMessageCenter.OnReceivedMessageListener() {
            @Override
            public void callback(String userName, IMessage message) {
                // Null messages and the "system" sender are ignored.
                if (message != null && !"system".equals(userName)) {
                    String userId = userName;
                    // For group messages the row key is the group id from getTo, which is what the
                    // group conversation's user name is compared against.
                    if (message.getChatType() == SMChatType.CHATTYPE_GROUP) {
                        userId = message.getTo();
                    }
                    // 重置消息总数
                    ((TabBarActivity) getActivity()).resetMessageCount();
                    // Passing true moves the conversation's row up to the top of the chat rows.
                    refreshConversationMessage(true, userId, message);
                }
            }
        };
        // Registered under the class's simple name, the same key onDestroy uses to remove it.
        newMessageCenter
                .addOnReceivedMessageListener(MeMessageFragment.class.getSimpleName(),
                onReceivedMessageListener);
        // Command messages carry no row change; they only refresh the notice badge from the stored
        // total and the tab bar's unread total.
        newMessageCenter.addCmdOnReceivedMessageListener(MeMessageFragment.class.getSimpleName(),
                new NewMessageCenter.OnReceivedMessageListener() {
                    @Override
                    public void callback(String userName, IMessage message) {
                        // Can fire before initContentView has assigned preferenceConfig, so it is
                        // created here if needed.
                        if (preferenceConfig == null) {
                            preferenceConfig = PreferenceConfig
                                    .getInstance(getActivity());
                        }
                        int allcount = preferenceConfig.getNotificationAllCount();
                        if (allcount > 0) {
                            noticeModel.setNotificationCount(allcount);
                        } else {
                            noticeModel.setNotificationCount(allcount);
                        }
                        // 改变消息通知未读数量
                        messageAdapter.notifyDataSetChanged();
                        // 重置消息总数(未读消息)
                        ((TabBarActivity) getActivity()).resetMessageCount();
                    }
                });
    }

    /**
     * Skips indexes 0 and 1, the fixed rows, and removes the first conversation row whose user
     * name matches. Example: rows [contacts, notices, A, B] with imUserName "B" checks i=2, then
     * removes B at i=3. With only the two fixed rows, nothing is done and the list is not
     * re-notified.
     */
    public void deleteRefreshChat(String imUserName) {
        List<MeMessageModel> models = messageAdapter.getModels();
        if (models.size() > 2) {
            for (int i = 2; i < models.size(); i++) {
                MeMessageModel model = models.get(i);
                String userName = model.getConversation().getUserName();
                if (userName.equals(imUserName)) {
                    messageAdapter.removeModel(model);
                    // One row per user name is enough, because refreshConversationMessage updates
                    // an existing row instead of adding a second.
                    break;
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 注册监听环信网络连接
     */
    private void registeConnectionListener() {
        ChatFactory.getInstance()
                .getDefaultChatEngine(getActivity()).getChatManager()
                .addConnectionListener(new IConnectionListener() {
            @Override
            public void onDisconnected(final SMError error) {
                final Activity currentActivity = AppManager.getAppManager()
                        .currentActivity();
                // Skips the dialog when no activity is in front or the application is already
                // showing one, so dialogs do not stack.
                if (currentActivity == null
                        || SLApplication.getApplication().isShowDialog()) {
                    return;
                }
                // The listener may be called off the UI thread, and dialogs must be shown on the
                // UI thread.
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int accountType = UserConfig.getInstance(currentActivity).getAccountType();
                        // Only account type 0 reacts, and only to USER_REMOVED or
                        // CONNECTION_CONFLICT; any other error is ignored.
                        if (accountType == 0) {
                            if (error == SMError.USER_REMOVED) {
                                SLApplication.getApplication().showExitHintDialog(currentActivity, R.string.em_user_remove);
                            } else if (error == SMError.CONNECTION_CONFLICT) {
                                SLApplication.getApplication().showExitHintDialog(currentActivity, R.string.connect_conflict);
                            }
                        }
                    }
                });
            }

            @Override
            public void onConnected() {
            }
        });
    }

    /**
     * Opens the chat screen with the chat id, chat type name and peer details as string extras,
     * under REQUEST_CODE_CHAT.
     */
    private void startChatActivity(String chatID, String chatType,
                                   String userID, String userName, String header) {
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatID", chatID);
        intent.putExtra("chatType", chatType);
        intent.putExtra("userID", userID);
        intent.putExtra("userName", userName);
        intent.putExtra("header", header);
        startActivityForResult(intent, REQUEST_CODE_CHAT);
    }

    /**
     * Adds a row for each conversation that has messages and no row yet, or updates an existing
     * row's message in place without moving it. The "system" conversation is skipped, and new rows
     * follow the Hashtable's unspecified key order.
     */
    private void loadConversation() {
        Hashtable<String, IConversation> conversations = chatEngine
                .getChatManager().getAllConversations();
        if (conversations != null) {
            Set<String> userNames = conversations.keySet();
            for (String userName : userNames) {
                if (!"system".equals(userName)) {
                    IConversation conversation = conversations.get(userName);
                    if (conversation.getMsgCount() > 0) {
                        refreshConversationMessage(false,
                                conversation.getUserName(),
                                conversation.getLastMessage());
                    }
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Looks for a chat row whose conversation user name equals userId and sets its latest message.
     * When isReciver is true, the row is removed and re-inserted at the top of the chat rows.
     * Example: rows [contacts, notices, pinned, A, B] and a message for B: B is found at 4 and
     * removed, the pinned row still exists, so B goes back at 3, giving [contacts, notices,
     * pinned, B, A]. For the pinned row itself, the removal comes first, so judgeCustomExist finds
     * none and it goes back at 2.
     */
    private void refreshConversationMessage(boolean isReciver, String userId,
                                            IMessage message) {
        MeMessageModel messageModel = null;
        boolean isExist = false;
        for (int i = 0; i < messageAdapter.getCount(); i++) {
            messageModel = messageAdapter.getItem(i);
            // Only Conversation rows hold a conversation; the fixed ImageText rows are skipped.
            if (messageModel.getViewType() == ViewType.Conversation) {
                String from = messageModel.getConversation().getUserName();
                if (from != null && userId != null && userId.equals(from)) {
                    messageModel.setMessage(message);
                    isExist = true;
                    if (isReciver) {
                        messageAdapter.removeModel(i);
                    }
                    break;
                }
            }
        }
        // No row yet: one is created only if the engine's conversation for userId has messages.
        if (!isExist) {
            addConversationMessage(userId);
        } else {
            if (isReciver && messageModel != null) {
                String imChatId = messageModel.getConversation().getUserName();
                boolean isCustomExist = judgeCustomExist();
                if (isCustomExist) {
                    if (imChatId.equals("2dfa2c8633537e0e016aa41a168ab2e7")) {
                        messageAdapter.addModel(2, messageModel);
                    } else {
                        messageAdapter.addModel(3, messageModel);
                    }
                } else {
                    messageAdapter.addModel(2, messageModel);
                }
            }
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 判断置顶会话是否存在
     *
     * @return true 存在 false 不存在
     */
    private boolean judgeCustomExist() {
        boolean isCustomExist = false;
        for (int i = 0; i < messageAdapter.getCount(); i++) {
            MeMessageModel model = messageAdapter.getItem(i);
            if (model.getViewType() == ViewType.Conversation) {
                String chatId = model.getConversation().getUserName();
                if (chatId.equals("2dfa2c8633537e0e016aa41a168ab2e7")) {
                    isCustomExist = true;
                    break;
                }
            }
        }
        return isCustomExist;
    }

    private void addConversationMessage(String userId) {
        // Adds nothing for "system", or when the conversation has no messages.
        if (!"system".equals(userId)) {
            IConversation conversation = chatEngine
                    .getChatManager().getConversation(userId);
            if (conversation.getMsgCount() > 0) {
                MeMessageModel messageModel = new
                        MeMessageModel(ViewType.Conversation,
                        ChatActivity.class, conversation.getLastMessage(), getApplication());
                messageModel.setConversation(conversation);
                String chatId = messageModel.getConversation().getUserName();
                // 置顶会话：置顶 其他会话：直接添加在后面
                if (chatId.equals("2dfa2c8633537e0e016aa41a168ab2e7")) {
                    messageAdapter.addModel(2, messageModel);
                } else {
                    messageAdapter.addModel(messageModel);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // chatEngine is assigned in onCreate, so conversations reload on every resume after
        // creation.
        if (chatEngine != null) {
            loadConversation();
        }
        //推送跳转
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // A push notification launches the host activity with a "Param" bundle whose
            // NotificationType names the event.
            Bundle bundle = intent.getBundleExtra("Param");
            if (bundle != null) {
                String notificationType = bundle.getString("NotificationType");
                if (!TextUtils.isEmpty(notificationType)) {
                    if (NewNotificationCenter.NotificationType.AddFriendNotification.name()
                            .equals(notificationType)) { // 加好友
                        // If TabBarActivity is running, the same intent is redirected to the
                        // notification screen; otherwise it goes to TabBarActivity. Its extras are
                        // kept, and request code 1006 is used.
                        boolean isRunning = AppManager.getAppManager().findActivity(TabBarActivity.class);
                        if (isRunning) {
                            intent.setClass(getActivity(), MessageNotificationActivity.class);
                        } else {
                            intent.setClass(getActivity(), TabBarActivity.class);
                        }
                        startActivityForResult(intent, 1006);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除监听器
        NewMessageCenter.getInstance().removeOnReceivedMessageListener(MeMessageFragment.class.getSimpleName());
        //清除监听器(命令消息)
        NewMessageCenter.getInstance().removeCmdOnReceivedMessageListener(MeMessageFragment.class.getSimpleName());
    }

    @Override
    public void onFragmentResult(int resultCode, Bundle bundle) {
        super.onFragmentResult(resultCode, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the notification screen or the push path (request 1006) that also
        // reports result 1006 re-reads the unread total and updates the notice badge and the tab
        // bar count.
        if (requestCode == 1006 && resultCode == 1006) {
            int allCount = preferenceConfig.getNotificationAllCount();
            if (allCount > 0) {
                noticeModel.setNotificationCount(allCount);
            } else {
                noticeModel.setNotificationCount(allCount);
            }
            // 改变消息通知未读数量
            messageAdapter.notifyDataSetChanged();
            // 重置消息总数
            ((TabBarActivity) getActivity()).resetMessageCount();
        }
    }
}
