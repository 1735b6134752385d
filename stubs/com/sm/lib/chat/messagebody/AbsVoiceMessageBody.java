// Stand-in for the chat library's voice message body com.sm.lib.chat.messagebody.AbsVoiceMessageBody.
package com.sm.lib.chat.messagebody;

public abstract class AbsVoiceMessageBody extends AbsFileMessageBody {

    private final int length;

    protected AbsVoiceMessageBody(String fileName, String localUrl, String remoteUrl, int length) {
        super(fileName, localUrl, remoteUrl);
        this.length = length;
    }

    /** 时长(秒) */
    public int getLength() {
        return length;
    }
}
