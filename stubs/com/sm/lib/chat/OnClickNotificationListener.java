// Stand-in for the chat library's com.sm.lib.chat.OnClickNotificationListener.
package com.sm.lib.chat;

import android.content.Intent;

public interface OnClickNotificationListener {

    /** The intent that a click on the new-message notification starts. */
    Intent onNotificationClick(IMessage message);
}
