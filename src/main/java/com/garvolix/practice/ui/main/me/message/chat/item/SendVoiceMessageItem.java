/*
 * Renders one sent voice message row in the chat list. It inflates the sent-voice layout, binds
 * the icon and length views, and on each refresh shows the clip length and wires the icon to a
 * play listener from the chat engine's voice recorder manager. The recorder manager also records
 * which message is playing, so every rebinding asks it whether to run the animation or show the
 * static icon. onInitLayout must run before onRefreshView, because the refresh uses the views it
 * finds.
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

public class SendVoiceMessageItem extends BaseMessageItem {

    private ImageView voiceIV;
    private TextView voiceLengthIV;

    public SendVoiceMessageItem(Context context, AdapterCallBack adapterCallBack, IConversation conversation,
                                ViewGroup parent) {
        super(context, adapterCallBack, conversation, parent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.layout_chat_row_sent_voice;
    }

    @Override
    public void onInitLayout(View view) {
        super.onInitLayout(view);
        // Both views are looked up once here and reused on every refresh of this row.
        voiceIV = (ImageView) findViewById(R.id.iv_voice);
        voiceLengthIV = (TextView) findViewById(R.id.tv_length);
    }

    @Override
    public void onRefreshView(int position, IMessage model) {
        super.onRefreshView(position, model);
        // Only non-null sent voice messages get voice content; for any other model the row keeps
        // just what the base class set.
        if (model != null && model.getType() == IMessage.MessageType.VOICE && model.getDirect() == IMessage.Direct.SEND) {
            setVoiceMessageContent();
        }
    }

    private void setVoiceMessageContent() {
        AbsVoiceMessageBody voiceBody = (AbsVoiceMessageBody) getMessage().getBody();
        // The length gets a trailing double quote as a seconds mark, so a length of 5 shows as 5".
        voiceLengthIV.setText(new StringBuilder(String.valueOf(voiceBody.getLength())).append("\"").toString());

        AdapterCallBack adapterCallBack = getCallBack();
        // The play listener needs an Activity, so this row must be created with an Activity
        // context or the cast fails.
        Activity activity = (Activity) getContext();
        IMessage message = getMessage();

        IVoicePlayClickListener newVoicePlayClickListener = getChatEngine().getVoiceRecorderManager().createVoicePlayClickListener(
                activity, adapterCallBack, message, voiceIV, null,
                R.drawable.chatfrom_voice_playing,
                R.drawable.chatto_voice_playing,
                R.anim.voice_from_icon,
                R.anim.voice_to_icon
        );
        voiceIV.setOnClickListener(newVoicePlayClickListener);
        // Returning true marks the long press as handled, so it goes no further.
        voiceIV.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        // Show the playing animation only for the message currently being played
        if (getChatEngine().getVoiceRecorderManager().getPlayMessageId() != null
                && getChatEngine().getVoiceRecorderManager().getPlayMessageId().equals(getMessage().getMsgId())
                && getChatEngine().getVoiceRecorderManager().isPlayingVoice()) {
            if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
                voiceIV.setImageResource(R.anim.voice_from_icon);
            } else {
                voiceIV.setImageResource(R.anim.voice_to_icon);
            }
            // The cast assumes the animation resource is a frame animation drawable.
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceIV.getDrawable();
            voiceAnimation.start();
        } else {
            // Views are reused across rows, so every row that is not playing, including one
            // recycled from the playing message, gets the static icon back.
            if (getMessage().getDirect() == IMessage.Direct.RECEIVE) {
                voiceIV.setImageResource(R.drawable.chatfrom_voice_playing);
            } else {
                voiceIV.setImageResource(R.drawable.chatto_voice_playing);
            }
        }
    }
}
