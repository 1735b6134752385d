/*
 * Confirms by SMS code that the user controls the phone number already stored in UserConfig, then
 * opens UpdatePhoneNextActivity. onCreate builds the title bar, binds the views and runs initData,
 * which shows the stored number, wires a countdown to the code button, gets the SMS helper and
 * registers an SMSSDK EventHandler that forwards each callback as a Message to a Handler created
 * on the UI thread. The code button starts the countdown and requests a code; the next button
 * submits the typed code, and the Handler shows the outcome.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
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
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePhoneActivity extends BaseActivity {

	private UserConfig userConfig;

	private TextView currentPhone_tv;
	private EditText code_et;
	private Button verify_btn;
	private Button next_btn;

	private BaseTimer baseTime;
	private Handler handler;
	private EventHandler eventHandler;

	private ProgressDialogFragment.ProgressDialog progressDialog;

	private ShareSDKSMS shareSDKSMS;

	/**
	 * Set to true once a code request has been sent and never cleared, so next() refuses to submit
	 * only before the first request in this activity's lifetime.
	 */
	private boolean isGetVerCode = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_update_phone);
		initTitleBar();
		initView();
		initData();
	}

	/**
	 * 初始化顶部导航条
	 */
	private void initTitleBar() {
		replaceFragment(R.id.fl_updatephone_title,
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

	public void initView() {
		currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
		code_et = (EditText) findViewById(R.id.code_et);
		// Caps the code at 4 characters; isIdCodeFormat checks only that it is non-empty.
		code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		verify_btn = (Button) findViewById(R.id.verify_btn);
		verify_btn.setOnClickListener(onClick());
		next_btn = (Button) findViewById(R.id.next_btn);
		next_btn.setOnClickListener(onClick());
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
				case R.id.next_btn:
					next();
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
	public void initData() {
		userConfig = UserConfig.getInstance(this);
		String userPhone = userConfig.getUserPhone();
		currentPhone_tv.setText(getString(
				R.string.updatePhone_currentPhone, userPhone));

		// onTick gets the remaining milliseconds and the label shows whole seconds by integer
		// division, e.g. 59999 ms shows 59; onFinish restores the enabled look and the original
		// text.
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

		// A Handler created without a Looper binds to the thread running initData, the UI thread,
		// so the view, dialog and toast work in handleMessage happens there rather than inside the
		// SMSSDK callback.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				Log.e("result", "result=" + result);
				// Only the screen on top reacts: when another activity is current, for example
				// UpdatePhoneNextActivity with its own registered EventHandler, the message is
				// dropped here without touching this screen's dialog.
				Activity currentActivity = AppManager.getAppManager()
						.currentActivity();

				if (currentActivity != null
						&& currentActivity.getClass().getSimpleName()
								.equals(UpdatePhoneActivity.class.getSimpleName())) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} else {
					return;
				}

				if (result == SMSSDK.RESULT_COMPLETE) {
					if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
						Toast.makeText(UpdatePhoneActivity.this, "验证成功",
								Toast.LENGTH_SHORT).show();

						startActivity(new Intent(UpdatePhoneActivity.this,
								UpdatePhoneNextActivity.class));
					} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
						Toast.makeText(UpdatePhoneActivity.this, "验证码已经发送",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// The failure path treats data as a Throwable whose message is JSON with a
					// description field, e.g. {"description":"x"} toasts x; unparsable text is
					// shown as is, and a null message leaves the toast text empty.
					String descString = "";
					((Throwable) data).printStackTrace();
					try {
					String message = ((Throwable) data).getMessage();
					System.out.println("异常信息:"+message);
					if (message != null) {
					JSONObject josn=new JSONObject(message);
		            System.out.println(josn.get("description").toString());
		            descString = josn.get("description").toString();
					}
					} catch (JSONException e2) {
						e2.printStackTrace();
						descString = ((Throwable) data).getMessage();
					}
					
					Toast.makeText(UpdatePhoneActivity.this, descString,
							Toast.LENGTH_SHORT).show();
				}
			}
		};
		eventHandler = new EventHandler() {
			public void afterEvent(int event, int result, Object data) {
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

	/**
	 * 获取验证码
	 */
	private void getVerification() {
		// Offline, nothing is started or sent and only a toast appears.
		if (Tools.isNetworkConnected(this)) {
			// The countdown starts before the request is sent, so the button is disabled at once;
			// a send failure arrives later through the Handler as a toast while the countdown
			// keeps running.
			baseTime.start();
			// Uses the stored number with country code 86, not anything typed on this screen.
			shareSDKSMS.getVerificationCode("86", userConfig.getUserPhone());
			isGetVerCode = true;
		} else {
			ToastUtil.show(this, R.string.network_close);
		}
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

	private void next() {
		if (Tools.isNetworkConnected(this)) {
			// Checks run in order: network, non-empty code, code already requested; only then is
			// the dialog shown and the code submitted, and the Handler dismisses the dialog when
			// SMSSDK answers.
			if (isIdCodeFormat()) {

				if (!isGetVerCode) {
					ToastUtil.show(this, "您还未获取验证码");
					return;
				}
				if (progressDialog == null) {
					progressDialog = new ProgressDialogFragment.ProgressDialog(this);
				}
				progressDialog.show(R.string.please_wait_text);
				String code = code_et.getText().toString().trim();
				shareSDKSMS.submitVerificationCode(code);
			}
		} else {
			ToastUtil.show(this, R.string.network_close);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the countdown stops ticks from touching this screen's button after
		// destruction, and unregistering stops afterEvent from posting to this Handler.
		baseTime.cancel();
		// 销毁回调监听接口
		SMSSDK.unregisterEventHandler(eventHandler);
	}

}
