/*
 * Runs the phone sign-up screen in two modes chosen by the "registType" intent extra: normal
 * registration, or binding a phone after a third-party login. "Get code" checks the number, starts
 * a 120-second countdown on the button and asks the SMS SDK to send a code. SDK results arrive
 * through eventHandler, which repackages them as Messages for handler to process. The register
 * button validates the inputs, then either calls regist directly (normal, the code goes to the
 * server) or submits the code to the SDK first (binding), with regist running from handler once
 * that succeeds. A successful request ends in registerGo, which navigates onward and finishes this
 * screen.
 */
package com.garvolix.practice.ui.regist;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.garvolix.libs.sms.SMSVerificationFactory;
import com.garvolix.libs.sms.shareSDKSms.ShareSDKSMS;
import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.ThirdPartTemporaryUserConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.BaseHttpHeaderResult;
import com.garvolix.practice.network.getModel.DefaultFailModelBinding;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.GuideActivity;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.login.AgreementActivity;
import com.garvolix.practice.ui.login.LoginActivity;
import com.garvolix.practice.ui.login.next.LoginNextProfileActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.LoginChatServerAsyncTask;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {
    /**
     * Values of the "registType" extra; every check compares against THIRD_PART_REGIST only, so
     * any other value behaves as normal registration.
     */
    public static final int NOMAL_REGIST = 17;
    public static final int THIRD_PART_REGIST = 18;
    /**
     * 用来标识是否已获取验证码
     */
    private boolean isGetVerCode = false;
    /**
     * 短信sdk版本号
     */
    private String smsVersion = "1.3.1";

    /**
     * 判断是正常注册还是第三方注册 默认正常注册
     */
    private int registType = NOMAL_REGIST;

    /**
     * 计数器
     */
    private MyCount myCount;
    private ShareSDKSMS shareSDKSMS;
    private EditText mobilePhoneET;
    private EditText passwordBT;
    private EditText verificationCodeET;
    private Button verificationBT;
    private TextView tvProtocol;
    private Handler handler;
    private EventHandler eventHandler;
    private String descString;
	/**
	 * Created lazily in clickRegist once validation passes, so it stays null until then; every use
	 * null-checks it.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
    //注册请求的次数，返回099999时重试一次
    private int requestCount=0;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_regist_layout);
        initTitleBar();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        // The extra is read here, before initContentView and initData run, so registType is
        // settled before any click can reach regist or clickRegist.
        registType = getIntent().getIntExtra("registType", NOMAL_REGIST);
        if (registType == THIRD_PART_REGIST) {
            replaceFragment(R.id.fl_regist_title, DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.regist_title_binding).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegistActivity.this.finish();
                }
            })));
        } else {
            replaceFragment(R.id.fl_regist_title, DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.regist_title).setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegistActivity.this.finish();
                }
            })));
        }
    }

    @SuppressLint("HandlerLeak")
    private void initData() {
        shareSDKSMS = SMSVerificationFactory.getSMSVerification(this);

        // Created in onCreate, so it is bound to the main thread's looper and handleMessage can
        // touch views and show toasts whatever thread the SDK reports on.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                Log.e("result", "result=" + result);
                // arg1 carries the SDK event and arg2 its result code, as packed by afterEvent
                // below.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
                        Toast.makeText(RegistActivity.this, "验证成功", Toast.LENGTH_SHORT).show();
                        // Only the binding after a third-party login submits the code, and it
                        // binds the phone once the code is right.
                        regist();
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(RegistActivity.this, "验证码已经发送", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    try {
                        System.out.println("异常信息:" + ((Throwable) data).getMessage());
                        JSONObject josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
                        System.out.println(josn.get("description").toString());
                        descString = josn.get("description").toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        descString = ((Throwable) data).getMessage();
                    }
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
                    Toast.makeText(RegistActivity.this, descString, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Only forwards the SDK's event, result and data into a Message; all handling happens in
        // handler.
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
        // Stays registered until a successful normal registration or onDestroy unregisters it.
        SMSSDK.registerEventHandler(eventHandler);
    }

    private void initContentView() {
        mobilePhoneET = (EditText) findViewById(R.id.et_mobile);
        passwordBT = (EditText) findViewById(R.id.et_password_regist);
        verificationCodeET = (EditText) findViewById(R.id.et_verification_regist);
        tvProtocol = (TextView) findViewById(R.id.tv_regist_protocol);
        verificationBT = (Button) findViewById(R.id.bt_verification);
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegistActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });
        verificationBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickVerification();
            }
        });
        Button registBT = (Button) findViewById(R.id.bt_regist_commit);
        registBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting here gives each button press its own single retry: the callback counts
                // 1 on the first failure (retry allowed) and 2 on the second (error shown).
                requestCount=0;
                clickRegist();
            }
        });
    }

    /**
     * 判断手机号码格式
     */
    private boolean isMobileCorrect() {
        boolean isPass = false;
        // Checks emptiness first, then format, showing a different toast for each, so only one
        // message appears per attempt.
        if (TextUtils.isEmpty(mobilePhoneET.getText().toString().trim())) {
            ToastUtil.show(this, R.string.login_mobile_phone_text);
        } else if (!StringUtils.isMobileNO(mobilePhoneET.getText().toString().trim())) {
            ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
        } else {
            isPass = true;
        }
        return isPass;
    }


    /**
     * 点击获取验证码
     */
    private void clickVerification() {
        if (isMobileCorrect()) {
            // 120000 ms total with a tick every 1000 ms; MyCount disables the button for that
            // span.
            myCount = new MyCount(120000, 1000);
            myCount.start();
            shareSDKSMS.getVerificationCode("86", mobilePhoneET.getText().toString().trim());
            // Set as soon as the request is sent, without waiting for the SDK result, and never
            // cleared here, so clickRegist only checks that a code was asked for at least once.
            isGetVerCode = true;
        }
    }
    /**
     * 注册
     */
    private void regist(){
    	// The third-party type is only used by the binding request below.
    	String type = ThirdPartTemporaryUserConfig.getInstance().getType();

        // The password is hashed with Md5Utils before being sent, in both modes.
        String passwrodMd5 = Md5Utils.md5(passwordBT.getText().toString().trim());
        String smsVerifyCode = verificationCodeET.getText().toString().trim();

        String machineType = Build.MODEL.toString();           // 机型
        String systemVersion = Build.VERSION.RELEASE.toString(); // 系统版本
        String imei = Tools.getIMEI(this); 
        
        // In binding mode handler has just dismissed the code-check dialog, so it reappears here
        // with the submitting message; in normal mode clickRegist created it and nothing has shown
        // it yet.
        if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show(R.string.regist_commit_toast);
		}

        if (registType == THIRD_PART_REGIST) {
			// The binding request sends phone, hashed password and type only; the SMS code was
			// already checked through the SDK in clickRegist.
			UserApiClient.getInstance().updatePhone(this, mobilePhoneET.getText().toString(), passwrodMd5, type, new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					if (isSuccess) {

						registerGo();
					} else {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						ToastUtil.show(RegistActivity.this, modelBinding.getDisplayData().toString());
					}

				}
			});
		} else {
			// The normal request sends the code to the server together with the SDK version
			// string, device model, OS release and IMEI.
			UserApiClient.getInstance().regist(RegistActivity.this, mobilePhoneET.getText().toString().trim(), passwrodMd5, smsVerifyCode, smsVersion, "1", machineType, systemVersion, imei, new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					// Counted on every response, success or failure, which feeds the single-retry
					// rule.
					requestCount++;
					if (isSuccess) {

						registerGo();
						// Stops SDK callbacks after success; registerGo has already finished the
						// activity by this point.
						SMSSDK.unregisterEventHandler(eventHandler);
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					} else {
						if (modelBinding != null) {
							// Assumes a failed non-null binding is a DefaultFailModelBinding; a
							// failed cast or a null code lands in the catch and falls through to
							// the error toast.
							DefaultFailModelBinding failBinding = (DefaultFailModelBinding)modelBinding;
							try {
								BaseHttpHeaderResult mResult = (BaseHttpHeaderResult) failBinding.getmResult();
								// Retries only on that exact code and only while requestCount is
								// below 2; the return skips the toast and dismissal because the
								// retry reuses the open dialog.
								if(mResult.getCode().equals("099999")&&requestCount<2){
									regist();
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							ToastUtil.show(RegistActivity.this, modelBinding.getDisplayData().toString());
						}

						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}
			});
		}
    }
    
    /**
     * 判断密码格式
     * @return
     */
    private boolean isPwdFormat(){
    	// Format rules live in StringUtils.isPasswordFormatCorrect; this only adds the toast.
    	boolean isPass = true;
    	 if (!StringUtils.isPasswordFormatCorrect(passwordBT.getText().toString().trim())) {
			ToastUtil.show(RegistActivity.this, R.string.regist_passworderror_toast);
			isPass = false;
		 }
    	 return isPass;
    }
    
    /**
     * 判断短信验证码是否输入
     * @return
     */
    private boolean isIdCodeFormat(){
    	boolean isPass = true;
    	// Checks only that something was typed; the code's correctness is decided by the server or
    	// the SDK.
    	if (TextUtils.isEmpty(verificationCodeET.getText().toString().trim())) {
			ToastUtil.show(RegistActivity.this, R.string.login_verification_code_hint_text);
			isPass = false;
		} 
    	return isPass;
    }

    /**
     * 点击注册
     */
    private void clickRegist() {
        // Network is checked before any field so no validation toast appears when offline.
        if (!Tools.isNetworkConnected(this)) {
            ToastUtil.show(this, R.string.network_close);
            return;
        }

        // The && chain stops at the first failing check, so the user sees one toast at a time.
        if (isMobileCorrect() && isPwdFormat() && isIdCodeFormat()) { // 登录的手机号码必须正确
        	 // Blocks submission until "get code" has succeeded at least once.
        	 if (!isGetVerCode) {
             	ToastUtil.show(RegistActivity.this, "您还未获取验证码");
             	return;
              }

             if(progressDialog==null){
            	 progressDialog = new ProgressDialogFragment.ProgressDialog(this);
             }

             if (registType == THIRD_PART_REGIST) {
                 // The phone binding request carries no code, so the code is checked here first.
                 progressDialog.show(R.string.regist_test_idcode);
                 shareSDKSMS.submitVerificationCode(verificationCodeET.getText().toString().trim());
             } else {
                 regist();
             }
        }

    }

    /**
     * 注册成功后登录聊天服务器并跳转
     */
    private void registerGo() {
        // Chat login starts only when an IM user name is stored; navigation below runs either way.
        String imUserName = UserConfig.getInstance(this).getImUserName();
        if (!StringUtils.isEmpty(imUserName)) {
            LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(this);
            loginChatServerAsyncTask.execute();
        }
        UserConfig userConfig = UserConfig.getInstance(this);
        // A user type of "0" goes to the profile-completion screen; any other type goes to the
        // main tabs.
        if (userConfig.getUserType().equals("0")) {
            Intent intent = new Intent(this, LoginNextProfileActivity.class);
            startActivity(intent);
        } else {
            // Guide, tab and login screens are finished and the first-run flag cleared before a
            // fresh TabBarActivity starts with isWelcome set.
            AppManager.getAppManager().finishActivity(GuideActivity.class);
            PreferenceConfig preference = PreferenceConfig.getInstance(this);
            preference.setFirst(false);
            AppManager.getAppManager().finishActivity(TabBarActivity.class);
            AppManager.getAppManager().finishActivity(LoginActivity.class);
            Intent intent = new Intent(this, TabBarActivity.class);
            intent.putExtra("isWelcome", true);
            startActivity(intent);
        }
        // Runs on both paths, so a successful registration always closes this screen.
        this.finish();
    }

    /**
     * 短信验证计时器
     */
    class MyCount extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the enabled look and original label once the countdown ends.
            verificationBT.setBackgroundResource(R.drawable.btn_rounded_selector);
            verificationBT.setTextColor(RegistActivity.this.getResources().getColor(R.color.app_text_brown_color));
            verificationBT.setEnabled(true);
            verificationBT.setText("获取验证码");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Re-applied on every tick; for example millisUntilFinished 119500 divides to 119
            // seconds shown.
            verificationBT.setEnabled(false);
            verificationBT.setBackgroundResource(R.drawable.btn_rounded_disable);
            verificationBT.setTextColor(RegistActivity.this.getResources().getColor(R.color.app_text_disable_color));
            verificationBT.setText("剩余" + (millisUntilFinished / 1000) + "秒");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating the button after the screen is gone.
        if (myCount != null) {
            myCount.cancel();
        }
        //注销短信回调
        try {
            // Unregistering can run a second time after a successful normal registration; any
            // exception is caught so the rest of cleanup still runs.
            SMSSDK.unregisterEventHandler(eventHandler);
            System.out.println("--------------------短信注销回调接口调用---------------------");
        } catch (Exception e) {
			e.printStackTrace();
		}

        // Dismisses a dialog still showing if the screen closes while a request or code check is
        // pending.
        if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
    }
}
