/*
 * Shows the invitation screen by setting its layout, adding nothing beyond the base activity.
 */
package com.garvolix.practice.ui.main.me.invitation;

import android.os.Bundle;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;

/**
 * 邀请好友
 */
public class InvitationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_layout);
    }
}
