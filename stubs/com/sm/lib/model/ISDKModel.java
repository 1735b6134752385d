// Stand-in for the chat library's com.sm.lib.model.ISDKModel: new-message notification settings.
package com.sm.lib.model;

public interface ISDKModel {

    void setMessageSound(boolean sound);

    void setMessageVibrate(boolean vibrate);
}
