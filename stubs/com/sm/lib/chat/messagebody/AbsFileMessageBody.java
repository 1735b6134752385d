// Stand-in for the chat library's file message body com.sm.lib.chat.messagebody.AbsFileMessageBody.
// Here the remote URL is the path of the copy that the in-process chat engine keeps.
package com.sm.lib.chat.messagebody;

import com.sm.lib.chat.listener.ICallBack;

public abstract class AbsFileMessageBody {

    private final String fileName;
    private final String localUrl;
    private String remoteUrl;
    private String secret;
    private ICallBack downloadCallback;

    protected AbsFileMessageBody(String fileName, String localUrl, String remoteUrl) {
        this.fileName = fileName;
        this.localUrl = localUrl;
        this.remoteUrl = remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public ICallBack getDownloadCallback() {
        return downloadCallback;
    }

    public void setDownloadCallback(ICallBack downloadCallback) {
        this.downloadCallback = downloadCallback;
    }
}
