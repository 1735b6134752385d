/*
 * Handles binding a phone number to the current account: the user enters a number, may request an
 * SMS code, and then submits the bind request to the app's own server. Clicks pass through shared
 * format and already-bound checks, then a request-count window decides whether an SMS code is
 * needed. Replies from SMSSDK arrive through eventHandler and are forwarded to handler, which
 * shows toasts. The bind result comes back through a UIListener. On success the activity finishes,
 * and when opened with type 1 it also starts the chat login and opens the main tab screen.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpFailCode;
import com.garvolix.practice.network.http.base.HttpUserResult;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.LoginChatServerAsyncTask;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机界面
 */
public class BindPhoneActivity1 extends BaseActivity {
    private EditText mobile_et;
    private EditText verification_et;
    private Button verification_btn;
    private Button btn_bind_phone;

    /**
     * Set to true only after an SMS code is requested, and never reset. bindPhone refuses a
     * verified bind until it is true.
     */
    private boolean isGetVerCode = false;
    //缓存的第一次获取验证码的时间
    private long cacheFirstTime;
    //缓存的获取验证码次数
    private int cacheVerifyCount;
    //缓存的获取过验证码的手机号
    private String cachePhone;

    /**
     * Two-minute countdown that keeps the get-code button disabled and shows the seconds left. It
     * is started in getVerification and cancelled in onDestroy.
     */
    private BaseTimer baseTime;
    /**
     * Created lazily by requestBindPhone and reused. The handler dismisses it when a code-submit
     * event succeeds.
     */
    private ProgressDialogFragment.ProgressDialog progressDialog;

    private EventHandler eventHandler;
    private Handler handler;
    private ShareSDKSMS shareSDKSMS;
    /**
     * Read from the intent with a default of 0. Only the value 1 triggers the chat login and the
     * jump to TabBarActivity after a successful bind.
     */
    private int type = 0;

    public static final String KEY_TYPE = "type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone1);
        type = getIntent().getIntExtra(KEY_TYPE, 0);
        initTitleBar();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering the SMS handler, dropping queued messages and cancelling the timer stop
        // late callbacks from touching views after the activity is gone. All three objects are
        // created in initData, which onCreate always runs.
        SMSSDK.unregisterEventHandler(eventHandler);
        handler.removeCallbacksAndMessages(null);
        baseTime.cancel();
        super.onDestroy();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_bindphone_title, DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.shixi_bind_phone_text).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        })));
    }

    private void initView() {
        mobile_et = (EditText) findViewById(R.id.mobile_et);
        verification_et = (EditText) findViewById(R.id.verification_et);
        verification_btn = (Button) findViewById(R.id.verification_btn);
        verification_btn.setOnClickListener(onClick());
        btn_bind_phone = (Button) findViewById(R.id.btn_bind_phone);
        btn_bind_phone.setOnClickListener(onClick());
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        // 120000 ms in total with a tick every 1000 ms, so the label counts down from about 119
        // seconds.
        baseTime = new BaseTimer(2 * 60 * 1000, 1000);
        baseTime.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                verification_btn.setEnabled(false);
                verification_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
                verification_btn.setTextColor(getResources().getColor(R.color.app_text_disable_color));
                verification_btn.setText("剩余" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                //计时完毕
                verification_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
                verification_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
                verification_btn.setEnabled(true);
                verification_btn.setText(R.string.regist_get_code);
            }
        });
        shareSDKSMS = SMSVerificationFactory.getSMSVerification(this);
        // Created on the main thread during onCreate, so handleMessage runs there and may show
        // toasts. Messages carry the SMS event in arg1, the result in arg2 and the payload in obj.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                Log.e("result", "result=" + result);
                // -1: 操作成功
                if (result == -1) {
                    // 3: 提交验证码
                    if (event == 3) {
                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(BindPhoneActivity1.this, "验证成功", Toast.LENGTH_SHORT).show();
                    // 2: 获取验证码
                    } else if (event == 2) {
                        Toast.makeText(BindPhoneActivity1.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    String descString = "";
                    try {
                        System.out.println("异常信息:" + ((Throwable) data).getMessage());
                        JSONObject josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
                        System.out.println(josn.get("description").toString());
                        descString = josn.get("description").toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        descString = ((Throwable) data).getMessage();
                    }
                    Toast.makeText(BindPhoneActivity1.this, descString, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Packs each SMSSDK callback into a Message and hands it to handler, so all UI work
        // happens on the main thread.
        eventHandler = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };

        SMSSDK.registerEventHandler(eventHandler);
    }

    /**
     * Each call returns a new listener that dispatches on the clicked view's id, so both buttons
     * share one click path.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.verification_btn://获取验证码
                        getVerification();
                        break;
                    case R.id.btn_bind_phone://绑定手机号
                        bindPhone();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * 缓存获取验证码记录
     */
    private void cacheVerify() {
        // Counts repeated requests per number. The same number increments the count, while a new
        // number or no cached number restarts it at 1 and records the current time as the window
        // start. For example, requesting for A, A, then B leaves count 1 with B cached.
        String mobileNo = mobile_et.getText().toString();
        if (!StringUtils.isEmpty(cachePhone)) {
            if (mobileNo.equals(cachePhone)) {
                cacheVerifyCount++;
            } else {
                cachePhone = mobileNo;
                cacheVerifyCount = 1;
                cacheFirstTime = System.currentTimeMillis();
            }
        } else {
            cachePhone = mobileNo;
            cacheVerifyCount = 1;
            cacheFirstTime = System.currentTimeMillis();
        }
    }

    /**
     * @param isBind 是否绑定
     * @return 是否需要验证码
     */
    private boolean isRequireVerify(boolean isBind) {
        // The threshold is 3 requests when called from bindPhone and 4 when called from
        // getVerification.
        int times;
        if (isBind) {
            times = 3;
        } else {
            times = 4;
        }
        boolean hasRequire;
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - cacheFirstTime;
        int minute5 = 360000;//时间窗口（毫秒）
        // Returns false only when both the window has passed and the count reached the threshold.
        // For example, diff 400000 with count 4 gives 1 & 1 = 1, so no code is required. Diff
        // 100000 with count 4 gives 0 & 1 = 0, so a code is required.
        hasRequire = ((diff > minute5 ? 1 : 0) & (cacheVerifyCount >= times ? 1 : 0)) == 0;
        return hasRequire;
    }

    /**
     * 判断手机号码是否正确
     *
     * @return
     */
    private boolean isMobileCorrect() {
        // Shows a different toast for an empty number and for a malformed one. It returns true
        // only when the number passes StringUtils.isMobileNO.
        String mobile = mobile_et.getText().toString().trim();
        boolean isCorrect = false;
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(BindPhoneActivity1.this, R.string.login_mobile_phone_text);
        } else if (!StringUtils.isMobileNO(mobile)) {
            ToastUtil.show(BindPhoneActivity1.this, R.string.login_mobile_phone_hint_text);
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * @return 是否符合验证码规则
     */
    private boolean isIdCodeFormat() {
        boolean isCorrect;
        // Only checks that the code is not blank; the code itself is checked by the server.
        if (TextUtils.isEmpty(verification_et.getText().toString().trim())) {
            ToastUtil.show(BindPhoneActivity1.this, R.string.login_verification_code_hint_text);
            isCorrect = false;
        } else {
            isCorrect = true;
        }
        return isCorrect;
    }

    /**
     * 获取验证码
     */
    private void getVerification() {
        // Repeats bindPhone's three-way check against the number stored in UserConfig. A matching
        // number is reported as already bound, and a different stored number opens a hint dialog.
        // Only when no number is stored does the request proceed.
        String userPhone = mobile_et.getText().toString().trim();
        if (isMobileCorrect()) {
            String currentUserPhone = UserConfig.getInstance(this).getUserPhone();
            if (StringUtils.isEmpty(currentUserPhone) == false
                    && currentUserPhone.equals(userPhone) == true) {
                ToastUtil.show(BindPhoneActivity1.this, R.string.shixi_bind_phone_repeat);
            } else if (StringUtils.isEmpty(currentUserPhone) == false
                    && currentUserPhone.equals(userPhone) == false) {
                showCustomDialog(getString(R.string.shixi_bind_phone_nodiff));
            } else {
                //开启计时 请求验证码
                baseTime.start();
                cacheVerify();
                if (isRequireVerify(false)) {
                    // Requests a code for the trimmed number with country code 86. The outcome
                    // arrives later as event 2 in the handler.
                    shareSDKSMS.getVerificationCode("86",
                            mobile_et.getText().toString().trim());
                    isGetVerCode = true;
                } else {
                    //不需要获取验证码的情况下首先请求绑定接口
                    requestBindPhone(false);
                }
            }
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone() {
        // Uses the same already-bound checks as getVerification. With verification required it
        // needs a non-blank code and a prior code request before sending a verified bind.
        // Otherwise it binds without a code.
        String userPhone = mobile_et.getText().toString().trim();
        if (isMobileCorrect()) {
            String currentUserPhone = UserConfig.getInstance(this).getUserPhone();
            if (StringUtils.isEmpty(currentUserPhone) == false
                    && currentUserPhone.equals(userPhone) == true) {
                ToastUtil.show(BindPhoneActivity1.this, R.string.shixi_bind_phone_repeat);
            } else if (StringUtils.isEmpty(currentUserPhone) == false
                    && currentUserPhone.equals(userPhone) == false) {
                showCustomDialog(getString(R.string.shixi_bind_phone_nodiff));
            } else {
                // Passes true, so the threshold here is 3 requests, one lower than when requesting
                // a code.
                if (isRequireVerify(true)) {
                    if (isIdCodeFormat()) {
                        //绑定手机号 验证验证码
                        if (!isGetVerCode) {
                            ToastUtil.show(BindPhoneActivity1.this, "您还未获取验证码");
                        } else {
                            requestBindPhone(true);
                        }
                    }
                } else {
                    requestBindPhone(false);
                }
            }

        }
    }

    /**
     * 自己服务器的绑定手机号请求
     *
     * @param isVerify 是否验证验证码
     */
    private void requestBindPhone(boolean isVerify) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(BindPhoneActivity1.this);
        }
        // The dialog stays up until the UIListener callback dismisses it, on success and on
        // failure.
        progressDialog.show(R.string.please_wait_text);
        String userPhone = mobile_et.getText().toString().trim();
        String smsVerifyCode = verification_et.getText().toString().trim();
        // Fixed values sent with every bind request alongside the number and the code.
        String shareSDKVersion = "1.3.1";
        String platFormCode = "1";
        String normalBinding;
        // "1" asks the server to check the SMS code and "2" binds without it. The code field is
        // sent in both cases, even when blank.
        if (isVerify) {
            normalBinding = "1";
        } else {
            normalBinding = "2";
        }
        UserApiClient.getInstance().binding2(BindPhoneActivity1.this, userPhone,
                smsVerifyCode, shareSDKVersion, platFormCode, normalBinding, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSucccess) {
                        progressDialog.dismiss();
                        if (isSucccess) {
                            // Result code 106 is set before finish so the calling screen receives
                            // it.
                            setResult(106);
                            finish();
                            ToastUtil.show(BindPhoneActivity1.this, "手机号绑定成功");
                            // type 1 comes from the intent extra. Here the chat login runs only
                            // when an IM user name is stored, and the login screen is then closed.
                            if (type == 1) {
                                String imUserName = UserConfig.getInstance(BindPhoneActivity1.this).getImUserName();
                                if (!StringUtils.isEmpty(imUserName)) {
                                    LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(BindPhoneActivity1.this);
                                    loginChatServerAsyncTask.execute();
                                }
                                //关闭登录界面
                                AppManager.getAppManager().finishActivity(LoginActivity.class);
                                Intent intent = new Intent(BindPhoneActivity1.this, TabBarActivity.class);
                                // Starts the main tab screen with isWelcome set to true.
                                intent.putExtra("isWelcome", true);
                                startActivity(intent);
                            }
                        } else {
                            // A null modelBinding on failure leaves only the dismissed progress
                            // dialog, with no message.
                            if (modelBinding != null) {
                                DefaultFailModelBinding failBinding = (DefaultFailModelBinding) modelBinding;
                                try {
                                    // For the two bind-failure codes the server memo is shown in a
                                    // dialog and the method returns. Any other code, or an
                                    // exception while reading the result, falls through to a toast
                                    // of the display data.
                                    HttpUserResult mResult = (HttpUserResult) failBinding.getmResult();
                                    if (mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL.getCode())
                                            || mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL2.getCode())) {
                                        showCustomDialog(mResult.getMemo());
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                ToastUtil.show(BindPhoneActivity1.this, modelBinding.getDisplayData().toString());
                            }
                        }
                    }
                });
    }

    /**
     * Both listener callbacks are empty, so confirming or cancelling only closes the dialog. It is
     * used for already-bound and server bind-failure messages.
     */
    private void showCustomDialog(String hintText) {
        HintDialog hintDialog = new HintDialog(BindPhoneActivity1.this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        hintDialog.showBtn(hintText, R.string.shixi_bind_fail, true, false);
    }

}
