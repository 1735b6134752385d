/*
 * Renders a received plain text message, converting the text to a spannable with SmileUtils before
 * display. onRefreshView sends a read receipt each time it binds a received TXT message. A long
 * press opens ContextMenuActivity with the raw message text.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsTextMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.garvolix.practice.R;
import com.garvolix.practice.ui.main.edit.ContextMenuActivity;
import com.garvolix.practice.utils.SmileUtils;

public class ReceivedTextMessageItem extends BaseMessageItem {

	private TextView messageContentTV;
	/**
	 * Used only to build the smiley spannable.
	 */
	private Context context;

	public ReceivedTextMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup parent) {
		super(context, callBack, conversation, parent);
		this.context = context;
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_message;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		messageContentTV = (TextView) findViewById(R.id.tv_message_content);
		// Installed once at layout time, but getMessages() reads the model at press time, so the
		// press always uses the message currently bound.
		messageContentTV.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				Intent intent = new Intent(getContext(),
						ContextMenuActivity.class);
				intent.putExtra("content", getMessages());
				getContext().startActivity(intent);

				// Returning true consumes the long press so no further long-click handling runs.
				return true;
			}
		});
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.TXT
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			// The raw text is passed to SmileUtils so it can return a spannable for display,
			// rather than the text being set as is.
			Spannable span = SmileUtils.getSmiledText(context, getMessages());
			messageContentTV.setText(span, TextView.BufferType.SPANNABLE);
			// 发送已读回执
			getChatEngine().getChatManager().ackMessageRead(model.getFrom(),
					model.getMsgId());
		}
	}

	private Spannable getMessageContent() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		Spannable span = Spannable.Factory.getInstance().newSpannable(
				txtBody.getMessage());
		return span;
	}

	private String getMessages() {
		AbsTextMessageBody txtBody = (AbsTextMessageBody) getModel().getBody();
		return txtBody.getMessage();
	}

}
