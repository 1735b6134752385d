// Stand-in for the chat library's com.sm.lib.help.ISDKHelper (only the members this app calls).
package com.sm.lib.help;

import com.sm.lib.chat.OnClickNotificationListener;
import com.sm.lib.model.ISDKModel;

public interface ISDKHelper {

    boolean isLogined();

    ISDKModel getModel();

    /** Puts the model's notification settings in force. */
    void initOptions();

    void setOnNotificationClickListener(OnClickNotificationListener listener);
}
