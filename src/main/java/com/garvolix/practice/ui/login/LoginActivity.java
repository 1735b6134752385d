/*
 * Runs the login screen, which signs the user in by phone and password or through a third-party
 * platform account. The school chosen on LoginSelectSchoolActivity is stored in preferences as
 * JSON. onResume reads it back into collegeName and points HttpConfig at that school's server, and
 * the touch listeners and clickLogin both check collegeName before they go further. A successful
 * login2 call ends in loginGo. For a platform login, ShareSDK calls onComplete, which fills the
 * shared ThirdPartTemporaryUserConfig and posts MSG_LOGIN through UIHandler; handleMessage then
 * runs loginByOpenid, which leads either to loginGo or to RegistActivity.
 */
package com.garvolix.practice.ui.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mob.tools.utils.UIHandler;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.config.ThirdPartTemporaryUserConfig;
import com.garvolix.practice.config.UMengConfig;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.GuideActivity;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.TabBarActivity;
import com.garvolix.practice.ui.regist.FindPasswordActivity;
import com.garvolix.practice.ui.regist.RegistActivity;
import com.garvolix.practice.utils.LoginChatServerAsyncTask;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.widget.HintDialog;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		PlatformActionListener, Handler.Callback {
	/**
	 * These codes are the what values that handleMessage switches on. In this class, onCancel
	 * sends only MSG_AUTH_CANCEL and sendtoMain sends only MSG_LOGIN.
	 */
	private static final int MSG_AUTH_CANCEL = 3;
	private static final int MSG_AUTH_ERROR = 4;
	private static final int MSG_AUTH_COMPLETE = 5;

	private static final int MSG_LOGIN = 2;
	private static final int MSG_USERID_FOUND = 1;

	/** 手机号码 */
	private EditText mobilePhoneET;
	/** 登录密码 */
	private EditText etPasswordLogin;
	/** 忘记密码 */
	private TextView pwdForget;
	/** 登录按钮 */
	private Button btLoginCommit;
	/** 加载框 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/** 第三方登录临时用户 **/
	private ThirdPartTemporaryUserConfig tptUser;
	/** sms验证版本的标记 **/
	private String smsVersion = "1.3.1";
	/** 选择学校布局 */
	private RelativeLayout select_school_rl;
	/** 选择学校名 */
	private TextView select_school_tv;
	/** 学校名 */
	private String collegeName = "";
	/**
	 * Set on each login attempt once the network check passes, before the school, phone and
	 * password checks run, and passed to login2 in place of the typed password.
	 */
	private String passwordMd5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with ShareSDK.stopSDK in onDestroy, so the SDK is initialised for as long as this
		// activity lives.
		ShareSDK.initSDK(this);
		setContentView(R.layout.activity_login_layout);
		// 初始化标题
		initTitleBar();
		// 初始化View
		initView();
		// 添加监听事件
		initListener();
	}

	private void initTitleBar() {
		replaceFragment(
				R.id.fl_login_title,
				DefaultTitleBarFragment.newInstance(new Builder()
						.setTitleRes(R.string.login_text)));
	}

	private void initView() {
		// A shared instance; onComplete writes the platform account fields into it, and
		// loginByOpenid reads them back.
		tptUser = ThirdPartTemporaryUserConfig.getInstance();
		// 电话号码
		mobilePhoneET = (EditText) findViewById(R.id.et_mobile_login);
		// 登录密码
		etPasswordLogin = (EditText) findViewById(R.id.et_password_login);
		pwdForget = (TextView) findViewById(R.id.tv_pwd_forget);
		// 登陆按钮
		btLoginCommit = (Button) findViewById(R.id.bt_login_commit);
		// Created once here; clickLogin and loginByOpenid repeat the null check before they call
		// show().
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		// 选择学校布局
		select_school_rl = (RelativeLayout) findViewById(R.id.select_school_rl);
		// 选择学校名
		select_school_tv = (TextView) findViewById(R.id.select_school_tv);
		// collegeName is still "" at this point, so the label starts empty until onResume loads a
		// stored school.
		select_school_tv.setText(collegeName);
	}

	private void initListener() {
		// Returning false lets the EditText still handle the touch, so it takes focus and opens
		// the keyboard. On every finger lift with no school chosen, the select-school hint is
		// shown again.
		mobilePhoneET.setOnTouchListener(new View.OnTouchListener() {
			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// 如果未选择学校
					if (StringUtils.isEmpty(collegeName)) {
						showSelectSchoolHintDialog();
					}
					break;
				default:
					break;
				}
				return false;
			}

		});

		// Same rule as the phone field, so neither input can be used before a school is picked.
		etPasswordLogin.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					// 如果未选择学校
					if (StringUtils.isEmpty(collegeName)) {
						showSelectSchoolHintDialog();
					}

					break;
				default:
					break;
				}
				return false;
			}
		});
		// 忘记密码
		pwdForget.setOnClickListener(this);
		// 登录按钮
		btLoginCommit.setOnClickListener(this);
		// 选择学校布局
		select_school_rl.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟用户活动
		UMengConfig.getInstance().onResume(this);
		// 读取已选择的学校
		String schoolHttpModel = PreferenceConfig.getInstance(
				SLApplication.getApplication()).getSchoolHttpModel();
		// The preference holds a SchoolHttpModel as JSON. Because this runs on each resume, a
		// school picked on LoginSelectSchoolActivity takes effect on return. A non-empty URL
		// replaces the HttpConfig server address, so later API calls go to that school. If the
		// JSON is malformed, the exception is only printed and collegeName keeps its previous
		// value.
		if (!StringUtils.isEmpty(schoolHttpModel)) {
			System.out.println("选择学校：" + schoolHttpModel);

			try {
				SchoolHttpModel httpModel = new Gson().fromJson(
						schoolHttpModel, SchoolHttpModel.class);
				// 把学校名写入
				collegeName = httpModel.getCollegeName();
				select_school_tv.setText(collegeName);
				String httpUrl = httpModel.getUrl();
				if (!StringUtils.isEmpty(httpUrl)) {
					HttpConfig httpConfig = HttpConfig.getInstance();
					httpConfig.setServerAddress(httpUrl);
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}

		// 如果本地缓存有登入电话号码，写入手机号码并获取焦点
		PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(this);
		String historyNO = preferenceConfig.getHistoryNO();
		// The last phone number used is restored with the cursor at its end. The password is
		// cleared on every resume, so it is never shown again after the screen is left.
		if (!StringUtils.isEmpty(historyNO)) {
			mobilePhoneET.setText(historyNO);
			mobilePhoneET.setSelection(historyNO.length());
		}
		etPasswordLogin.setText("");
		// 默认获取焦点手机号码
		mobilePhoneET.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟用户活动
		UMengConfig.getInstance().onPause(this);
	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		// Any visible dialog is dismissed before super.onDestroy, so it is not left attached to a
		// window that is going away.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		int action = v.getId();
		// One listener serves all three views, dispatched by view id; views with any other id are
		// ignored.
		switch (action) {
		// 选择学校布局
		case R.id.select_school_rl:
			startActivity(new Intent(this, LoginSelectSchoolActivity.class));

			break;

		// 忘记密码
		case R.id.tv_pwd_forget:
			Intent itfindPwd = new Intent(this, FindPasswordActivity.class);
			startActivity(itfindPwd);
			break;

		// 登录按钮
		case R.id.bt_login_commit:
			clickLogin();

			break;
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		System.out.println("error" + t);

	}

	@Override
	public void onCancel(Platform platform, int action) {
		// 获取用户信息时取消
		if (action == 8) {
			// Only a cancel whose action code is 8 is reported; other cancels do nothing.
			// UIHandler delivers the code to handleMessage, which shows the toast.
			UIHandler.sendEmptyMessage(MSG_AUTH_CANCEL, this);
		}
	}

	/**
	 * If the platform returns no PlatformDb, nothing happens. Otherwise, its user id, name, gender
	 * and icon overwrite the shared temporary user, and the login continues in sendtoMain.
	 */
	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		// 授权成功，可以获取的数据.
		PlatformDb db = plat.getDb();

		if (db != null) {
			// openid
			String openId = db.getUserId();
			// 用户名
			String userName = db.getUserName();
			// 性别
			String userGender = db.getUserGender();
			// 头像路径
			String userIcon = db.getUserIcon();
			System.out.println("onComplete回调获取" + openId + userName + userGender
					+ userIcon);

			tptUser.setOpenId(openId);
			tptUser.setNickName(userName);
			tptUser.setGender(userGender);
			tptUser.setImgUrl(userIcon);

			sendtoMain(tptUser, res);
		}

	}

	private void sendtoMain(ThirdPartTemporaryUserConfig tptUser,
			HashMap<String, Object> res) {
		// Wraps the shared user in a MSG_LOGIN message. UIHandler hands it to handleMessage with
		// this activity as the callback, so loginByOpenid starts from there.
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = tptUser;
		UIHandler.sendMessage(msg, this);

	}

	/**
	 * Sends the platform fields and the type stored on tptUser to loginByOpenid. On success, it
	 * reads the phone that UserConfig now holds. If the phone is empty, the user goes to
	 * RegistActivity with the registType extra; if not, loginGo opens the main screen. The dialog
	 * is dismissed on both outcomes, and on failure the server's display data is shown as a toast.
	 */
	private void loginByOpenid(final ThirdPartTemporaryUserConfig tptUser,
			final LoginActivity loginActivity) {

		System.out.println("openId" + tptUser.getOpenId() + "---userName:"
				+ tptUser.getNickName() + "---userGender:" + tptUser.getGender()
				+ "---userIcon:" + tptUser.getImgUrl() + "---source:"
				+ tptUser.getType());
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		if (progressDialog != null) {
			progressDialog.show();
		}
		UserApiClient.getInstance().loginByOpenid(this, tptUser.getOpenId(),
				tptUser.getNickName(), tptUser.getGender(),
				tptUser.getImgUrl(), tptUser.getType(), new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						if (isSuccess) {
							String userPhone = UserConfig.getInstance(
									LoginActivity.this).getUserPhone();
							Log.i("userPhone", "userPhone:" + userPhone);
							if (TextUtils.isEmpty(userPhone)) {
								ToastUtil.show(LoginActivity.this,
										R.string.login_to_regist_toast, 5000);
								Intent intent = new Intent(LoginActivity.this,
										RegistActivity.class);
								// 第三方登录的标记
								intent.putExtra("registType", 18);
								startActivity(intent);

							} else {
								ToastUtil.show(LoginActivity.this,
										R.string.login_to_main_toast, 5000);
								loginGo();
							}
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						} else {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// 失败弹出失败原因
							ToastUtil.show(LoginActivity.this, modelBinding
									.getDisplayData().toString());
						}
					}
				});
	}

	private void clickLogin() {
		// Checks run in order: network, then school, then phone, then password. Because &&
		// short-circuits, only the first failing field shows a toast. For example, with a school
		// chosen and an empty phone, only login_mobile_no_text is shown, and isPwdCorrect never
		// runs.
		if (!Tools.isNetworkConnected(LoginActivity.this)) {
			ToastUtil.show(this, R.string.network_close);
		} else {
			passwordMd5 = Md5Utils.md5(etPasswordLogin.getText().toString());
			// 手机厂商
			String machineType = Build.MODEL.toString();
			// 手机版本号
			String systemVersion = Build.VERSION.RELEASE.toString();
			// 手机IMEI
			String imei = Tools.getIMEI(LoginActivity.this);
			// 判断学校是否已选择
			if (StringUtils.isEmpty(collegeName)) {
				// 未选择按钮弹出提示

				showSelectSchoolHintDialog();
			} else if (isMobileCorrect() && isPwdCorrect()) {

				if (progressDialog == null) {
					progressDialog = new ProgressDialogFragment.ProgressDialog(this);
				}
				if (progressDialog != null) {
					progressDialog.show();
				}
				// 当用户选择其他学校时提交数据为空""
				String College;
				// The "其他" school entry is sent as an empty college string. Any other name is sent
				// as it is.
				if ("其他".equals(collegeName)) {
					College = "";
				} else {
					College = collegeName;
				}
				// Sends the phone text, the password's MD5, smsVersion, the literal "1", the
				// device model, the OS release, the IMEI and the college. The dialog is dismissed
				// after either result, and a failure shows the server's display data.
				UserApiClient.getInstance().login2(this,
						mobilePhoneET.getText().toString(), passwordMd5,
						smsVersion, "1", machineType, systemVersion, imei,
						College, new UIListener() {

							@Override
							public void callBack(
									IModelBinding<?, ?> modelBinding,
									boolean isSuccess) {
								if (isSuccess) {

									loginGo();
								} else {
									// 显示登陆失败的原因
									ToastUtil.show(LoginActivity.this,
											modelBinding.getDisplayData()
													.toString());

								}
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
							}
						});

			}
		}

	}

	/**
	 * Starts the chat-server login task only when UserConfig has an IM user name. It finishes
	 * GuideActivity and any running TabBarActivity through AppManager before starting a new
	 * TabBarActivity with isWelcome true, so only the new one remains. It also records that this
	 * is no longer the first launch and finishes this screen.
	 */
	private void loginGo() {

		// 获取用户号码
		UserConfig.getInstance(LoginActivity.this).getUserPhone();

		// 有环信用户名时自动登陆环信
		String il_user_name = UserConfig.getInstance(LoginActivity.this)
				.getImUserName();
		if (!StringUtils.isEmpty(il_user_name)) {
			LoginChatServerAsyncTask loginChatServerAsyncTask = new LoginChatServerAsyncTask(
					LoginActivity.this);
			loginChatServerAsyncTask.execute();
		}
		// 结束GuideActivity
		AppManager.getAppManager().finishActivity(GuideActivity.class);
		// 设置不是第一次进入应用
		PreferenceConfig.getInstance(LoginActivity.this).setFirst(false);
		// 进入应用
		AppManager.getAppManager().finishActivity(TabBarActivity.class);

		Intent intent = new Intent(LoginActivity.this, TabBarActivity.class);
		// 是否由登陆进入
		intent.putExtra("isWelcome", true);
		startActivity(intent);
		finish();
	}

	/**
	 * Checks only that the phone field is not empty; the number's format is not checked here.
	 */
	private boolean isMobileCorrect() {
		if (TextUtils.isEmpty(mobilePhoneET.getText())) {
			ToastUtil.show(LoginActivity.this, R.string.login_mobile_no_text);
			return false;
		}

		return true;
	}

	/**
	 * An empty password shows login_password_text. Otherwise, the trimmed text must pass
	 * StringUtils.isPasswordFormatCorrect, or login_passworderror_toast is shown. It returns true
	 * only when both checks pass.
	 */
	private boolean isPwdCorrect() {
		String passwordStr = etPasswordLogin.getText().toString();

		if (StringUtils.isEmpty(passwordStr)) {
			ToastUtil.show(LoginActivity.this, R.string.login_password_text);
		} else if (!StringUtils.isPasswordFormatCorrect(passwordStr.trim())) {
			ToastUtil.show(LoginActivity.this, R.string.login_passworderror_toast);
		} else {
			return true;
		}
		return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every code. Only MSG_LOGIN does more than show a toast or log a line;
		// it runs loginByOpenid with the user carried in msg.obj.
		switch (msg.what) {
		case MSG_USERID_FOUND: {
			Toast.makeText(this, R.string.userid_found, Toast.LENGTH_SHORT)
					.show();
		}
			break;
		case MSG_LOGIN: {
			ThirdPartTemporaryUserConfig tptUser = (ThirdPartTemporaryUserConfig) msg.obj;
			loginByOpenid(tptUser, this);
			System.out.println("---------------");
		}
			break;
		case MSG_AUTH_CANCEL: {
			// 取消授权
			Toast.makeText(this, R.string.auth_cancel, Toast.LENGTH_SHORT)
					.show();
			System.out.println("-------MSG_AUTH_CANCEL--------");
		}
			break;
		case MSG_AUTH_ERROR: {
			// 授权失败
			Toast.makeText(this, R.string.auth_error, Toast.LENGTH_SHORT)
					.show();
			System.out.println("-------MSG_AUTH_ERROR--------");
		}
			break;
		case MSG_AUTH_COMPLETE: {
			// 授权成功
			Toast.makeText(this, R.string.auth_complete, Toast.LENGTH_SHORT)
					.show();
			System.out.println("--------MSG_AUTH_COMPLETE-------");
		}
			break;
		}

		return false;
	}

	/**
	 * 弹出选择学校提示框
	 */
	private void showSelectSchoolHintDialog() {
		// 由于下面的Dialog是基于最外层Activity的，因此这里通过getParent()获取最外层的Activity
		Activity parent = LoginActivity.this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}

		// 选择学校提示对话框
		HintDialog saveDialog = new HintDialog(parent);
		saveDialog.setConfirmText(R.string.select_school);
		// Confirming opens LoginSelectSchoolActivity, and the school picked there is read back in
		// onResume. Cancelling just closes the hint.
		saveDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				startActivity(new Intent(LoginActivity.this,
						LoginSelectSchoolActivity.class));
			}

			@Override
			public void onCancel() {
			}
		});
		saveDialog.showBtn(R.string.select_school_dialog, R.string.tips_text,
				true, false);
	}
}
