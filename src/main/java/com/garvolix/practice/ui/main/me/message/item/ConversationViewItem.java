/*
 * Binds one chat conversation row from its latest message. For group chats, the name and picture
 * come from the local team table. For one-to-one chats, they come from attributes carried on the
 * message, chosen by whether the message was received or sent. The preview text depends on the
 * message type, the time comes from the message timestamp, and the unread badge comes from the
 * conversation.
 */
package com.garvolix.practice.ui.main.me.message.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.util.DateUtils;
import com.google.gson.Gson;
import com.sm.lib.chat.IMessage;
import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.http.base.PracticeTaskModel;
import com.garvolix.practice.ui.base.adapter.DefaultViewItem;
import com.garvolix.practice.ui.main.me.message.MeMessageAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.SmileUtils;
import com.garvolix.practice.utils.StringUtils;

import java.util.Date;

/**
 * 会话行：对方头像和昵称（群聊为团队Logo和名称）、最后一条消息、时间和未读数
 */
public class ConversationViewItem extends DefaultViewItem<MeMessageAdapter.MeMessageModel> {

    private ImageView headerIV;
    private TextView countTV;
    private TextView nameTV;
    private TextView timeTV;
    private TextView contentTV;

    public ConversationViewItem(Context context, ViewGroup viewGroup) {
        super(context, viewGroup);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_item_conversation;
    }

    @Override
    public void onInitLayout(View view) {
        headerIV = (ImageView) view.findViewById(R.id.iv_user_group);
        countTV = (TextView) view.findViewById(R.id.tv_new_message_count);
        nameTV = (TextView) view.findViewById(R.id.tv_name);
        timeTV = (TextView) view.findViewById(R.id.tv_time);
        contentTV = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void onRefreshView(int position, MeMessageAdapter.MeMessageModel model) {
        super.onRefreshView(position, model);
        // With no model or message, the method returns before touching any view, so a recycled row
        // keeps its previous contents.
        if (model == null || model.getMessage() == null) {
            return;
        }
        IMessage message = model.getMessage();
        String name = null;
        String header = null;
        if (message.getChatType() == IMessage.SMChatType.CHATTYPE_GROUP) {
            // In a group chat the message's recipient is the group id used to find the team. An
            // unknown group leaves name and header null, which gives a blank name and the default
            // team logo.
            TeamChatModel teamChatModel = new TeamChatTable(getContext()).queryByGroupId(message.getTo());
            if (teamChatModel != null) {
                name = teamChatModel.getTeamName();
                header = teamChatModel.getTeamLogoUrl();
            }
        } else if (message.getDirect() == IMessage.Direct.RECEIVE) {
            // A received message carries the sender's name and picture, and a sent one carries the
            // recipient's under the to-prefixed keys, so either way the row shows the other party.
            // Missing attributes default to empty strings.
            name = message.getStringAttribute("userName", "");
            header = message.getStringAttribute("header", "");
        } else {
            name = message.getStringAttribute("toUserName", "");
            header = message.getStringAttribute("toHeader", "");
        }
        nameTV.setText(name);
        if (!TextUtils.isEmpty(header)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), header, headerIV);
        } else if (message.getChatType() == IMessage.SMChatType.CHATTYPE_GROUP) {
            headerIV.setImageResource(R.drawable.icon_team_default_logo);
        } else {
            headerIV.setImageResource(R.drawable.icon_me_contact_photo);
        }

        IMessage.MessageType type = message.getType();
        // A text message whose int attribute type equals 1 holds a task as JSON in its body; any
        // other value, or a missing attribute, falls through to plain text.
        if (type == IMessage.MessageType.TXT && message.getIntAttribute("type", 0) == 1) {
            // 任务消息：和聊天里的任务卡片一样显示任务内容，没有内容时显示[图片]
            String taskText = new Gson().fromJson(message.getTextMessageContent(), PracticeTaskModel.class).getTaskText();
            contentTV.setText(StringUtils.isEmpty(taskText) ? "[图片]" : taskText);
        } else if (type == IMessage.MessageType.TXT) {
            contentTV.setText(SmileUtils.getSmiledText(getContext(), message.getTextMessageContent()));
        } else if (type == IMessage.MessageType.IMAGE) {
            contentTV.setText("[图片]");
        } else if (type == IMessage.MessageType.VOICE) {
            contentTV.setText("[语音]");
        } else if (type == IMessage.MessageType.FILE) {
            contentTV.setText("[文件]");
        } else {
            // Other message types get empty text, so a reused row drops its old preview.
            contentTV.setText("");
        }
        timeTV.setText(DateUtils.getTimestampString(new Date(message.getMsgTime())));

        // A missing conversation counts as zero unread. INVISIBLE rather than GONE keeps the
        // badge's space in the layout. For example, 3 unread shows 3, and 0 hides the badge.
        int unread = model.getConversation() == null ? 0 : model.getConversation().getUnreadMsgCount();
        if (unread > 0) {
            countTV.setVisibility(View.VISIBLE);
            countTV.setText(String.valueOf(unread));
        } else {
            countTV.setVisibility(View.INVISIBLE);
        }
    }
}
