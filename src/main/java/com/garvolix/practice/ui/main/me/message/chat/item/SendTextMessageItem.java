/*
 * Renders an outgoing plain text message row. onRefreshView runs the body text through
 * SmileUtils.getSmiledText to get a Spannable, shows it in the content view and acknowledges the
 * message as read. A long press on the content opens ContextMenuActivity with the raw body text
 * under "content".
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

/**
 * 发送文字
 *
 */
public class SendTextMessageItem extends BaseMessageItem {

    private TextView messageContentTV;//消息内容
    private Context context;

    public SendTextMessageItem(Context context,AdapterCallBack callBack, IConversation conversation, ViewGroup parent){
        super(context,callBack,conversation,parent);
        // Kept for SmileUtils, which needs a context on every refresh.
        this.context=context;
    }

    @Override
	public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_message;
    }

    @Override
	public void onInitLayout(View view) {
        super.onInitLayout(view);
        messageContentTV = (TextView) findViewById(R.id.tv_message_content);
        // The listener is attached once at layout time but reads the body through getModel when
        // pressed, so it uses whichever message is bound at that moment.
        messageContentTV.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				
				Intent intent = new Intent(getContext(),ContextMenuActivity.class);
				intent.putExtra("content", getMessages());
				getContext().startActivity(intent);
				
				// Returning true consumes the long press, so no normal click fires after it.
				return true;
			}
		});
        
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        if (model != null && model.getType() == IMessage.MessageType.TXT) {
            if (model.getDirect() == IMessage.Direct.SEND) {
                final Spannable span = SmileUtils.getSmiledText(context, getMessages());
                messageContentTV.setText(span, TextView.BufferType.SPANNABLE);
                // Runs on every refresh of a sent text message, passing the message's own sender
                // and ID.
                getChatEngine().getChatManager().ackMessageRead(getModel().getFrom(), getModel().getMsgId());
            }
        }
    }

    private Spannable getMessageContent() {
        AbsTextMessageBody txtBody = (AbsTextMessageBody)getModel().getBody();
        return Spannable.Factory.getInstance().newSpannable(txtBody.getMessage());
    }
    /**
     * Plain string form of the body, used both for the smiley conversion and for the long-press
     * intent.
     */
    private String getMessages() {
        AbsTextMessageBody txtBody = (AbsTextMessageBody)getModel().getBody();
        return txtBody.getMessage();
    }

}
