/*
 * Lets the user stored in UserConfig link a mobile number: it shows their account details,
 * requests an SMS code through the ShareSDK wrapper, and sends phone plus code to the binding API.
 * SMSSDK results delivered to eventHandler are re-posted as Messages to handler, which shows the
 * toasts. Requesting a code starts a 120-second countdown that disables the code button, and
 * binding is only sent once a code has been requested on this screen. On success the screen
 * finishes with a result code and, when started with type 1, also closes the login screen and
 * opens the tab screen.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * 绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

	/**
	 * Intent extra read into type; the value 1 enables the post-login navigation after a
	 * successful bind.
	 */
	public static final String KEY_TYPE = "type";

	private EventHandler eventHandler;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * Set after a code request is sent and never reset, so once one request is made, later bind
	 * attempts are allowed even after the countdown ends.
	 */
	private boolean isGetVerCode = false;
	private EditText phone_et, code_et;
	private TextView userName_tv, no_text_tv, no_tv, class_tv;
	private LinearLayout class_ll;
	private Button verify_btn, bind_phone_btn;
	private BaseTimer baseTime;
	private ShareSDKSMS shareSDKSMS;
	private Handler handler;
	/**
	 * Stays 0 when the launching intent has no KEY_TYPE extra.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);

		type = getIntent().getIntExtra(KEY_TYPE, 0);

		initTitleBar();
		initView();
		initData();
	}
	
	private void initTitleBar(){
		replaceFragment(R.id.fl_bindphone_title, DefaultTitleBarFragment.newInstance(new Builder()
		.setTitleRes(R.string.bindPhone_title)
		.setLeftItemLeftImageRes(R.drawable.icon_back_black)
		.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		})));
	}

	private void initView() {
		phone_et = (EditText) findViewById(R.id.phone_et);
		// Only caps input at 11 characters; the format check is StringUtils.isMobileNO, run on
		// each button press.
		phone_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) });
		code_et = (EditText) findViewById(R.id.code_et);
		code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				4) });
		verify_btn = (Button) findViewById(R.id.verify_btn);
		verify_btn.setOnClickListener(onClick());
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		no_text_tv = (TextView) findViewById(R.id.no_text_tv);
		no_tv = (TextView) findViewById(R.id.no_tv);
		class_ll = (LinearLayout) findViewById(R.id.class_ll);
		class_tv = (TextView) findViewById(R.id.class_tv);
		bind_phone_btn = (Button) findViewById(R.id.bind_phone_btn);
		bind_phone_btn.setOnClickListener(onClick());
	}

	/**
	 * Each call builds a new listener, but it dispatches on the view id, so both buttons behave
	 * the same whether they share one instance or not.
	 */
	private View.OnClickListener onClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.verify_btn:
					getVerification();
					break;
				case R.id.bind_phone_btn:
					bindPhone();
					break;
				default:
					break;
				}
			}
		};
	}

	@SuppressLint("HandlerLeak")
	private void initData() {
		UserConfig userConfig = UserConfig.getInstance(this);
		String userName = userConfig.getUserName();
		if (!StringUtils.isEmpty(userName)) {
			userName_tv.setText(userName);
		} else {
			userName_tv.setText("");
		}
		// User types 2 and 3 show the teacher number and always hide the class row; every other
		// type shows the user number and shows the class row only when a class name is stored.
		Integer userType = Integer.parseInt(userConfig.getUserType());
		String userNO = userConfig.getUserNO();
		String teacherNO = userConfig.getTeacherNO();
		String className = userConfig.getClassName();
		if (userType == 2 || userType == 3) {
			no_text_tv.setText(R.string.bindPhone_teacher_no);
			no_tv.setText(teacherNO);
			class_ll.setVisibility(View.GONE);
		} else {
			no_text_tv.setText(R.string.bindPhone_student_no);
			no_tv.setText(userNO);
			if (!StringUtils.isEmpty(className)) {
				class_ll.setVisibility(View.VISIBLE);
				class_tv.setText(className);
			} else {
				class_ll.setVisibility(View.GONE);
			}
		}

		// 120000 ms total with 1000 ms ticks; onTick shows whole seconds by integer division, so
		// 119500 ms remaining displays as 119.
		baseTime = new BaseTimer(120000L, 1000L);
		baseTime.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {

			@Override
			public void onTick(long millisUntilFinished) {
				verify_btn.setEnabled(false);
				verify_btn
						.setBackgroundResource(R.drawable.btn_rounded_disable);
				verify_btn.setTextColor(getResources().getColor(
						R.color.app_text_disable_color));
				verify_btn.setText("剩余" + (millisUntilFinished / 1000) + "秒");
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

		shareSDKSMS = SMSVerificationFactory
				.getSMSVerification(this);
		// Created with no Looper argument inside onCreate, so it binds to the main thread and can
		// safely update views and show toasts.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Unpacks the same fields that afterEvent below packs into arg1, arg2 and obj.
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				Log.e("result", "result=" + result);
				// result -1: completed; event 3: code submitted, event 2: code sent
				if (result == -1) {
					if (event == 3) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						Toast.makeText(BindPhoneActivity.this, "验证成功",
                                Toast.LENGTH_SHORT).show();
					} else if (event == 2) {
						Toast.makeText(BindPhoneActivity.this, "验证码已经发送",
                                Toast.LENGTH_SHORT).show();
					}
				} else {
					((Throwable) data).printStackTrace();
					// On failure, data is treated as a Throwable whose message is JSON with a
					// description field. Only JSONException is caught, and the toast then shows the
					// message itself.
					JSONObject josn = null;
					String descString = "";
					try {
						System.out.println("异常信息:"
								+ ((Throwable) data).getMessage());
						// String.valueOf turns a null message into the text "null", which is not a
						// JSON object, so that case also ends in the catch below.
						josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
						System.out.println(josn.get("description").toString());
						descString = josn.get("description").toString();
					} catch (JSONException e) {
						e.printStackTrace();
						descString = ((Throwable) data).getMessage();
					}
					Toast.makeText(BindPhoneActivity.this, descString,
                            Toast.LENGTH_SHORT).show();
				}
			}
		};
		// Forwards every SMSSDK callback unchanged to handler, so all result handling happens in
		// handleMessage.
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
		// Stays registered until onDestroy unregisters SMSSDK handlers.
		SMSSDK.registerEventHandler(eventHandler);
	}

	/**
	 * Shows exactly one toast on failure, one for an empty number and another for a bad format,
	 * and returns true only when the trimmed number is non-empty and passes isMobileNO.
	 */
	private boolean isMobileCorrect() {
		boolean isCorrect = false;
		String mobile = phone_et.getText().toString().trim();
		if (TextUtils.isEmpty(mobile)) {
			ToastUtil.show(this, R.string.login_mobile_phone_text);
		} else {
			if (!StringUtils.isMobileNO(mobile)) {
				ToastUtil.show(this, R.string.login_mobile_phone_hint_text);
			} else {
				isCorrect = true;
			}
		}
		return isCorrect;

	}

	/**
	 * Checks only that the code is non-empty; its length is already capped at 4 by the input
	 * filter.
	 */
	private boolean isIdCodeFormat() {
		boolean isCorrect = true;
		String code = code_et.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(this, R.string.login_verification_code_hint_text);
			isCorrect = false;
		}
		return isCorrect;
	}

	/**
	 * The timer starts before the request is made, so the button stays disabled for the full
	 * countdown even if sending the code later fails.
	 */
	private void getVerification() {
		String userPhone = phone_et.getText().toString().trim();
		if (isMobileCorrect()) {
			baseTime.start();
			shareSDKSMS.getVerificationCode("86",
					userPhone);
			isGetVerCode = true;
		}
	}

	private void bindPhone() {
		// The && short-circuits, so the code check and its toast run only after the phone number
		// has passed.
		if (isMobileCorrect() && isIdCodeFormat()) {
			if (!isGetVerCode) {
				ToastUtil.show(this, "您还未获取验证码");
			} else {
				requestBindPhone(true);
			}
		}
	}

	/**
	 * The dialog is created once and reused on later attempts; isVerify selects normalBinding "1"
	 * or "2", and this screen always passes true.
	 */
	private void requestBindPhone(boolean isVerify) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		String userPhone = phone_et.getText().toString().trim();
		String smsVerifyCode = code_et.getText().toString().trim();
		String shareSDKVersion = "1.3.1";
		String platFormCode = "1";
		String normalBinding;
		if (isVerify) {
			normalBinding = "1";
		} else {
			normalBinding = "2";
		}
		UserApiClient.getInstance().binding2(this, userPhone,
				smsVerifyCode, shareSDKVersion, platFormCode, normalBinding,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// Dismissed before branching, so both success and failure close the wait
						// dialog.
						progressDialog.dismiss();
						if (isSuccess) {
							// setResult must come before finish so the caller receives 106; the
							// toast and navigation below still run because finish only schedules
							// the close.
							setResult(106);
							finish();
							ToastUtil.show(BindPhoneActivity.this,"手机号绑定成功");
							// For type 1, the chat login starts only when an IM user name is
							// stored; LoginActivity is closed through AppManager, and the tab
							// screen opens with isWelcome set to true.
							if (type == 1) {
								String username = UserConfig
										.getInstance(BindPhoneActivity.this)
										.getImUserName();
								if (!StringUtils.isEmpty(username)) {
									LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(
											BindPhoneActivity.this);
									loginChatServerAsyncTask
											.execute();
								}
								AppManager.getAppManager().finishActivity(LoginActivity.class);
								Intent intent = new Intent(BindPhoneActivity.this,
										TabBarActivity.class);
								intent.putExtra("isWelcome", true);
								startActivity(intent);
							}
						} else{
							// A null binding shows nothing. When the result code matches either
							// bind-fail code, the server memo is shown in a dialog and return
							// skips the toast; an exception while reading the result falls through
							// to a toast of the display data.
							if (modelBinding != null) {
								DefaultFailModelBinding failBinding=(DefaultFailModelBinding) modelBinding;
								try {
									HttpUserResult mResult = (HttpUserResult) failBinding.getmResult();
									if (mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL.getCode()) ||
											mResult.getCode().equals(HttpFailCode.BIND_PHONE_FAIL2.getCode())) {
										showCustomDialog(mResult.getMemo());
										return;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								ToastUtil.show(BindPhoneActivity.this, modelBinding.getDisplayData().toString());
							}

						}
					}
				});
	}
	
	/**
	 * 绑定失败提示框
	 */
	private void showCustomDialog(String hintText) {
		// Both listener callbacks are empty, so closing the dialog leads to no further action on
		// this screen.
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
			}

			@Override
			public void onCancel() {
			}
		});
		hintDialog.showBtn(hintText, R.string.shixi_bind_fail, Boolean.valueOf(true), false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks from touching this activity's views after it is destroyed;
		// unregisterAllEventHandler removes every registered SMSSDK handler, not only this
		// screen's.
		baseTime.cancel();
		SMSSDK.unregisterAllEventHandler();
	}
}
