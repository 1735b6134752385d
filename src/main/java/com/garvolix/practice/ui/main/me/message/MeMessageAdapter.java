/*
 * Backs the message list with two row kinds. Each MeMessageModel carries a ViewType, and the
 * adapter asks that enum for two things: the integer view type the list recycles rows by, and the
 * factory that builds the row view. ImageText models render through MessageViewItem and
 * Conversation models through ConversationViewItem. MeMessageModel is a mutable holder filled by
 * whichever constructor fits the row: resource ids plus a target class for fixed entries, or a
 * message, target class and application for chat rows.
 */
package com.garvolix.practice.ui.main.me.message;

import android.content.Context;
import android.view.ViewGroup;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.base.adapter.IViewItem;
import com.garvolix.practice.ui.main.me.message.item.ConversationViewItem;
import com.garvolix.practice.ui.main.me.message.item.MessageViewItem;

public class MeMessageAdapter extends DefaultAdapter<MeMessageAdapter.MeMessageModel> {

    public MeMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // The list requires every value from getItemViewType to lie in 0..count-1; the constants
        // use 0 and 1, and values().length is 2, so adding a constant needs a type below the new
        // length.
        return ViewType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        MeMessageModel model = getItem(position);
        // A model must have a view type before it is shown, since the no-argument constructor
        // leaves it null and this call would then throw.
        return model.getViewType().getType();
    }

    @Override
    public DefaultAdapter.IViewItemAdapter<MeMessageModel> getViewItemAdapter(int position) {
        // The enum constant is itself the row factory, so one value picks both the recycle bucket
        // and the view class.
        return getItem(position).getViewType();
    }

    /**
     * Each constant pairs a fixed integer type with a factory that inflates that kind of row for
     * the given parent.
     */
    public enum ViewType implements DefaultAdapter.IViewItemAdapter<MeMessageModel> {

        ImageText(0) {
            @Override
            public IViewItem<MeMessageModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new MessageViewItem(context, parent);
            }
        },
        Conversation(1) {
            @Override
            public IViewItem<MeMessageModel> getViewItem(
                    Context context, ViewGroup parent) {
                return new ConversationViewItem(context, parent);
            }
        };

        /**
         * The integer handed to the list as the view type; it is set explicitly rather than taken
         * from ordinal(), though the two match for both constants.
         */
        private int type;

        ViewType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One list row, used either as a fixed entry (title, image and content resources plus a screen
     * to open) or as a chat row (conversation, last message and application).
     */
    public static class MeMessageModel {

        private IConversation conversation;
        private IMessage message;
        private ViewType viewType;
        /**
         * Screen opened when the row is tapped, or instantiated by getFragment; the fragment
         * compares it by simple name to pick the action.
         */
        private Class<?> clazz;
        private int titleRes;
        private int imageRes;
        private int contentRes;
        private SLApplication application;
        /**
         * Unread badge count; it is only set through the setter, which the fragment uses for the
         * notice row.
         */
        private int notificationCount;

        public MeMessageModel() {}

        public MeMessageModel(ViewType viewType) {
            this.viewType = viewType;
        }

        /**
         * Constructor for fixed entries; message, conversation and application stay null.
         */
        public MeMessageModel(ViewType viewType, int titleResId,
                              int imageResId, int contentRes, Class<?> clazz) {
            this.viewType = viewType;
            this.titleRes = titleResId;
            this.imageRes = imageResId;
            this.contentRes = contentRes;
            this.clazz = clazz;
        }

        /**
         * Constructor for chat rows; the conversation is not taken here and must be set with
         * setConversation before the fragment reads it.
         */
        public MeMessageModel(ViewType viewType, Class<?> clazz,
                              IMessage message, SLApplication application) {
            this.viewType = viewType;
            this.clazz = clazz;
            this.message = message;
            this.application = application;
        }

        public IConversation getConversation() {
            return conversation;
        }

        public void setConversation(IConversation conversation) {
            this.conversation = conversation;
        }

        public IMessage getMessage() {
            return message;
        }

        public void setMessage(IMessage message) {
            this.message = message;
        }

        public ViewType getViewType() {
            return viewType;
        }

        public void setViewType(ViewType viewType) {
            this.viewType = viewType;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public void setTitleRes(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getContentRes() {
            return contentRes;
        }

        public void setContentRes(int contentRes) {
            this.contentRes = contentRes;
        }

        public Class<?> getClazz() {
            return clazz;
        }

        public void setClazz(Class<?> clazz) {
            this.clazz = clazz;
        }

        /**
         * Creates a new instance through clazz's no-argument constructor on every call. Returns
         * null when clazz is null, when the instance is not a BaseFragment, or when construction
         * throws; the exception is only printed.
         */
        public BaseFragment getFragment() {
            BaseFragment fragment = null;
            try {
                if (clazz != null) {
                    Object object = clazz.newInstance();
                    if (object instanceof BaseFragment) {
                        fragment = (BaseFragment) object;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return fragment;
        }

        public SLApplication getApplication() {
            return application;
        }

        public int getNotificationCount() {
            return notificationCount;
        }

        public void setNotificationCount(int notificationCount) {
            this.notificationCount = notificationCount;
        }
    }

}
