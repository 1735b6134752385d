/*
 * Hosts the login follow-up flow, starting with ProfileFragment; pressing back logs the user out
 * through SLApplication instead of taking the usual back handling.
 */
package com.garvolix.practice.ui.login.next;

import android.os.Bundle;
import android.view.KeyEvent;

import com.garvolix.practice.SLApplication;
import com.garvolix.practice.ui.base.BaseActivity;

public class LoginNextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startFragment(new ProfileFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 退出登录
            SLApplication.getApplication().logout(this);
            // Returning false without calling super skips BaseActivity's handling of this key
            // press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
