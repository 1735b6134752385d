/*
 * Binds each pending notice to a list row showing the sender's avatar, the related name, the
 * notice title, and Agree and Ignore buttons. Rows are recycled through the ViewHolder kept in
 * each view's tag. The adapter does not handle button taps itself: it forwards the row's
 * MessageModel to the OnOperationClickListener set by the hosting screen, which decides what agree
 * and ignore do.
 */
package com.garvolix.practice.ui.main.me.message.notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.message.MessageModel;
import com.garvolix.practice.network.http.base.MessageType;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;

/**
 * 消息通知-待处理列表 适配器
 */
public class MessageWaitDoneAdapter extends DefaultAdapter<MessageModel> {
    /**
     * Must be set before any button is tapped, because the click handlers call it without a null
     * check.
     */
    private OnOperationClickListener onOperationClickListener;

    public void setOnOperationClickListener(OnOperationClickListener onOperationClickListener) {
        this.onOperationClickListener = onOperationClickListener;
    }

    public MessageWaitDoneAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = getInflater().inflate(R.layout.layout_item_message_waitdone,
                    parent, false);
            viewHolder.iv_message_photo = (ImageView) convertView.findViewById(R.id.iv_message_photo);
            viewHolder.tv_message_name = (TextView) convertView.findViewById(R.id.tv_message_name);
            viewHolder.tv_message_content = (TextView) convertView.findViewById(R.id.tv_message_content);
            viewHolder.tv_message_agree = (TextView) convertView.findViewById(R.id.tv_message_agree);
            viewHolder.tv_message_ignore = (TextView) convertView.findViewById(R.id.tv_message_ignore);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MessageModel messageModel = getItem(position);

        String imageUrl = messageModel.getFromUserImageUrl();
        // An empty URL falls back to the default contact photo, so a recycled row never keeps the
        // previous sender's avatar.
        if (!StringUtils.isEmpty(imageUrl)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), imageUrl,
                    viewHolder.iv_message_photo);
        } else {
            viewHolder.iv_message_photo.setImageResource(R.drawable.icon_me_contact_photo);
        }

        String relativeName = messageModel.getRelativeName();
        // The name view is collapsed when the name is empty rather than left blank. It is made
        // visible again when the row is reused for a notice that has a name.
        if (!StringUtils.isEmpty(relativeName)) {
            viewHolder.tv_message_name.setText(relativeName);
            viewHolder.tv_message_name.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_message_name.setVisibility(View.GONE);
        }

        String noticeTitle = messageModel.getNoticeTitle();
        if (!StringUtils.isEmpty(noticeTitle)) {
            viewHolder.tv_message_content.setText(noticeTitle);
        } else {
            // Cleared explicitly so a recycled row does not show the previous notice's title.
            viewHolder.tv_message_content.setText("");
        }

        // only notices that need a decision show the agree button
        String noticeType = messageModel.getNoticeType();
        // noticeType must be non-null here. Each listed type hides Agree. Any type not listed, for
        // example a friend add, team add or team apply, shows it. Ignore's visibility is never
        // changed in this method.
        if (noticeType.equals(MessageType.NOTICE_USER_ADD.getType()) ||
                noticeType.equals(MessageType.NOTICE_USER_FAVORITE.getType()) ||
                noticeType.equals(MessageType.NOTICE_FRIEND.getType()) ||
                noticeType.equals(MessageType.NOTICE_ACTIVITY_COMMENT.getType()) ||
                noticeType.equals(MessageType.NOTICE_ACTIVITY_LIKE.getType()) ||
                noticeType.equals(MessageType.NOTICE_TEAM.getType()) ||
                noticeType.equals(MessageType.NOTICE_FRIEND_REMOVE.getType()) ||
                noticeType.equals(MessageType.NOTICE_TEAM_LEAVE.getType()) ||
                noticeType.equals(MessageType.NOTICE_TEAM_REMOVE.getType()) ||
                noticeType.equals(MessageType.NOTICE_TEAM_DISSOLVE.getType()) ||
                noticeType.equals(MessageType.NOTICE_TEAM_INVITE_SUCCESS.getType()) ||
                noticeType.equals(MessageType.NOTICE_TASK.getType())) {
            viewHolder.tv_message_agree.setVisibility(View.GONE);
        } else {
            viewHolder.tv_message_agree.setVisibility(View.VISIBLE);
        }

        // Listeners are replaced on every bind, so each click carries the model of the row
        // currently shown rather than the one the view was first built for.
        viewHolder.tv_message_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperationClickListener.onClickAgree(messageModel);
            }
        });

        viewHolder.tv_message_ignore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOperationClickListener.onClickIgnore(messageModel);
            }
        });

        return convertView;
    }

    /**
     * Implemented by the hosting screen; each method receives the model of the tapped row.
     */
    public interface OnOperationClickListener {
        void onClickIgnore(MessageModel messageModel);

        void onClickAgree(MessageModel messageModel);
    }

    /**
     * Holds the row's child views in the view tag so that rebinding a recycled row needs no
     * further findViewById calls.
     */
    class ViewHolder {
        ImageView iv_message_photo;
        TextView tv_message_name;
        TextView tv_message_content;
        TextView tv_message_agree;
        TextView tv_message_ignore;

    }
}
