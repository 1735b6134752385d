/*
 * Shows a small copy screen: any touch closes it, and the copy action puts the launching intent's
 * "content" text on the clipboard before closing.
 */
package com.garvolix.practice.ui.main.edit;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;

public class ContextMenuActivity extends BaseActivity {
    private ClipboardManager clipboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clipboard =  (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        setContentView(R.layout.activity_context_menu_copy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event that reaches the activity closes it, and returning true marks the event
        // as handled.
        finish();
        return true;
    }

    /**
     * Copies the "content" extra from the launching intent, then closes.
     */
    public void copy(View view) {
        clipboard.setText(getIntent().getStringExtra("content"));
        finish();
    }
}
