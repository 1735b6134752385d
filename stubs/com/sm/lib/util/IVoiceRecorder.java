// Stand-in for the chat library's com.sm.lib.util.IVoiceRecorder.
package com.sm.lib.util;

import android.content.Context;

import java.io.IOException;

public interface IVoiceRecorder {

    void startRecording(Context context, String chatName, String unused) throws IOException;

    /** Seconds recorded; -1011 when nothing could be recorded (no permission). */
    int stopRecoding();

    void discardRecording();

    String getVoiceFilePath();
}
