/*
 * Base row for one chat message, binding the parts shared by every message kind: the timestamp,
 * the sender avatar, the sender name in group chats and, for outgoing messages, the send status.
 * onRefreshView runs these steps on each bind, and a message whose status is CREATE or unlisted is
 * sent from inside setMessageStatus, so binding a row can start a send. Send callbacks are moved
 * to the UI thread and check whether the row still shows the sent message; if it does they update
 * the row through the send hooks, otherwise they set the old message's status and ask the adapter
 * to refresh.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.Direct;
import com.sm.lib.chat.IMessage.SMChatType;
import com.sm.lib.chat.IMessage.Status;
import com.sm.lib.chat.listener.ICallBack;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.friend.FriendModel;
import com.garvolix.practice.db.friend.FriendTable;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.message.chat.ChatAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.Date;

public abstract class BaseMessageItem extends DefaultViewItem<IMessage> {

    public static final String TAG = BaseMessageItem.class.getSimpleName();

    // 消息联系人头像
    private ImageView userHeaderIV;

    // 消息联系人姓名
    private TextView userNameTV;

    // 消息时间
    private TextView messageTimeTV;

    // 消息状态
    private ImageView messageStatusIV;

    // 消息发送中视图
    private ProgressBar messageSendingPB;

    /**
     * The adapter's callback; refresh redraws the whole list.
     */
    private AdapterCallBack callBack;

    private IConversation conversation;

    /**
     * Looked up once per item in the constructor and used for every send.
     */
    private IChatEngine chatEngine;

    /**
     * Set by the adapter on every bind and may be null, so each use checks it.
     */
    private ChatAdapter.OnChatActionListener onChatActionListener;

    public void setOnChatActionListener(ChatAdapter.OnChatActionListener onChatActionListener) {
        this.onChatActionListener = onChatActionListener;
    }

    public AdapterCallBack getCallBack() {
        return callBack;
    }

    public IConversation getConversation() {
        return conversation;
    }

    protected ImageView getUserHeaderIV() {
        return userHeaderIV;
    }

    /**
     * The status views stay null until setMessageStatus first runs for an outgoing message.
     */
    protected ProgressBar getMessageSendingPB() {
        return messageSendingPB;
    }

    protected ImageView getMessageStatusIV() {
        return messageStatusIV;
    }

    public BaseMessageItem(Context context, AdapterCallBack callBack, IConversation conversation,
            ViewGroup viewGroup) {
        super(context, viewGroup);
        this.callBack = callBack;
        this.conversation = conversation;
        chatEngine = ChatFactory.getInstance().getDefaultChatEngine(context);
    }

    public IChatEngine getChatEngine() {
        return chatEngine;
    }

    protected IMessage getMessage() {
        return getModel();
    }

    protected boolean isReceive() {
        return getModel().getDirect() == Direct.RECEIVE;
    }

    @Override
    public void onInitLayout(View view) {
        // The layout must contain iv_user_header and tv_message_time. The click reads "userID"
        // from the current model at click time, so it follows the row through rebinds.
        userHeaderIV = (ImageView) findViewById(R.id.iv_user_header);
        messageTimeTV = (TextView) findViewById(R.id.tv_message_time);
        userHeaderIV.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onChatActionListener) {
                    String userID = getModel().getStringAttribute("userID", "");
                    onChatActionListener.onUserHeadClick(userID);
                }
            }
        });
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        // The base call comes first so getModel and getPosition reflect the new message before the
        // helper steps read them.
        super.onRefreshView(position, model);
        setMessageTime();
        setUserHeader();
        setUserName();
        // May start sending the message.
        setMessageStatus();
        SMChatType type = getMessage().getChatType();
        if (type == SMChatType.CHATTYPE_GROUP) {
            // Only group messages install the long-click listener. A long press on another
            // member's avatar reports the userID and userName attributes and consumes the event;
            // on the user's own avatar it returns false.
            userHeaderIV.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    boolean ret = false;
                    String userID = getModel().getStringAttribute("userID", "");
                    String userName = getModel().getStringAttribute("userName", "");
                    String mineUserID = UserConfig.getInstance(getContext()).getUserID();
                    if (!mineUserID.equals(userID)) {
                        ret = true;
                        if (null != onChatActionListener) {
                            onChatActionListener.onUserHeadLongClick(userID, userName);
                        }
                    }
                    return ret;
                }
            });
        }
    }

    /**
     * 设置消息时间
     */
    protected void setMessageTime() {
        // The timestamp view is hidden whenever getMessageTime gives null or empty.
        String message_time = getMessageTime(getModel());
        if (TextUtils.isEmpty(message_time)) {
            messageTimeTV.setVisibility(View.GONE);
        } else {
            messageTimeTV.setVisibility(View.VISIBLE);
            messageTimeTV.setText(message_time);
        }
    }

    protected String getMessageTime(IMessage message) {
        String result = null;
        // Row 0 always shows a time. Any other row compares its message with the one at the
        // previous position and shows a time only when that message is missing or
        // DateUtils.isCloseEnough rejects the pair; for example, if rows 4 and 5 are close enough,
        // row 5 returns null and hides its time.
        if (getPosition() == 0) {
            result = DateUtils.getTimestampString(new Date(message.getMsgTime()));
        } else {
            IMessage nextMessage = conversation.getMessage(getPosition() - 1);
            if (nextMessage == null
                    || !DateUtils.isCloseEnough(message.getMsgTime(), nextMessage.getMsgTime())) {
                result = DateUtils.getTimestampString(new Date(message.getMsgTime()));
            }
        }
        return result;
    }

    /**
     * 设置用户头像
     */
    protected void setUserHeader() {
        String userHeader = null;
        SMChatType type = getMessage().getChatType();
        // For a received single-chat message, the friend table is queried by the sender's name
        // each bind and the "header" attribute is the fallback; sent messages use the user's own
        // image URL.
        if (type == SMChatType.CHATTYPE_SINGLE) {
            if (getModel().getDirect() == Direct.RECEIVE) {
                FriendTable friendTable = new FriendTable(getContext());
                FriendModel model = friendTable.queryByImUserName(getMessage().getFrom());
                if (model != null) {
                    userHeader = model.getUserHeaderUrl();
                }
                if (StringUtils.isEmpty(userHeader)) {
                    userHeader = getModel().getStringAttribute("header", "");
                }
            } else {
                // 自己的记录
                userHeader = UserConfig.getInstance(getContext()).getUserImgUrl();
            }
        } else if (type == SMChatType.CHATTYPE_GROUP) {
            // Group messages use only the "header" attribute for other members.
            if (getModel().getDirect() == Direct.RECEIVE) {
                userHeader = getModel().getStringAttribute("header", "");
            } else {
                // 自己的记录
                userHeader = UserConfig.getInstance(getContext()).getUserImgUrl();
            }
        }

        // An empty URL falls back to the default drawable, which also clears an avatar left from a
        // previous bind of a recycled view.
        if (!TextUtils.isEmpty(userHeader)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), userHeader,
                    userHeaderIV);
        } else {
            userHeaderIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
    }

    /**
     * 设置用户姓名
     */
    protected void setUserName() {
        // Only received group messages change the name view. It is looked up and made visible on
        // first use, and other messages leave it untouched.
        if (getModel().getChatType() == SMChatType.CHATTYPE_GROUP
                && getModel().getDirect() == Direct.RECEIVE) {
            if (userNameTV == null) {
                userNameTV = (TextView) findViewById(R.id.tv_user_name);
                userNameTV.setVisibility(View.VISIBLE);
            }
            String userName = getModel().getStringAttribute("userName", "");
            if (!StringUtils.isEmpty(userName)) {
                userNameTV.setText(userName);
            } else {
                // Cleared explicitly so a reused row does not keep the previous message's name.
                userNameTV.setText("");
            }
        }
    }

    /**
     * 设置消息状态
     */
    public void setMessageStatus() {
        // Received messages have no send status to show.
        if (isReceive()) {
            return;
        } else {
            // Both status views are looked up lazily, and the retry click listener is attached
            // only once. A click resets the message to CREATE and refreshes, and the rebind then
            // reaches the CREATE case, which sends again.
            if (messageSendingPB == null) {
                messageSendingPB = (ProgressBar) findViewById(R.id.pb_message_sending);
            }
            if (messageStatusIV == null) {
                messageStatusIV = (ImageView) findViewById(R.id.iv_message_status);
                messageStatusIV.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getModel().setStatus(Status.CREATE);
                        getCallBack().refresh();
                    }
                });
            }
            // SUCCESS hides both views, FAIL shows only the status icon, INPROGRESS shows only the
            // spinner, and CREATE or any other status shows the spinner and sends.
            switch (getModel().getStatus()) {
                case SUCCESS:
                    messageSendingPB.setVisibility(View.GONE);
                    messageStatusIV.setVisibility(View.GONE);
                    break;
                case FAIL:
                    messageSendingPB.setVisibility(View.GONE);
                    messageStatusIV.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    messageSendingPB.setVisibility(View.VISIBLE);
                    messageStatusIV.setVisibility(View.GONE);
                    break;
                case CREATE:
                default:
                    messageStatusIV.setVisibility(View.GONE);
                    messageSendingPB.setVisibility(View.VISIBLE);
                    // Runs on each bind that finds the message in CREATE or an unlisted status.
                    sendMessage();
                    break;
            }
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage() {
        IMessage message = getModel();
        // Captured so each callback can tell whether this item still shows the message that was
        // sent.
        final IMessage sentMessage = message;
        ICallBack callBack = new ICallBack() {
            @Override
            public void onSuccess() {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checks identity: if the row was rebound to another message, only the
                        // sent message's status is set and the list refreshed, so whichever row
                        // now shows it redraws.
                        if (getModel() == sentMessage) {
                            onSendMessageSuccess();
                        } else {
                            sentMessage.setStatus(Status.SUCCESS);
                            getCallBack().refresh();
                        }
                    }

                });
            }

            @Override
            public void onProgress(final int progress, final String status) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is forwarded even if the row has since been rebound.
                        onSendMessageProgress(progress, status);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getModel() == sentMessage) {
                            onSendMessageError(code, message);
                        } else {
                            sentMessage.setStatus(Status.FAIL);
                            getCallBack().refresh();
                        }
                    }
                });
            }
        };
        // Group messages and single-chat messages go through different send calls on the chat
        // manager.
        if (getModel().getChatType() == SMChatType.CHATTYPE_GROUP) {
            getChatEngine().getChatManager().sendGroupMessage(message, callBack);
        } else {
            getChatEngine().getChatManager().sendMessage(message, callBack);
        }
    }

    /**
     * 发送消息回调接口
     */
    public void onSendMessageSuccess() {
        // The status is set only when the status icon was looked up, that is, after
        // setMessageStatus ran for an outgoing message; updateSendedView then shows a toast on
        // failure and redraws the list.
        if (messageStatusIV != null) {
            getModel().setStatus(Status.SUCCESS);
        }
        updateSendedView();
    }

    /**
     * Empty hook; subclasses can override it to show upload progress.
     */
    public void onSendMessageProgress(int progress, String status) {

    }

    public void onSendMessageError(int error, String msg) {
        if (messageStatusIV != null) {
            getModel().setStatus(Status.FAIL);
        }
        updateSendedView();
    }

    /**
     * 消息是否发送成功
     */
    private void updateSendedView() {
        // A failed send shows a toast built from two string resources; every outcome then
        // refreshes the list.
        if (getMessage().getStatus() == Status.FAIL) {
            String toast = getContext().getString(R.string.send_fail)
                    + getContext().getString(R.string.connect_failuer_toast);
            ToastUtil.show(getContext(), toast);
        }
        getCallBack().refresh();
    }
}
