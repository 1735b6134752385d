/*
 * Resets a forgotten password through an SMS code. getVerification checks the phone number, starts
 * a 120-second button countdown and requests a code through ShareSDKSMS. Submitting checks all
 * three fields, then submits the code. SMSSDK reports results through eventHandler, which forwards
 * them to a Handler that runs on the main thread. A completed verification triggers findPwd, which
 * sends the phone number and the MD5 of the new password to UserApiClient. The activity finishes
 * whether that call succeeds or fails.
 */
package com.garvolix.practice.ui.regist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;
import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button btFindIdCode;                //获取验证码按钮
    private Button btFindPwdCommit;             //提交按钮
    private EditText etPhoneNumber;             //手机号输入框
    private EditText etFindIdCode;              //验证码输入框
    private EditText etNewPassword;             //新密码输入框

    private MyCount myCount;                    //倒计时

    /**
     * Set as soon as a code is requested and never reset; submission is refused while it is false.
     */
    private boolean isGetVerCode = false;       //是否已经获取验证码标志位
    private EventHandler eventHandler;
    private ShareSDKSMS shareSDKSMS;
    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Holds the "titleRes" intent extra; 0 means the default forget_title string is used.
     */
    private int titleRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        titleRes = getIntent().getIntExtra("titleRes", 0);

        initTitleBar();
        initView();
        initData();
        initListener();

    }

    /**
     * 初始化Title
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_findpwd_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(titleRes == 0 ? R.string.forget_title : titleRes).setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        FindPasswordActivity.this.finish();
                    }
                })));
    }

    /**
     * 初始化View
     */
    private void initView() {
        // The dialog is created here once. findPwd calls show on it without a null check, so
        // initView must run before any submission.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
        }
        etPhoneNumber = (EditText) findViewById(R.id.et_mobile_findpwd);
        etFindIdCode = (EditText) findViewById(R.id.et_verification_findpwd);
        etNewPassword = (EditText) findViewById(R.id.et_new_password);
        btFindIdCode = (Button) findViewById(R.id.bt_idcode_findpwd);
        btFindPwdCommit = (Button) findViewById(R.id.bt_forget_commit);

        shareSDKSMS = SMSVerificationFactory.
                getSMSVerification(FindPasswordActivity.this);
    }

    private Handler handler;

    /***
     * 初始化数据
     */
    @SuppressLint("HandlerLeak")
    private void initData() {
        // The handler is built on the main thread in onCreate, so it runs on that thread's looper.
        // This lets handleMessage touch views even when SMSSDK calls back from another thread.
        handler = new Handler() {
            private String descString;
            private String status;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The fields are unpacked in the same order afterEvent packed them: arg1 is the
                // event, arg2 the result, and obj the data.
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);

                Log.e("result", "result=" + result);
                // Only RESULT_COMPLETE counts as success. Every other result casts data to
                // Throwable before using it.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //验证码验证成功,修改密码
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // findPwd runs only after the submitted code is confirmed, so the password
                        // change never goes out unverified.
                        findPwd();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(FindPasswordActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    //结果失败  解析错误信息
                    try {
                        System.out.println("异常信息:" + ((Throwable) data).getMessage());
                        // The error message is parsed as JSON with "description" and "status"
                        // keys. If it is not JSON, or a key is missing, the raw message becomes
                        // the description.
                        JSONObject josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
                        descString = josn.get("description").toString();
                        status = josn.get("status").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        descString = ((Throwable) data).getMessage();
                    }
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A fixed fallback text is shown when the description is empty.
                    Toast.makeText(FindPasswordActivity.this, StringUtils.isEmpty(descString) ? "验证错误" : descString, Toast.LENGTH_SHORT).show();
                }
            }
        };

        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                // A Message is used because afterEvent may run off the main thread; the handler
                // does the UI work instead.
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };

        // Paired with unregisterAllEventHandler in onDestroy, so callbacks stop once the activity
        // is gone.
        SMSSDK.registerEventHandler(eventHandler); //注册短信回调
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        btFindIdCode.setOnClickListener(this);
        btFindPwdCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.bt_idcode_findpwd:
                //获取验证码
                getVerification();
                break;
            case R.id.bt_forget_commit:
                // Only submission checks connectivity; requesting a code does not.
                if (Tools.isNetworkConnected(this)) {
                    //点击找回
                    clickFindPwd();
                } else {
                    ToastUtil.show(this, R.string.pull_to_refresh_network_error);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 点击找回
     */
    private void clickFindPwd() {
        // The checks short-circuit in order (phone, then code, then password), so only the first
        // failing check shows its toast.
        if (isMobileCorrect() && isIdCodeFormat() && isPwdCorrect()) {
            if (!isGetVerCode) {
                ToastUtil.show(this, "您还未获取验证码");
            } else {
                if (progressDialog != null) {
                    progressDialog.show(R.string.regist_test_idcode);
                }
                // The outcome arrives asynchronously through eventHandler and handler, which
                // dismiss the dialog shown just above.
                shareSDKSMS.submitVerificationCode(etFindIdCode.getText().toString().trim());
            }
        }
    }

    /**
     * 找回密码
     */
    private void findPwd() {
        progressDialog.show(R.string.please_wait_text);
        // The new password is trimmed and then MD5-hashed before it is sent.
        String newPassword = Md5Utils.md5(etNewPassword.getText().toString().trim());
        UserApiClient.getInstance().findPassword(this, etPhoneNumber.getText().toString(), newPassword, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> objectBinding, boolean isSuccess) {
                // Both branches dismiss the dialog and finish the activity. On failure the toast
                // is shown after finish(), using the finishing activity as its context.
                if (isSuccess) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(FindPasswordActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
                    FindPasswordActivity.this.finish();
                } else {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    FindPasswordActivity.this.finish();
                    ToastUtil.show(FindPasswordActivity.this, R.string.alter_fail_toast);
                }
            }
        });
    }

    /***
     * 请求发送验证码
     */
    private void getVerification() {
        if (isMobileCorrect()) {
            //手机号格式正确
            myCount = new MyCount(120000, 1000);
            myCount.start();
            //发送验证码
            shareSDKSMS.getVerificationCode("86", etPhoneNumber.getText().toString().trim());
            // Set once the request is issued, before SMSSDK confirms that it was sent.
            isGetVerCode = true;
        }
    }

    /**
     * 手机号是否正确
     */
    private boolean isMobileCorrect() {
        // The empty check comes first, so an empty field and a malformed number produce different
        // toasts.
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString().trim())) {
            ToastUtil.show(this, R.string.login_mobile_phone_text);
            return false;
        } else {
            if (!StringUtils.isMobileNO(etPhoneNumber.getText().toString().trim())) {
                ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
                return false;
            }
        }
        return true;
    }

    /**
     * 验证码格式是否正确
     */
    private boolean isIdCodeFormat() {
        if (TextUtils.isEmpty(etFindIdCode.getText().toString().trim())) {
            ToastUtil.show(this, R.string.login_verification_code_hint_text);
            return false;
        }
        return true;
    }

    /**
     * 判断密码格式是否正确
     */
    private boolean isPwdCorrect() {
        if (!StringUtils.isPasswordFormatCorrect(etNewPassword.getText().toString().trim())) {
            ToastUtil.show(this, R.string.regist_passworderror_toast);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from updating the button after the
        // activity is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
        SMSSDK.unregisterAllEventHandler();
    }

    /***
     * 计时函数
     *
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled state, the style and the original label once the countdown
            // ends.
            btFindIdCode.setBackgroundResource(R.drawable.btn_rounded_selector);
            btFindIdCode.setTextColor(getResources().getColor(R.color.app_text_brown_color));
            btFindIdCode.setEnabled(true);
            btFindIdCode.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick disables and restyles the button again. The label uses integer seconds, so
            // 119500 ms remaining displays as 119.
            btFindIdCode.setEnabled(false);
            btFindIdCode.setBackgroundResource(R.drawable.btn_rounded_disable);
            btFindIdCode.setTextColor(getResources().getColor(R.color.app_text_disable_color));
            btFindIdCode.setText("剩余" + millisUntilFinished / 1000 + "秒");
        }
    }
}
