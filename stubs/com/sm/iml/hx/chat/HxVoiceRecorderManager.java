// Part of the in-process stand-in for the chat library com.sm.lib (see HxChatEngine): records
// voice messages with MediaRecorder and plays them with MediaPlayer, one at a time.
package com.sm.iml.hx.chat;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.messagebody.AbsVoiceMessageBody;
import com.sm.lib.ui.AdapterCallBack;
import com.sm.lib.util.IVoiceRecorder;
import com.sm.lib.util.IVoiceRecorderManager;
import com.sm.lib.view.IVoicePlayClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class HxVoiceRecorderManager implements IVoiceRecorderManager {

    /** stopRecoding() 的返回值：没有录到声音(无录音权限) */
    private static final int NO_PERMISSION = -1011;

    private final File dir;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private String playMsgId;

    HxVoiceRecorderManager(File dir) {
        this.dir = dir;
    }

    @Override
    public IVoiceRecorder createVoiceRecorder(final VoiceRecorderCallBack callBack) {
        return new IVoiceRecorder() {
            private MediaRecorder recorder;
            private FileOutputStream out;
            private File file;
            private long startTime;

            // 每 100 毫秒报告一次音量(0 到 13)
            private final Runnable level = new Runnable() {
                @Override
                public void run() {
                    if (recorder != null) {
                        Message msg = Message.obtain();
                        msg.what = recorder.getMaxAmplitude() * 14 / 32768;
                        callBack.callBack(msg);
                        handler.postDelayed(this, 100);
                    }
                }
            };

            @Override
            public void startRecording(Context context, String chatName, String unused)
                    throws IOException {
                discardRecording();
                file = new File(dir, System.currentTimeMillis() + ".amr");
                out = new FileOutputStream(file);
                recorder = new MediaRecorder();
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(out.getFD());
                recorder.prepare();
                recorder.start();
                startTime = SystemClock.elapsedRealtime();
                handler.post(level);
            }

            @Override
            public int stopRecoding() {
                if (recorder == null) {
                    return 0;
                }
                int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                try {
                    recorder.stop();
                } catch (RuntimeException e) {
                    seconds = NO_PERMISSION;
                }
                release();
                if (seconds <= 0) {
                    file.delete();
                }
                return seconds;
            }

            @Override
            public void discardRecording() {
                if (recorder != null) {
                    try {
                        recorder.stop();
                    } catch (RuntimeException e) {
                        // 未录到声音
                    }
                }
                release();
                if (file != null) {
                    file.delete();
                }
            }

            @Override
            public String getVoiceFilePath() {
                return file == null ? null : file.getPath();
            }

            private void release() {
                handler.removeCallbacks(level);
                if (recorder != null) {
                    recorder.release();
                    recorder = null;
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        // ignore
                    }
                    out = null;
                }
            }
        };
    }

    /**
     * A click plays the message's voice, or stops it when it is the one playing. The rows draw the
     * playing animation themselves from getPlayMessageId() and isPlayingVoice() on refresh.
     */
    @Override
    public IVoicePlayClickListener createVoicePlayClickListener(Activity activity,
            final AdapterCallBack adapterCallBack, final IMessage message, ImageView voiceIcon,
            ImageView readStatus, int fromPlayingDrawable, int toPlayingDrawable, int fromAnim,
            int toAnim) {
        return new IVoicePlayClickListener() {
            @Override
            public void onClick(View v) {
                boolean wasPlaying = isPlayingVoice() && message.getMsgId().equals(playMsgId);
                stopPlaying();
                if (!wasPlaying) {
                    play(message, adapterCallBack);
                }
                adapterCallBack.refresh();
            }
        };
    }

    private void play(IMessage message, final AdapterCallBack adapterCallBack) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(((AbsVoiceMessageBody) message.getBody()).getLocalUrl());
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            return;
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stopPlaying();
                adapterCallBack.refresh();
            }
        });
        mediaPlayer.start();
        player = mediaPlayer;
        playMsgId = message.getMsgId();
    }

    private void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public String getPlayMessageId() {
        return playMsgId;
    }

    @Override
    public boolean isPlayingVoice() {
        return player != null;
    }
}
