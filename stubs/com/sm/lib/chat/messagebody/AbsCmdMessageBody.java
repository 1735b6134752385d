// Stand-in for the chat library's command message body com.sm.lib.chat.messagebody.AbsCmdMessageBody.
package com.sm.lib.chat.messagebody;

public abstract class AbsCmdMessageBody {

    private final String action;

    protected AbsCmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
