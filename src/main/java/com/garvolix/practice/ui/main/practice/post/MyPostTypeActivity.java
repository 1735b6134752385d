/*
 * Lets the user pick one of two kinds of practice entry, each behind a confirmation dialog, and
 * then moves on to the next screen. onCreate loads the shared PostParamsConfig, builds the title
 * bar and wires both buttons to the same kind of click listener. The listener opens a dialog only
 * while isShowDialog is false. Confirming the school dialog starts PostSearchCompanyActivity with
 * the typed keyword, confirming the self dialog starts PostPerfectActivity with a title resource,
 * and in both cases this screen finishes. Backing out through the title bar icon or the back key
 * clears postParamsConfig before finishing.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.PostSchoolTypeDialog;

/**
 * 实践选择 activity
 */
public class MyPostTypeActivity extends BaseActivity {

    /**
     * Shared parameter holder set in onCreate. It is cleared when the user backs out, but not when
     * a dialog confirm moves on to the next screen.
     */
    private PostParamsConfig postParamsConfig;

    private Button post_school_btn, post_self_btn;
    /**
     * True from the moment either dialog is shown until that dialog's confirm or cancel callback
     * runs. While it is set, taps on both buttons are ignored, so a second tap cannot stack
     * another dialog.
     */
    private boolean isShowDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_post_type);
        // Assigned before initTitleBar installs the back listener that clears it.
        postParamsConfig = PostParamsConfig.getInstance(this);
        initTitleBar();
        initContentView();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        DefaultTitleBarFragment titleFragment =
                DefaultTitleBarFragment.newInstance(new Builder().
                        setTitleRes(R.string.post_type_title).
                        setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                postParamsConfig.clear();
                                MyPostTypeActivity.this.finish();
                            }
                        }));
        replaceFragment(R.id.fl_my_post_type_title, titleFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here instead of by the default. The config is cleared and the
        // activity finishes. Returning false means super.onKeyDown is never reached for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            postParamsConfig.clear();
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置布局信息
     */
    private void initContentView() {
        post_school_btn = (Button) findViewById(R.id.post_school_btn);
        post_school_btn.setOnClickListener(onClick());

        post_self_btn = (Button) findViewById(R.id.post_self_btn);
        post_self_btn.setOnClickListener(onClick());

    }

    /**
     * Each call builds a new listener, so the two buttons get separate instances. Both dispatch on
     * the clicked view's id.
     */
    private View.OnClickListener onClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.post_school_btn:
                        if(!isShowDialog) {
                            showSchoolTypeHintDialog();
                        }
                        break;
                    case R.id.post_self_btn:
                        if(!isShowDialog) {
                            showSelfTypeHintDialog();
                        }
                        break;
                }
            }
        };
        return onClickListener;
    }
    
    /*===================================选择学校或公司选择============================*/
    
    @SuppressWarnings("SameParameterValue")
    private void showSchoolTypeHintDialog() {
        isShowDialog = true;
        PostSchoolTypeDialog schoolTypeDialog = new PostSchoolTypeDialog(this);
        // The dialog is four fifths of the width returned by Tools.getDisplayWidth. Integer
        // division runs first, so 1080 gives 1080 / 5 * 4 = 864, and 1082 also gives 864.
        schoolTypeDialog.setContentWidth(Tools.getDisplayWidth(this) / 5 * 4);
        schoolTypeDialog.setOnConfirmListener(new PostSchoolTypeDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String input) {
                // The entered text goes to the company search screen under the key "keyword".
                // Calling finish removes this screen, so backing out of the next one does not
                // return here. postParamsConfig is left uncleared.
                isShowDialog = false;
                Intent intent = new Intent();
                intent.putExtra("keyword", input);
                intent.setClass(MyPostTypeActivity.this, PostSearchCompanyActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                // Cancel only releases the guard, so the user can tap either button again.
                isShowDialog = false;
            }
        });
        schoolTypeDialog.show(R.string.search_company_hint);
    }
    
    /*===================================个人自建实践============================*/
    
    @SuppressWarnings("SameParameterValue")
    private void showSelfTypeHintDialog() {
        isShowDialog = true;
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setTitleGravity(Gravity.CENTER);
        hintDialog.setContentWidth(Tools.getDisplayWidth(this) / 5 * 4);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                isShowDialog = false;
                Intent intent = new Intent();
                // Passes the string resource id under "titleRes", not the resolved text.
                intent.putExtra("titleRes", R.string.post_self);
                intent.setClass(MyPostTypeActivity.this, PostPerfectActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancel() {
                isShowDialog = false;
            }
        });
        hintDialog.showBtn(R.string.post_self_hint, R.string.post_self_hint_title, true, true);
    }
    
}
