/*
 * Renders a received voice message row showing its length and a speaker icon. Tapping the icon
 * goes through a play listener built by the chat engine's voice recorder manager for this message
 * and view. On each bind, the icon is animated only if the manager reports this message as the one
 * currently playing; otherwise it shows the static icon. The status step after that returns early
 * for received messages.
 */
package com.garvolix.practice.ui.main.me.message.chat.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.view.IVoicePlayClickListener;
import com.garvolix.practice.R;

public class ReceivedVoiceMessageItem extends BaseMessageItem {

	private ImageView voiceIV;
	private TextView voiceLengthIV;
	private ImageView readStatusIV;

	public ReceivedVoiceMessageItem(Context context, AdapterCallBack callBack,
			IConversation conversation, ViewGroup parent) {
		super(context, callBack, conversation, parent);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.layout_chat_row_received_voice;
	}

	@Override
	public void onInitLayout(View view) {
		super.onInitLayout(view);
		voiceIV = (ImageView) findViewById(R.id.iv_voice);
		voiceLengthIV = (TextView) findViewById(R.id.tv_length);
		readStatusIV = (ImageView) findViewById(R.id.iv_read_status);
	}

	@Override
	public void onRefreshView(int position, IMessage model) {
		super.onRefreshView(position, model);
		if (model != null && model.getType() == IMessage.MessageType.VOICE
				&& model.getDirect() == IMessage.Direct.RECEIVE) {
			setVoiceMessageContent();
		}
	}

	private void setVoiceMessageContent() {
		AbsVoiceMessageBody voiceBody = (AbsVoiceMessageBody) getMessage()
				.getBody();
		// The length is shown with a trailing double quote, so 7 becomes 7".
		voiceLengthIV
				.setText(String.valueOf(voiceBody.getLength()) + "\"");
		// A new listener is built on every bind with both direction drawables and animations, so
		// it targets the message and icon of the current bind.
		IVoicePlayClickListener newVoicePlayClickListener = getChatEngine().getVoiceRecorderManager()
				.createVoicePlayClickListener((Activity) getContext(),
						getCallBack(), getMessage(), voiceIV, null,
						R.drawable.chatfrom_voice_playing,
						R.drawable.chatto_voice_playing,
						R.anim.voice_from_icon, R.anim.voice_to_icon);
		voiceIV.setOnClickListener(newVoicePlayClickListener);
		// The long press is consumed and does nothing, so no further long-click handling runs on
		// the icon.
		voiceIV.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});

		// All three checks are needed: a non-null play id, a match with this message's id, and
		// active playback. Without them, a recycled row could animate for another message or after
		// playback stopped.
		if (getChatEngine().getVoiceRecorderManager().getPlayMessageId() != null
				&& getChatEngine().getVoiceRecorderManager().getPlayMessageId()
						.equals(getMessage().getMsgId())
				&& getChatEngine().getVoiceRecorderManager().isPlayingVoice()) {
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.anim.voice_from_icon);
			} else {
				voiceIV.setImageResource(R.anim.voice_to_icon);
			}
			// The cast relies on the animation resource set just above producing an
			// AnimationDrawable.
			AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV
					.getDrawable();
			voiceAnimation.start();
		} else {
			if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
				voiceIV.setImageResource(R.drawable.chatfrom_voice_playing);
			} else {
				voiceIV.setImageResource(R.drawable.chatto_voice_playing);
			}
		}

		// Received messages return here, so setMessageStatus runs only for other directions when
		// isReceive() is false.
		if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
			if (getMessage().getStatus() == IMessage.Status.INPROGRESS) {
			} else {
			}
			return;
		} else {
			if (!isReceive()) {
				setMessageStatus();
			}
		}
	}

}
