// Stand-in for the chat library's text message body com.sm.lib.chat.messagebody.AbsTextMessageBody.
package com.sm.lib.chat.messagebody;

public abstract class AbsTextMessageBody {

    private final String message;

    protected AbsTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
