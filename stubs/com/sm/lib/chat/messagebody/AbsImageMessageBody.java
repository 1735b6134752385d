// Stand-in for the chat library's image message body com.sm.lib.chat.messagebody.AbsImageMessageBody.
package com.sm.lib.chat.messagebody;

public abstract class AbsImageMessageBody extends AbsFileMessageBody {

    protected AbsImageMessageBody(String fileName, String localUrl, String remoteUrl) {
        super(fileName, localUrl, remoteUrl);
    }

    /** The thumbnail is scaled from the stored picture itself. */
    public String getThumbnailUrl() {
        return getRemoteUrl();
    }
}
