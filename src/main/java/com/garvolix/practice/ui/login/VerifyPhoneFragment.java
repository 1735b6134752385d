/*
 * Verifies the user's stored phone number with an SMS code through the ShareSDK SMS library.
 * initData registers an EventHandler that turns each SMS callback into a Message for a Handler
 * built in the same method. That Handler shows toasts, and after a successful code submission it
 * calls statistics(). When that network call succeeds, the countdown is cancelled and the fragment
 * closes. getVerification starts a 120-second countdown and sets isGetVerCode, and next() requires
 * that flag before it submits the typed code. onDestroy cancels the timer and unregisters the
 * event handler.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.OnFragmentBackListener;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 验证手机号码界面
 *
 */
public class VerifyPhoneFragment extends BaseFragment implements OnFragmentBackListener{
	/**
	 * 当前手机号码
	 */
	private TextView currentPhone_tv;
	
	/**
	 * 验证码编辑框
	 */
	private EditText code_et;
	
	/**
	 * 获取验证码按钮
	 */
	private Button verify_btn;
	
	/**
	 * 确定按钮
	 */
	private Button confirm_btn;
	
	/**
	 * 跳过
	 */
	private TextView skip_tv;
	
	/**
	 * 是否已经获取验证码
	 */
	private boolean isGetVerCode = false;
	
	/**
	 * SMS后台验证接口
	 */
	private ShareSDKSMS shareSDKSMS;
	
	/**
	 * 获取验证码倒计时
	 */
	private BaseTimer baseTime;
	
	/**
	 * 因为短信回调需要的EventHandler对象
	 */
	private EventHandler eventHandler;
	
	/**
	 * 因为在短信回调的时候直接更新UI，所以获取去需要使用Handler
	 */
	private Handler handler;
	
	/**
	 * Set in initData and later read by getVerification, the Handler and statistics, so those
	 * paths need onInitView to have run first.
	 */
	private UserConfig userConfig;
	
	/**
	 * 进度条提示
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_verify_phone;
	}

	@Override
	public void onInitView(View view) {
		// initView must come before initData, which writes currentPhone_tv and makes timer
		// callbacks that touch verify_btn and skip_tv.
		initTitleBar();
		initView();
		initData();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_updatephone_title, DefaultTitleBarFragment
				.newInstance(new Builder().setTitleRes(R.string.verify_phone_title)
		));
	}
	
	public void initView() {
		currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
		code_et = (EditText) findViewById(R.id.code_et);
		// Input is capped at four characters. next() only rejects an empty entry, so shorter codes
		// are still submitted.
		code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
		verify_btn = (Button) findViewById(R.id.verify_btn);
		verify_btn.setOnClickListener(onClick());
		confirm_btn = (Button) findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(onClick());
		skip_tv = (TextView) findViewById(R.id.skip_tv);
		skip_tv.setOnClickListener(onClick());
	}
	
	private View.OnClickListener onClick(){
		View.OnClickListener onClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.verify_btn: // 获取验证码
					getVerification();
					break;
				case R.id.confirm_btn: // 下一步
					next();
					break;
				case R.id.skip_tv: // 跳过
					// Leaves without verifying.
					finishFragment();
					break;
				default:
					break;
				}
			}
			
		};
		return onClickListener;
	}
	
	@SuppressLint("HandlerLeak")
	public void initData() {
		userConfig = UserConfig.getInstance(getActivity());
		String userPhone = userConfig.getUserPhone();
		currentPhone_tv.setText(getString(R.string.verify_phone_currentPhone, userPhone));
		
		// 120000 ms in total with a tick every 1000 ms, so the label counts down in whole seconds.
		// For example, 45000 ms remaining shows 剩余45秒.
		baseTime = new BaseTimer(120000L, 1000L);
		baseTime.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				// The button is disabled again on each tick, so no second code can be requested
				// while the countdown runs.
				verify_btn.setEnabled(false);
				verify_btn.setBackgroundResource(R.drawable.btn_rounded_disable);
				verify_btn.setTextColor(getResources().getColor(R.color.app_text_disable_color));
				verify_btn.setText("剩余"+(millisUntilFinished / 1000)+"秒");
			}

			@Override
			public void onFinish() {
				verify_btn.setBackgroundResource(R.drawable.btn_rounded_selector);
				verify_btn.setTextColor(getResources().getColor(R.color.app_text_brown_color));
				verify_btn.setEnabled(true);
				verify_btn.setText(R.string.regist_get_code);
				// The skip link is made visible each time a countdown ends.
				skip_tv.setVisibility(View.VISIBLE);
			}
		});
		
		shareSDKSMS = SMSVerificationFactory.getSMSVerification(getActivity());
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// afterEvent packs the event into arg1, the result into arg2 and the payload into
				// obj, and they are unpacked here in the same order.
				int event = msg.arg1;
				int result = msg.arg2;
				Object data = msg.obj;
				Log.e("event", "event=" + event);
				Log.e("result", "result=" + result);
				
				Activity currentActivity = AppManager.getAppManager().currentActivity();
				// Results are acted on only while the current activity's simple class name matches
				// TabBarActivity. Otherwise the message is dropped without any toast and without
				// dismissing the progress dialog.
				if (currentActivity!=null && currentActivity.getClass().getSimpleName().equals(TabBarActivity.class.getSimpleName())) {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					
					// On success the branch depends on the event. A submitted code triggers
					// statistics(), a sent code only shows a toast, and any other event does
					// nothing.
					if (result == SMSSDK.RESULT_COMPLETE) {
						if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
							Toast.makeText(getActivity(), "验证成功", Toast.LENGTH_SHORT).show();
							statistics();
						} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
							Toast.makeText(getActivity(), "验证码已经发送", Toast.LENGTH_SHORT).show();
						}
					} else {
						// On failure, data is cast to Throwable and its message is read as JSON
						// for a "description" field. If that parse fails, the message itself is
						// shown.
						String descString = "";
						((Throwable) data).printStackTrace();
						try {
							System.out.println("异常信息:" + String.valueOf(((Throwable) data).getMessage()));
							JSONObject josn = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
							System.out.println(josn.get("description").toString());
							descString = josn.get("description").toString();
						} catch (JSONException e) {
							e.printStackTrace();
							descString = ((Throwable) data).getMessage();
						}
						Toast.makeText(getActivity(), descString, Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
		
		// 因为在短信回调的时候直接更新UI,使用handler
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
		// This registration is paired with unregisterEventHandler in onDestroy; without that, SMS
		// results would still reach this fragment's Handler after destruction.
		SMSSDK.registerEventHandler(eventHandler);
	}
	
	/**
	 * 功能描述：获取验证码
	 */
	private void getVerification() {
		if (Tools.isNetworkConnected(getActivity())) {
			// The countdown starts and isGetVerCode is set before any result arrives, so both
			// happen even if sending the SMS later fails. 86 is passed as the country code with
			// the stored phone number.
			baseTime.start();
			shareSDKSMS.getVerificationCode("86", userConfig.getUserPhone());
			isGetVerCode = true;
		} else {
			ToastUtil.show(getActivity(), R.string.network_close);
		}
	}
	
	private boolean isIdCodeFormat() {
		// Only emptiness after trimming is checked, so any non-blank input passes.
		if (TextUtils.isEmpty(code_et.getText().toString().trim())) {
			ToastUtil.show(getActivity(), R.string.login_verification_code_hint_text);
			return false;
		} 
		return true;
	}

	/**
	 * 功能描述：下一步
	 */
	private void next() {
		if (Tools.isNetworkConnected(getActivity())) {
			if (isIdCodeFormat()) {
				// Blocks submission until a code has been requested from this fragment instance.
				if (!isGetVerCode) {
					ToastUtil.show(getActivity(), "您还未获取验证码");
				} else {
					// The dialog is created on the first submit and reused after that. The Handler
					// dismisses it when a result arrives.
					if (progressDialog == null) {
						progressDialog = new ProgressDialogFragment.ProgressDialog(getActivity());
					}
					progressDialog.show(R.string.please_wait_text);
					
					String code = code_et.getText().toString().trim();
					shareSDKSMS.submitVerificationCode(code);
				}
			}
		} else {
			ToastUtil.show(getActivity(), R.string.network_close);
		} 
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// baseTime is null if initData never ran.
		if (baseTime != null) {
			baseTime.cancel();
		}
		SMSSDK.unregisterEventHandler(eventHandler);
	}

	@Override
	public boolean onBack() {
		return false;
	}
	
	private void statistics() {
		// 统计接口
		String userserId = userConfig.getUserID();
		ImApiClient.getInstance().statistics(getActivity(), userserId, "", "7", new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				// Only a successful statistics call cancels the countdown and closes the fragment.
				// On failure the user stays on this screen, even though the code was verified.
				if (isSuccess) {
					baseTime.cancel();
					finishFragment();
				}
			}
		});
	}
}
