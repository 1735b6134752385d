/*
 * Collects a free-text feedback message and sends it with UserApiClient.sendLog, showing a
 * progress dialog while the request runs. The isClickSubmit flag is set when a request starts and
 * cleared only on failure, so repeated taps cannot send a second request while one is pending.
 * Success closes the screen; failure shows the returned message and lets the user submit again.
 */
package com.garvolix.practice.ui.main.me.team.major;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

public class TeamMajorFeedBackActivity extends BaseActivity {

    private EditText feedback_et;
    private Button submit_btn;
    /**
     * True from the start of a request until it fails, and it stays true after success because the
     * screen finishes.
     */
    private boolean isClickSubmit;
    private ProgressDialogFragment.ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_major_feedback);
        initTitle();
        initView();
    }

    private void initTitle() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_major_feedback_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_feedback_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initView() {
        feedback_et = (EditText) findViewById(R.id.feedback_et);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isClickSubmit) {
                    submitFeedBack();
                }
            }
        });
    }

    private void submitFeedBack() {
        String content = feedback_et.getText().toString();
        // Empty input shows a prompt and sends nothing, leaving the flag unset.
        if (StringUtils.isEmpty(content)) {
            ToastUtil.show(this, "请输入反馈内容");
        } else {
            isClickSubmit = true;
            // The dialog is created once and reused on later retries.
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            }
            progressDialog.show(R.string.please_wait_text);
            // The constant "1" is passed to sendLog unchanged on every submission.
            UserApiClient.getInstance().sendLog(this, content, "1", new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> iModelBinding, boolean isSucc) {
                    if (isSucc) {
                        finish();
                        ToastUtil.show(TeamMajorFeedBackActivity.this, "反馈成功");
                    } else {
                        isClickSubmit = false;
                        ToastUtil.show(TeamMajorFeedBackActivity.this, iModelBinding.getDisplayData().toString());
                    }
                    // Dismissed after both success and failure.
                    progressDialog.dismiss();
                }
            });
        }
    }

}
