/*
 * Shows the signed-in user's sign records for one team and lets them sign in at their current
 * location. On create it reads the team id from the intent, builds the title bar, wraps the
 * content in a loading layout, fills the user header and loads the sign list sorted newest first.
 * On every resume it starts a location request guarded by a 10 second timeout timer. A fix stores
 * the location and enables signing. A failure or timeout either asks whether to retry or, once
 * retry was chosen, restarts the client after a 5 second delay timer. A successful sign prepends a
 * local entry and increments the shown count, so the screen is not reloaded.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.libs.location.LocationFactory;
import com.garvolix.libs.location.base.ILocationClient;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.libs.location.base.OnLocationListener;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getUserSign.GetUserSignBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.sign.adapter.SchoolShixiSignDetailAdapter;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.CircleImageView;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class SchoolShixiSignDetailActivity extends BaseActivity {

	private ImageView sign_iv,sign_calendar_iv;
	private ListView sign_day_lv;
	private CircleImageView sign_header_iv;
	private TextView sign_username_tv,sign_day_tv,location_text_tv,location_tv;
	private ProgressBar location_pb;
	private LoadingLayout loadingLayout;
	
	/**
	 * Read from the "teamID" intent extra and passed to both API calls, the calendar screen and
	 * the chat table lookup.
	 */
	private String teamID;
	private SchoolShixiSignDetailAdapter signDetailAdapter;
	private TeamChatTable teamChatTable;
	
	private ILocationClient locationClient;
	/**
	 * Last location fix; null until the first fix and set back to null on failure. The sign button
	 * and teamSign rely on it being non-null with an address.
	 */
	private LocationModel location;
	private UserConfig userConfig;
	/**
	 * The first is a 10 second timeout for one location attempt; the second is a 5 second delay
	 * before the client is started again. Both are created lazily in baiduLocation and reused
	 * across resumes.
	 */
	private BaseTimer initLocationTimer,loadLocationTimer;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	
	// 签到次数
	private int signCount = 0;
	/**
	 * resetLocation turns true once the user confirms a retry; after that, failures restart
	 * through loadLocationTimer instead of asking again. showHintDialog keeps the retry dialog to
	 * one at a time, and isDestory stops it appearing after onDestroy.
	 */
	private boolean resetLocation = false,showHintDialog = false,isDestory = false;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_schoolshixi_sign_detail);
		// Must run before initData, because getUserSign sends teamID.
		getBundleData();
		// 1:初始化标题栏
		initTitleBar();
		// 2:初始化加载界面
		initLoadingLayout();
		// 3:初始化控件
		initContentView();
		// 4:初始化数据
		initData();
	}

	/**
	 * @category 获取数据
	 */
	private void getBundleData() {
		teamID = getIntent().getStringExtra("teamID");
	}

	/**
	 * @category 初始化标题栏
	 */
	private void initTitleBar() {
		Builder builder = new Builder();
		builder.setTitleRes(R.string.schoolshixi_sign_text)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		replaceFragment(R.id.fl_shixi_sign_detail_title,
				DefaultTitleBarFragment.newInstance(builder));
	}

	/**
	 * @category 初始化加载界面
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			// The loading view stays up until the getUserSign callback hides it. The reload and
			// empty clicks below only hide the click view; they do not request data again.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.sign_content_fl));
			loadingLayout
					.setReloadOnClickViewListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							loadingLayout.hideClickView();
						}
					});
			loadingLayout
					.setEmptyOnClickViewListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							loadingLayout.hideClickView();
						}
					});
			loadingLayout.showLoading();
		}
	}

	/**
	 * @category 初始化控件
	 */
	private void initContentView() {
		sign_header_iv = (CircleImageView) findViewById(R.id.sign_header_iv);
		sign_username_tv = (TextView)findViewById(R.id.sign_username_tv);
		sign_day_tv = (TextView)findViewById(R.id.sign_day_tv);
		sign_day_lv = (ListView)findViewById(R.id.sign_day_lv);
		
		sign_iv = (ImageView)findViewById(R.id.sign_iv);
		sign_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps do nothing until a fix with a non-empty address exists; the enabled or
				// disabled image set by the display methods is only visual.
				if(location != null && !StringUtils.isEmpty(location.getAddress())){
					teamSign();
				}
			}
		});
		sign_calendar_iv = (ImageView)findViewById(R.id.sign_calendar_iv);
		sign_calendar_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SchoolShixiSignDetailActivity.this, SignDetailCalendarActivity.class);
				intent.putExtra("teamID", teamID);
				startActivity(intent);
			}
		});
		location_text_tv = (TextView)findViewById(R.id.location_text_tv);
		location_text_tv.setText(R.string.location_ing);
		location_tv = (TextView)findViewById(R.id.location_tv);
		location_pb = (ProgressBar)findViewById(R.id.location_pb);
	}

	/**
	 * @category 初始化数据
	 */
	private void initData() {
		// userConfig has to be set here before getUserSign reads the user id from it.
		teamChatTable = new TeamChatTable(this);
		userConfig = UserConfig.getInstance(SchoolShixiSignDetailActivity.this);
		String userImgUrl = userConfig.getUserImgUrl();
		if(!StringUtils.isEmpty(userImgUrl)){
			ImageLoaderUtil.getInstance().displaySmallHeadImage(SchoolShixiSignDetailActivity.this, userImgUrl, sign_header_iv);
		}else{
			sign_header_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		String userName = userConfig.getUserName();
		sign_username_tv.setText(userName);
		
		signDetailAdapter = new SchoolShixiSignDetailAdapter(SchoolShixiSignDetailActivity.this);
		sign_day_lv.setAdapter(signDetailAdapter);
		
		View footView = new View(SchoolShixiSignDetailActivity.this);
		// Adds a transparent 110dp spacer after the last row, giving that much blank scroll space
		// at the end of the list.
		footView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,Tools.dip2px(SchoolShixiSignDetailActivity.this,110)));
		footView.setBackgroundResource(R.color.title_bar_transparent_color);
		sign_day_lv.addFooterView(footView);
	
		this.getUserSign();
	}
	
	
	/**
	 * @category 获取自己所有签到
	 */
	private void getUserSign(){
		// The request is stamped with the current date-time string.
		String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
		String userID = userConfig.getUserID();
		TeamApiClient.getInstance().getUserSignList(SchoolShixiSignDetailActivity.this, teamID, userID, signTimeStamp, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				// The adapter is cleared before the result is checked, so a failed load leaves the
				// list empty. signCount and sign_day_tv change only when a non-empty list arrives.
				signDetailAdapter.clearModel();
				if(isSuccess){
					GetUserSignBinding getUserSignBinding = (GetUserSignBinding)modelBinding;
					List<SignModel> displayData = getUserSignBinding.getDisplayData();
					if(displayData != null && displayData.size() > 0){
						// 按时间先后排序
						Collections.sort(displayData, new Comparator<SignModel>(){
							@Override
							public int compare(SignModel lhs, SignModel rhs) {
								// 按照签到时间进行降序
								long rtime = TimesUtils.getDateTime(rhs.getSignTime()).getTime();
								long ltime = TimesUtils.getDateTime(lhs.getSignTime()).getTime();
								return Long.compare(rtime, ltime);
							}
						});
						
						signDetailAdapter.addModels(displayData);
						// The shown count equals the number of records fetched.
						signCount = displayData.size();
						signDetailAdapter.notifyDataSetChanged();

						sign_day_tv.setText(String.valueOf(signCount));
					}
				}else{
					
					signDetailAdapter.notifyDataSetChanged();
				}
				// Reached on both success and failure, so the loading view always goes away.
				loadingLayout.hideLoading();
			}
		});
	}
	
	/**
	 * @category 团队签到
	 */
	private void teamSign() {
		// When offline only a toast is shown; no dialog opens and no request is sent.
		if (!Tools.isNetworkConnected(SchoolShixiSignDetailActivity.this)) {
			ToastUtil.show(SchoolShixiSignDetailActivity.this, R.string.network_close);
		} else {
			/**
			 * 获得当前日期时间戳
			 */
			final String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
			// The values are copied from the location at tap time, and signTimeStamp is reused
			// below, so the local entry matches what was sent.
			final String longitude = String.valueOf(location.getLongitude());
			final String latitude = String.valueOf(location.getLatitude());
			final String signLocation = String.valueOf(location.getAddress());
			/**
			 * 1、显示等待对话框
			 */
			if (progressDialog == null) {
				// Built once and reused for later signs.
				progressDialog = new ProgressDialogFragment.ProgressDialog(
						SchoolShixiSignDetailActivity.this);
				progressDialog.setTextRes(R.string.please_wait_text);
			}
			progressDialog.show();
			TeamApiClient.getInstance().sign(SchoolShixiSignDetailActivity.this, teamID, 
					signTimeStamp, longitude, latitude, signLocation, 
					new UIListener() {
						@Override
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
							// The new entry goes in at index 0 to keep the newest-first order. The
							// count is incremented locally rather than by reloading the list.
							if (isSuccess) {
								ToastUtil.show(SchoolShixiSignDetailActivity.this, R.string.team_sign_tips_text);
								SignModel signModel = new SignModel();
								signModel.setSignTime(signTimeStamp);
								signModel.setSignLocation(signLocation);
								signModel.setTeamID(teamID);
								signDetailAdapter.addModel(0, signModel);
								signDetailAdapter.notifyDataSetChanged();
								signCount ++;
								sign_day_tv.setText(String.valueOf(signCount));
								
								// Reads this team's chat row and passes it straight back to update
								// without changing any field here.
								TeamChatModel httpTeamModelData = teamChatTable.queryById(teamID);
								teamChatTable.update(httpTeamModelData);
							} else {
								// On failure the toast shows the toString of the binding's display
								// data.
								ToastUtil.show(SchoolShixiSignDetailActivity.this, modelBinding.getDisplayData().toString());
							}
							// Dismissed on both outcomes.
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}
					});
		}
	}
	
	/**
	 * @category 定位超时提示重新定位对话框
	 */
	private void showSignHintDialog() {
		// Returns early after destruction or while a dialog is already showing, so repeated
		// failures produce one dialog.
		if (isDestory || showHintDialog) {
			return;
		}
		showHintDialog = true;
		// Walks the getParent chain so the dialog is attached to the topmost activity.
		Activity parent = SchoolShixiSignDetailActivity.this;
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		HintDialog hintDialog = new HintDialog(parent);
		hintDialog.setTitleGravity(Gravity.CENTER);
		hintDialog.setConfirmText(R.string.reset_text);
		// Four fifths of the display width, divided first in integers: a 1080 px width gives
		// 1080/5*4 = 864.
		hintDialog.setContentWidth(Tools.getDisplayWidth(SchoolShixiSignDetailActivity.this) / 5 * 4);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// Confirming switches to automatic retries: from now on, failures and timeouts go
				// straight to loadLocationTimer, which starts here.
				showHintDialog = false;
				resetLocation = true;
				loadLocationTimer.start();
			}

			@Override
			public void onCancel() {
				showHintDialog = false;
			}
		});
		hintDialog.showBtn(
				R.string.sign_hint_text, 
				R.string.sign_hint_title, 
				true, 
				false);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so each return to the screen gets a fresh client, a new listener
		// and a new 10 second timeout.
		baiduLocation();
	}
	
	/**
	 * @category 百度定位
	 */
	private void baiduLocation() {
		if (initLocationTimer == null) {
			// 10,000 ms with 1,000 ms ticks; only onFinish does work.
			initLocationTimer = new BaseTimer(10 * 1000, 1000);
			initLocationTimer
					.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
						@Override
						public void onTick(long millisUntilFinished) {

						}

						@Override
						public void onFinish() {
							// On timeout the client is stopped. If a fix from an earlier attempt
							// is still held, the success state is shown instead of a failure.
							locationClient.stop();
							if (location == null) {
								// 显示定位失败
								displayLocationFail();
								if (!resetLocation) {
									// 弹出是否重新签到
									showSignHintDialog();
								} else {
									loadLocationTimer.start();
								}
							} else {
								displayLocationSuccess();
							}
						}
					});
		}
		if (loadLocationTimer == null) {
			// 5,000 ms with 1,000 ms ticks. The tick whose remaining time truncates to 3 seconds
			// switches the UI to the locating state, and onFinish starts the client again.
			loadLocationTimer = new BaseTimer(5 * 1000, 1000);
			loadLocationTimer
					.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
						@Override
						public void onTick(long millisUntilFinished) {
							int second = (int) (millisUntilFinished / 1000);
							if (second == 3) {
								displayLocationIng();
							}
						}

						@Override
						public void onFinish() {
							locationClient.start();
						}
					});
		}

		// 启动10秒定位超时
		initLocationTimer.start();

		locationClient = LocationFactory.getInstance().getLocationClient(
				getApplicationContext());
		locationClient.registerLocationListener(new OnLocationListener() {
			@Override
			public void onReceiveLocation(LocationModel locationModel) {
				// The fix is also stored application-wide through SLApplication.
				location = locationModel;
				SLApplication.getApplication().setLocation(locationModel);
				locationClient.stop();
				// Both timers are cancelled so neither a timeout nor a pending restart fires after
				// a fix.
				initLocationTimer.cancel();
				loadLocationTimer.cancel();
				displayLocationSuccess();
				
				// If the list is still empty, for example after a failed or empty load, it is
				// fetched again once a fix arrives.
				if(signDetailAdapter.getCount() == 0){
					getUserSign();
				}
			}

			@Override
			public void onFailReceiveLocation(String resultInfo) {
				// Prints the failure reason with the local time to standard output.
				System.out.println(resultInfo + new Date().toLocaleString());
				// Clearing the location makes the sign button ignore taps until a new fix.
				location = null;
				initLocationTimer.cancel();
				displayLocationFail();
				locationClient.stop();
				if (!resetLocation) {
					// 弹出是否重新签到
					showSignHintDialog();
				} else {
					loadLocationTimer.start();
				}
			}
		});
		locationClient.start();
	}
	
	/**
	 * @category 显示定位成功
	 */
	private void displayLocationSuccess(){
		location_text_tv.setVisibility(View.VISIBLE);
		location_text_tv.setText(R.string.location_current);
		location_tv.setVisibility(View.VISIBLE);
		location_tv.setText(location.getAddress());
		location_pb.setVisibility(View.GONE);
		sign_iv.setImageResource(R.drawable.sign_img);
	}
	
	/**
	 * @category 显示定位中
	 */
	private void displayLocationIng(){
		location_text_tv.setVisibility(View.VISIBLE);
		location_text_tv.setText(R.string.location_ing);
		location_tv.setVisibility(View.GONE);
		location_pb.setVisibility(View.VISIBLE);
		sign_iv.setImageResource(R.drawable.sign_disable_img);
	}
	
	/**
	 * @category 显示定位失败
	 */
	private void displayLocationFail(){
		location_text_tv.setVisibility(View.VISIBLE);
		location_text_tv.setText(R.string.location_fail);
		location_tv.setVisibility(View.GONE);
		location_pb.setVisibility(View.GONE);
		sign_iv.setImageResource(R.drawable.sign_disable_img);
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The client and both timers are created in onResume, which this relies on having run.
		locationClient.stop();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		initLocationTimer.cancel();
		loadLocationTimer.cancel();
		// Later timer or listener callbacks check this flag before showing the retry dialog.
		isDestory = true;
	}

}
