// Stand-in for the chat library's com.sm.lib.util.IVoiceRecorderManager.
package com.sm.lib.util;

import android.app.Activity;
import android.os.Message;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.view.IVoicePlayClickListener;

public interface IVoiceRecorderManager {

    interface VoiceRecorderCallBack {
        /** msg.what is the sound level, 0 to 13. */
        void callBack(Message msg);
    }

    IVoiceRecorder createVoiceRecorder(VoiceRecorderCallBack callBack);

    IVoicePlayClickListener createVoicePlayClickListener(Activity activity,
            AdapterCallBack adapterCallBack, IMessage message, ImageView voiceIcon,
            ImageView readStatus, int fromPlayingDrawable, int toPlayingDrawable, int fromAnim,
            int toAnim);

    String getPlayMessageId();

    boolean isPlayingVoice();
}
