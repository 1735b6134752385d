/*
 * Lists the messages of one conversation, reading the count and each message from the
 * IConversation on every call rather than keeping a copy. Each message is mapped to a ViewType,
 * first by its "type" int attribute (1 marks a task message) and otherwise by its MessageType and
 * Direct. The same rule appears twice: in getItemViewType, for recycling, and in getViewType, for
 * building a new row item. The built BaseMessageItem is kept in the row tag, handed the current
 * listener and refreshed with its message. The adapter passes itself to items as the
 * AdapterCallBack, so an item's refresh call redraws the whole list.
 */
package com.garvolix.practice.ui.main.me.message.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.Direct;
import com.sm.lib.chat.IMessage.MessageType;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.me.message.chat.item.BaseMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.ReceivedFileMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.ReceivedImageMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.ReceivedTaskMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.ReceivedTextMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.ReceivedVoiceMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.SendFileMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.SendImageMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.SendTaskMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.SendTextMessageItem;
import com.garvolix.practice.ui.main.me.message.chat.item.SendVoiceMessageItem;

public class ChatAdapter extends DefaultAdapter<IMessage> implements AdapterCallBack {

    /**
     * Receives avatar taps from rows; the user ID and name come from the message's "userID" and
     * "userName" attributes.
     */
    public interface OnChatActionListener {
        void onUserHeadClick(String userID);

        void onUserHeadLongClick(String userID, String userName);
    }

    /**
     * Source of every row; getItem and getCount query it each time, so its contents decide what
     * the list shows.
     */
    private IConversation conversation;

    /**
     * Handed to each row item on every bind, so a listener set later reaches rows as they are
     * redrawn; it may be null.
     */
    private OnChatActionListener onChatActionListener;

    public void setOnChatActionListener(OnChatActionListener onChatActionListener) {
        this.onChatActionListener = onChatActionListener;
    }

    public ChatAdapter(Context context, IConversation conversation) {
        super(context);
        this.conversation = conversation;
    }

    @Override
    public int getViewTypeCount() {
        // Ten constants, whose type ids run 0 to 9, so every id returned by getItemViewType stays
        // below this count.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {

        IMessage message = getItem(position);
        // 根据消息区分消息类型
        int type = message.getIntAttribute("type", 0);
        System.out.println("chat-getItemViewType-type:"+type);
        // The attribute check must run before the enum scan, because the task entries share TXT
        // and direction with the text entries. For example, a received TXT message with type 1
        // gives 9, while one without the attribute falls to the scan and gives 1.
        if (type == 1) {
            if (message.getDirect() == IMessage.Direct.RECEIVE) {
                return ViewType.Received_Task_Message.getType();
            } else {
                return ViewType.Send_Task_Message.getType();
            }
        }
        // The first entry in declaration order that matches both message type and direction wins;
        // the text entries come first, so the task entries are reached only through the check
        // above.
        for (ViewType viewType : ViewType.values()) {
            if (viewType.getMessageType() == message.getType()
                    && viewType.getDirect() == message.getDirect()) {
                return viewType.getType();
            }
        }
        // Returned when no entry matches the message's type and direction.
        return -1;
    }

    @Override
    public IMessage getItem(int position) {
        // Positions are passed straight to the conversation, so row order is the conversation's
        // message order.
        return conversation.getMessage(position);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Any exception from the conversation yields an empty list instead of propagating.
        try {
            count = conversation.getMsgCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageItem item = null;
        // A recycled view's tag holds an item of the same view type, because getItemViewType and
        // getViewType apply the same rule; this is what makes the cast below valid.
        if (convertView == null) {
            item = getViewType(position, parent);
            convertView = item.getView();
            convertView.setTag(item);
        } else {
            item = (BaseMessageItem) convertView.getTag();
        }
        // Set on every bind because item objects are reused across positions.
        item.setOnChatActionListener(onChatActionListener);
        // Rebinds the reused item to the message now at this position.
        item.onRefreshView(position, getItem(position));
        return convertView;
    }

    private BaseMessageItem getViewType(int position, ViewGroup parent) {

        IMessage item = getItem(position);
        // 根据消息区分消息类型
        int type = item.getIntAttribute("type", 0);
        System.out.println("chat-getViewType-type:"+type);
        BaseMessageItem messageItem = null;

        // Builds a fresh item with the same rule as getItemViewType, so the new item's layout
        // matches the view type reported for this position.
        if (type == 1) {
            if (item.getDirect() == IMessage.Direct.RECEIVE) {
                messageItem = ViewType.Received_Task_Message.getMessageItem(getContext(), this,
                        conversation, parent);
            } else {
                messageItem = ViewType.Send_Task_Message.getMessageItem(getContext(), this,
                        conversation, parent);
            }
        } else {
            for (ViewType viewType : ViewType.values()) {
                if (viewType.getMessageType() == item.getType()
                        && viewType.getDirect() == item.getDirect()) {
                    messageItem = viewType.getMessageItem(getContext(), this, conversation, parent);
                    // Stops at the first match, so the task entries never win here either.
                    break;
                }
            }
        }
        return messageItem;
    }

    @Override
    public void refresh() {
        // Called by row items after a message's status changes; it redraws every visible row,
        // which can rebind them and trigger sends of CREATE messages.
        notifyDataSetChanged();
    }

    /**
     * Each constant ties a view type id, a message type and a direction to a factory for its row
     * item; the ids are what ListView uses to recycle views.
     */
    public enum ViewType {
        Send_Text_Message(0, MessageType.TXT, Direct.SEND) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new SendTextMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Received_Text_Message(1, MessageType.TXT, Direct.RECEIVE) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new ReceivedTextMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Send_Image_Message(2, MessageType.IMAGE, Direct.SEND) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new SendImageMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Received_Image_Message(3, MessageType.IMAGE, Direct.RECEIVE) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new ReceivedImageMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Send_Voice_Message(4, MessageType.VOICE, Direct.SEND) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new SendVoiceMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Received_Voice_Message(5, MessageType.VOICE, Direct.RECEIVE) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new ReceivedVoiceMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Send_File_Message(6, MessageType.FILE, Direct.SEND) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new SendFileMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Received_File_Message(7, MessageType.FILE, Direct.RECEIVE) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new ReceivedFileMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        /**
         * Shares TXT and SEND with Send_Text_Message, so it is chosen only when the message's
         * "type" attribute is 1.
         */
        Send_Task_Message(8, MessageType.TXT, Direct.SEND) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new SendTaskMessageItem(context, callBack, conversation, viewGroup);
            }
        },
        Received_Task_Message(9, MessageType.TXT, Direct.RECEIVE) {
            @Override
            public BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                    IConversation conversation, ViewGroup viewGroup) {
                return new ReceivedTaskMessageItem(context, callBack, conversation, viewGroup);
            }
        },;

        /**
         * Id returned from getItemViewType, kept within 0..values().length-1.
         */
        private int type;

        private MessageType messageType;

        private Direct direct;

        ViewType(int type, MessageType messageType, Direct direct) {
            this.type = type;
            this.messageType = messageType;
            this.direct = direct;
        }

        public int getType() {
            return type;
        }

        public MessageType getMessageType() {
            return messageType;
        }

        public Direct getDirect() {
            return direct;
        }

        /**
         * Each constant builds its own row item class with the adapter callback, conversation and
         * parent view group.
         */
        public abstract BaseMessageItem getMessageItem(Context context, AdapterCallBack callBack,
                IConversation conversation, ViewGroup viewGroup);
    }
}
