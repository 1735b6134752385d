/*
 * Lets the user bind a new phone number: it sends an SMS code to the typed number, submits the
 * typed code, and after SMSSDK confirms the code it calls the server through
 * UserApiClient.changePhone. Setup mirrors the previous step: a countdown on the code button, an
 * SMSSDK EventHandler that forwards callbacks as Messages to a UI-thread Handler, and
 * unregistering in onDestroy. getVerification records the number that received the code in
 * verCodePhone, and requestHttpUpdatePhone sends that number. On server success it closes
 * UpdatePhoneProfileActivity and UpdatePhoneActivity through AppManager and finishes itself; on
 * failure it shows a dialog or a toast.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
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
import com.garvolix.practice.network.http.base.HttpUserResult;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneNextActivity extends BaseActivity {

	private UserConfig userConfig;

	private EditText phone_et;
	private EditText code_et;
	private Button verify_btn;

	private Button bind_phone_btn;

	private BaseTimer baseTime;
	private Handler handler;
	private EventHandler eventHandler;

	private ProgressDialogFragment.ProgressDialog progressDialog;

	private ShareSDKSMS shareSDKSMS;

	/**
	 * Set true only after a code request goes out and never cleared; bindPhone refuses to submit
	 * while it is false.
	 */
	private boolean isGetVerCode = false;

	/**
	 * Number the latest code was requested for; the server receives this, not the field text at
	 * bind time.
	 */
	private String verCodePhone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_update_phone_next);
		initTitleBar();
		initView();
		initData();
	}

	/**
	 * 初始化顶部导航条
	 */
	private void initTitleBar() {
		replaceFragment(R.id.fl_bindphone_title,
				DefaultTitleBarFragment.newInstance(new Builder()
						.setTitleRes(R.string.updatePhone_title)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	private void initView() {
		phone_et = (EditText) findViewById(R.id.phone_et);
		// Input is capped at 11 characters; the format itself is judged by StringUtils.isMobileNO
		// in isMobileCorrect.
		phone_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		code_et = (EditText) findViewById(R.id.code_et);
		code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		verify_btn = (Button) findViewById(R.id.verify_btn);
		verify_btn.setOnClickListener(onClick());

		bind_phone_btn = (Button) findViewById(R.id.bind_phone_btn);
		bind_phone_btn.setOnClickListener(onClick());
	}

	private View.OnClickListener onClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.verify_btn:
					// 获取验证码
					getVerification();
					break;
				case R.id.bind_phone_btn:
					// 绑定手机号码
					bindPhone();
					break;
				default:
					break;
				}
			}
		};
		return onClickListener;
	}

	// 获取数据
	@SuppressLint("HandlerLeak")
	private void initData() {
		userConfig = UserConfig.getInstance(this);

		// Same countdown as the previous step: onTick shows remaining whole seconds, e.g. 30500 ms
		// as 30, and onFinish re-enables the button.
		baseTime = new BaseTimer(120000, 1000);
		baseTime.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				verify_btn.setEnabled(false);
				verify_btn
						.setBackgroundResource(R.drawable.btn_rounded_disable);
				verify_btn.setTextColor(getResources().getColor(
						R.color.app_text_disable_color));
				verify_btn.setText("剩余" + millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				verify_btn
						.setBackgroundResource(R.drawable.btn_rounded_selector);
				verify_btn.setTextColor(getResources().getColor(
						R.color.app_text_brown_color));
				verify_btn.setEnabled(true);
				verify_btn.setText(R.string.regist_get_code);
			}
		});
		// 获取短信验证码
		shareSDKSMS = SMSVerificationFactory
				.getSMSVerification(this);

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				Log.e("result", "result=" + result);
				Activity currentActivity = AppManager.getAppManager()
						.currentActivity();

				// Acts only when this screen is the current activity; otherwise the message is
				// dropped without touching the dialog.
				if (currentActivity != null
						&& currentActivity.getClass().getSimpleName()
								.equals(UpdatePhoneNextActivity.class.getSimpleName())) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					return;
				}

				if (result == SMSSDK.RESULT_COMPLETE) {
					// A verified code alone does not change the number: requestHttpUpdatePhone
					// shows again the dialog just dismissed above, and the server call decides the
					// outcome.
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
						// 条用接口
						requestHttpUpdatePhone();

						Toast.makeText(UpdatePhoneNextActivity.this, "验证成功",
								Toast.LENGTH_SHORT).show();
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Toast.makeText(UpdatePhoneNextActivity.this, "验证码已经发送",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					String descString = "";
					((Throwable) data).printStackTrace();
					try {
					System.out.println("异常信息:"+((Throwable) data).getMessage());
					// String.valueOf turns a null message into the text null, which is not a JSON
					// object, so the catch path runs; a message such as {"description":"x"} toasts
					// x, and anything unparsable toasts the raw message passed through
					// StringUtils.filterNull.
					JSONObject josn=new JSONObject(String.valueOf(((Throwable) data).getMessage()));
		            System.out.println(josn.get("description").toString());
		            descString = josn.get("description").toString();
					} catch (JSONException e2) {
						e2.printStackTrace();
						descString = StringUtils.filterNull(((Throwable) data).getMessage());
					}
					
					Toast.makeText(UpdatePhoneNextActivity.this, descString,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
				// Packs event into arg1, result into arg2 and the payload into obj, matching how
				// handleMessage unpacks them on the UI thread.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};
		// 注册监听器
		SMSSDK.registerEventHandler(eventHandler);
	}

	// validate mobile phone
	private boolean isMobileCorrect() {
		// Empty and badly formatted numbers get different toasts; returns true only when both
		// checks pass.
		String mobile = phone_et.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(this, R.string.login_mobile_phone_text);
			return false;
		} else if (!StringUtils.isMobileNO(mobile)) {
			ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
			return false;
		}
		return true;
	}

	// validate SMS code format
	private boolean isIdCodeFormat() {
		String smsCode = code_et.getText().toString().trim();
		if (TextUtils.isEmpty(smsCode)) {
			ToastUtil.show(this, R.string.login_verification_code_hint_text);
			return false;
		}
		return true;
	}

	/**
	 * 获取验证码
	 */
	private void getVerification() {
		// Order: network, number format, then refusal when the typed number equals a non-empty
		// stored number; only then do the countdown and the request with country code 86 start.
		if (Tools.isNetworkConnected(this)) {
			String mobile = phone_et.getText().toString().trim();
			if (isMobileCorrect()) {
				String currentUserPhone = userConfig.getUserPhone();
				String userPhone = phone_et.getText().toString().trim();
				// An empty stored number skips this comparison, so any well-formed number passes.
				if (!StringUtils.isEmpty(currentUserPhone) && currentUserPhone.equals(userPhone)) {
					ToastUtil.show(this, R.string.shixi_bind_phone_repeat);
					return;
				}
				
				baseTime.start();
				shareSDKSMS.getVerificationCode("86", mobile);
				// Recorded right after the request call, so requestHttpUpdatePhone later sends the
				// number the code went to.
				verCodePhone = mobile;
				isGetVerCode = true;
			}
		} else {
			ToastUtil.show(this, R.string.network_close);
		}
	}

	private void bindPhone() {
		if (Tools.isNetworkConnected(this)) {
			// Repeats getVerification's number checks on the current field text before the code
			// checks, so an unchanged number is rejected before any code is submitted.
			if (isMobileCorrect()) {
				String currentUserPhone = userConfig.getUserPhone();
				String userPhone = phone_et.getText().toString().trim();
				if (!StringUtils.isEmpty(currentUserPhone) && currentUserPhone.equals(userPhone)) {
					ToastUtil.show(this, R.string.shixi_bind_phone_repeat);
					return;
				}
				if (isIdCodeFormat()) {
					// Only checks that some code was requested, not that the field still matches
					// verCodePhone.
					if (!isGetVerCode) {
						ToastUtil.show(this, "您还未获取验证码");
						return;
					}
					if (progressDialog == null) {
						progressDialog = new ProgressDialogFragment.ProgressDialog(this);
					}
					// The Handler dismisses this dialog when SMSSDK answers the submission.
					progressDialog.show(R.string.please_wait_text);
					String code = code_et.getText().toString().trim();
					shareSDKSMS.submitVerificationCode(code);
				}
			}
		} else {
			ToastUtil.show(this, R.string.network_close);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops ticks on this screen's button; unregistering stops
		// callbacks being posted to this Handler.
		baseTime.cancel();
		// 销毁回调监听接口
		SMSSDK.unregisterEventHandler(eventHandler);
	}

	/**
	 * Shows the wait dialog again and sends verCodePhone; the callback dismisses the dialog before
	 * acting on the result.
	 */
	private void requestHttpUpdatePhone() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		String mPhoneString = verCodePhone;
		  UserApiClient.getInstance().changePhone(this, mPhoneString, new UIListener() {
				
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (isSuccess) {
						// Closing both earlier steps means finishing this screen does not return
						// to them; the success toast uses this activity as context after finish()
						// is called.
						AppManager.getAppManager().finishActivity(UpdatePhoneProfileActivity.class);
						AppManager.getAppManager().finishActivity(UpdatePhoneActivity.class);
						finish();
						ToastUtil.show(UpdatePhoneNextActivity.this, "手机号修改成功");
					} else {
						// A null modelBinding on failure shows nothing beyond the dismissed
						// dialog.
						if (modelBinding != null) {
							// Any exception from the casts or from reading the result code is
							// caught and falls back to the display-data toast below.
							DefaultFailModelBinding failBinding = (DefaultFailModelBinding) modelBinding;
							try {
								HttpUserResult mResult = (HttpUserResult) failBinding.getmResult();
								// Code 020700 shows the server memo in a hint dialog and returns,
								// skipping the toast.
								if (mResult.getCode().equals("020700")) {
									showCustomDialog(mResult.getMemo());
									return;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							ToastUtil.show(UpdatePhoneNextActivity.this, modelBinding.getDisplayData().toString());
						}
					}
					
				}
			});
	}
	
	/**
	 * Both listener callbacks are empty, so confirming or cancelling runs no code of this
	 * activity.
	 */
	private void showCustomDialog(String hintText) {
		HintDialog hintDialog = new HintDialog(this);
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
