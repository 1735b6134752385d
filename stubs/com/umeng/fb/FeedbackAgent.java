// Stand-in for Umeng feedback's com.umeng.fb.FeedbackAgent (a feedback service, discontinued): keeps
// the user info it is given and sends nothing.
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.UserInfo;

public class FeedbackAgent {

    private UserInfo userInfo;

    public FeedbackAgent(Context context) {
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void updateUserInfo() {
    }
}
