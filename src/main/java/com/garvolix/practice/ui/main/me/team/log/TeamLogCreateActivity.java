/*
 * Lets the user write a day, week or month log for the team passed in as "teamID", then either
 * submit it to the server or store it locally as a draft. A radio group sets logType, which drives
 * the title-bar text, the default log title and whether the date wheel shows days. The content box
 * is capped at maxnum characters and a live counter follows it. Submitting sends the text through
 * TeamApiClient and returns the created TeamLogModel to the caller through the launching intent.
 * Saving a draft inserts a TeamLogModel into TeamLogTable and posts it on the default EventBus.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.db.team.TeamLogTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.Md5Utils;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.WheelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 团队中创建日志
 * 
 */
public class TeamLogCreateActivity extends BaseActivity {

	private DefaultTitleBarFragment defaultTitleBarFragment;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	private String teamID;
	private RadioGroup log_type_rg;
	private EditText log_title_et;
	private EditText log_content_et;
	private TextView tv_num;

	private TextView log_date_tv;
	private LinearLayout log_date_ll;
	private TextView log_day_date_tv;

	private LinearLayout log_weekmonth_date_ll;
	private TextView log_weekmonth_date_tv;
	private TextView log_startDate_tv;
	private TextView log_endDate_tv;

	/**
	 * Raw value last picked for log_date_tv. In month mode the view shows a reformatted month
	 * string, so this field keeps the full picked value to seed the wheel again.
	 */
	protected String daytime;

	/**
	 * Picked period bounds; an empty or null value counts as unset for the order check in
	 * showWheelDialog.
	 */
	private String beginTime;
	private String endTime;

	/**
	 * Starts as Day, so the initial UI, title and default log title are all day-log forms until a
	 * radio button changes it.
	 */
	private int logType = TeamLogType.Day.getType();/* 提交类型 */
	/**
	 * Current content length, rewritten on every text change and shown against maxnum.
	 */
	private int num = 0;
	/**
	 * Used both as the LengthFilter cap on the content box and as the denominator in the counter.
	 */
	private int maxnum = 2000;
	private UserConfig userConfig;

	/**
	 * Kept so the submit callback can attach the created log to this same intent before setResult.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_team_log_create_layout);
		userConfig = UserConfig.getInstance(this);
		intent = getIntent();
		// Later sent with the log and stored in drafts; a missing extra makes this null.
		teamID = intent.getStringExtra("teamID");
		onInitView();
	}

	/**
	 * Title bar first, because resetTitleText later needs defaultTitleBarFragment; then content
	 * views, whose EditTexts backActivity and both menu actions read.
	 */
	public void onInitView() {
		initTitleBar();
		initContentView();
		initBottomMenu();
	}

	private void initTitleBar() {
		defaultTitleBarFragment = DefaultTitleBarFragment
				.newInstance(new Builder()
						.setTitleText(
								getString(R.string.team_log_create_title_text,
										TeamLogType.Day.getValue()))
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								backActivity();
							}
						}));
		replaceFragment(R.id.fl_team_log_create_title, defaultTitleBarFragment);
	}

	/**
	 * Auto-saves a draft only when both title and content hold text, then finishes. saveDraftLog
	 * also finishes on a successful insert and shows its own toasts.
	 */
	private void backActivity() {
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		if (!StringUtils.isEmpty(logTitle) && !StringUtils.isEmpty(logContent)) {
			saveDraftLog();
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		// backActivity calls finish before the default back handling runs.
		backActivity();
		super.onBackPressed();
	}

	/**
	 * Two bottom items: LOG_DRAFT routes to saveDraftLog and LOG_SUBMIT to addPracticeLog.
	 */
	private void initBottomMenu() {
		ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_DRAFT);
		menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_SUBMIT);
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,
				menuTypes, findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator
				.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
					@Override
					public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
						if (bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_DRAFT) {
							/* 保存草稿 */
							saveDraftLog();
						} else if (bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_SUBMIT) {
							/* 提交 */
							addPracticeLog();
						}
					}
				});
	}

	private void initContentView() {
		log_type_rg = (RadioGroup) findViewById(R.id.log_type_rg);
		log_type_rg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedId) {
						// Each of the three buttons sets logType and then rebuilds both titles, so
						// any title the user typed is replaced with the default for the new type.
						switch (checkedId) {
						case R.id.log_day_rb:/* 日志 */
							logType = TeamLogType.Day.getType();
							resetTitleText();
							resetLogTitle();
							break;
						case R.id.log_week_rb:/* 周志 */
							logType = TeamLogType.Week.getType();
							resetTitleText();
							resetLogTitle();
							break;
						case R.id.log_month_rb:/* 月志 */
							logType = TeamLogType.Month.getType();
							resetTitleText();
							resetLogTitle();
							break;
						default:
							break;
						}
					}
				});
		log_title_et = (EditText) findViewById(R.id.log_title_et);
		// Default day title is date plus user name plus the Day label; the cursor is then moved to
		// the end so typing appends to it.
		String time = TimesUtils.getDateStr(new Date(), "MM月dd日");
		String userName = userConfig.getUserName();
		log_title_et.setText(time + userName + TeamLogType.Day.getValue());
		log_title_et.setSelection(log_title_et.getText().length());

		log_content_et = (EditText) findViewById(R.id.log_content_et);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(getString(R.string.edit_num_text, String.valueOf(num),
				String.valueOf(maxnum)));
		// Needs log_title_et and log_content_et already bound, since it sets filters and the
		// watcher on both.
		setExplain();

		log_date_ll = (LinearLayout) findViewById(R.id.log_date_ll);
		log_day_date_tv = (TextView) findViewById(R.id.log_day_date_tv);

		log_weekmonth_date_ll = (LinearLayout) findViewById(R.id.log_weekmonth_date_ll);
		log_weekmonth_date_tv = (TextView) findViewById(R.id.log_weekmonth_date_tv);

		// logType still holds its Day default here, so the first branch and the Day label are what
		// run.
		if (logType == TeamLogType.Day.getType()
				|| logType == TeamLogType.Month.getType()) {
			/* 初始化显示时间为日期类型 */
			log_date_ll.setVisibility(View.VISIBLE);
			log_weekmonth_date_ll.setVisibility(View.GONE);
			if (logType == TeamLogType.Day.getType()) {
				/* 日志 */
				log_day_date_tv.setText(getString(
						R.string.team_log_create_week_date_text,
						TeamLogType.Day.getValue()));
			} else if (logType == TeamLogType.Month.getType()) {
				/* 月志 */
				log_day_date_tv.setText(getString(
						R.string.team_log_create_week_date_text,
						TeamLogType.Month.getValue()));
			}
		} else {/* 初始化显示时间为周期类型 */
			log_date_ll.setVisibility(View.GONE);
			log_weekmonth_date_ll.setVisibility(View.VISIBLE);
			if (logType == TeamLogType.Week.getType()) {
				/* 周志 */
				log_weekmonth_date_tv.setText(getString(
						R.string.team_log_create_week_date_text,
						TeamLogType.Week.getValue()));
			} else if (logType == TeamLogType.Summary.getType()) {
				/* 总结 */
				log_weekmonth_date_tv.setText(getString(
						R.string.team_log_create_week_date_text,
						TeamLogType.Summary.getValue()));
			}
		}

		// All three date views share one listener factory, which picks its action by view id.
		log_date_tv = (TextView) findViewById(R.id.log_date_tv);
		log_date_tv.setOnClickListener(setOnClick());
		log_startDate_tv = (TextView) findViewById(R.id.log_startDate_tv);
		log_startDate_tv.setOnClickListener(setOnClick());
		log_endDate_tv = (TextView) findViewById(R.id.log_endDate_tv);
		log_endDate_tv.setOnClickListener(setOnClick());
		// Both date containers end hidden whatever the branch above set.
		log_date_ll.setVisibility(View.GONE);
		log_weekmonth_date_ll.setVisibility(View.GONE);
	}

	private void setExplain() {
		// Title is limited to 30 characters; the content limit is maxnum.
		log_title_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
		log_content_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxnum) });
		log_content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Uses the whole current length, not the change count, so paste and delete both
				// give the right total.
				num = s.length();
				tv_num.setText(getString(R.string.edit_num_text,
						String.valueOf(num), String.valueOf(maxnum)));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	private View.OnClickListener setOnClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String time;
				// Each case passes the text now shown as the wheel's starting value; an empty view
				// gives an empty start.
				switch (v.getId()) {
				case R.id.log_date_tv: /* 日期 */
					// In month mode log_date_tv shows a formatted month string, so the stored
					// daytime seeds the wheel instead.
					if (logType == TeamLogType.Month.getType()) {/* 月志 */
						time = daytime;
					} else {
						time = log_date_tv.getText().toString();
					}
					showWheelDialog(v.getId(), time);
					break;
				case R.id.log_startDate_tv: /* 开始时间 */
					time = log_startDate_tv.getText().toString();
					showWheelDialog(v.getId(), time);
					break;
				case R.id.log_endDate_tv: /* 结束时间 */
					time = log_endDate_tv.getText().toString();
					showWheelDialog(v.getId(), time);
					break;
				default:
					break;
				}
			}
		};
		return onClickListener;
	}

	/**
	 * 重置标题文字
	 * */
	private void resetTitleText() {
		if (logType == TeamLogType.Day.getType()) {/* 日志 */
			defaultTitleBarFragment.resetTitleText(getString(
					R.string.team_log_create_title_text,
					TeamLogType.Day.getValue()));
		} else if (logType == TeamLogType.Week.getType()) {/* 周志 */
			String weekValue = TeamLogType.Week.getValue();
			defaultTitleBarFragment.resetTitleText(getString(
					R.string.team_log_create_title_text, weekValue));
		} else if (logType == TeamLogType.Month.getType()) {/* 月志 */
			String monthValue = TeamLogType.Month.getValue();
			defaultTitleBarFragment.resetTitleText(getString(
					R.string.team_log_create_title_text, monthValue));
		} else if (logType == TeamLogType.Summary.getType()) {/* 总结 */
			String summaryValue = TeamLogType.Summary.getValue();
			defaultTitleBarFragment.resetTitleText(getString(
					R.string.team_log_create_title_text, summaryValue));
		}
	}

	/**
	 * 重置日志标题文字
	 * */
	private void resetLogTitle() {
		// Only the day title carries today's date; week, month and summary titles are the user
		// name plus the type label.
		String time = TimesUtils.getDateStr(new Date(), "MM月dd日");
		String userName = userConfig.getUserName();
		if (logType == TeamLogType.Day.getType()) {/* 日志 */
			log_title_et.setText(time + userName + TeamLogType.Day.getValue());
		} else if (logType == TeamLogType.Week.getType()) {/* 周志 */
			log_title_et.setText(userName + TeamLogType.Week.getValue());
		} else if (logType == TeamLogType.Month.getType()) {/* 月志 */
			log_title_et.setText(userName + TeamLogType.Month.getValue());
		} else if (logType == TeamLogType.Summary.getType()) {/* 总结 */
			log_title_et.setText(userName + TeamLogType.Summary.getValue());
		}
		log_title_et.setSelection(log_title_et.getText().length());
	}

	/**
	 * idRes picks which field the chosen time is written to when the dialog reports back.
	 */
	private void showWheelDialog(final int idRes, String time) {
		WheelDialog wheelDialog = new WheelDialog(this);
		// Month logs pick a month, so the day wheel is hidden; every other type shows it.
		if (logType == TeamLogType.Month.getType()) {
			wheelDialog.setShowDay(false);
		} else {
			wheelDialog.setShowDay(true);
		}
		wheelDialog.setSelectDate(true);
		wheelDialog.setTime(time);/* 初始时间 */
		wheelDialog.setTitle(getString(R.string.team_log_date_title));
		wheelDialog.setOnTimeListener(new WheelDialog.OnTimeListener() {
			@Override
			public void onTime(String time) {
				Date beginDate;
				Date endDate;
				int compareTo;
				switch (idRes) {
				case R.id.log_date_tv:
					// daytime keeps the raw value; month mode displays getDateMonthStr of the
					// parsed month, other modes show it unchanged.
					daytime = time;
					if (logType == TeamLogType.Month.getType()) {
						log_date_tv.setText(TimesUtils
								.getDateMonthStr(TimesUtils
										.getDateMonth(daytime)));
					} else {
						log_date_tv.setText(daytime);
					}
					break;
				case R.id.log_startDate_tv:
					beginTime = time;
					log_startDate_tv.setText(beginTime);
					// The order check runs only once both bounds are set. A negative compareTo
					// means end is before begin; equal dates pass.
					if (!StringUtils.isEmpty(endTime)) {
						beginDate = TimesUtils.getDate(beginTime);
						endDate = TimesUtils.getDate(endTime);
						compareTo = endDate.compareTo(beginDate);
						if (compareTo < 0) {
							ToastUtil.show(TeamLogCreateActivity.this, "开始时间应该小于结束时间");
							// The newly chosen bound is cleared and the earlier one kept, so the
							// user can pick again.
							beginTime = "";
							log_startDate_tv.setText(beginTime);
						}
					}
					break;
				case R.id.log_endDate_tv:
					endTime = time;
					log_endDate_tv.setText(endTime);
					if (!StringUtils.isEmpty(beginTime)) {
						beginDate = TimesUtils.getDate(beginTime);
						endDate = TimesUtils.getDate(endTime);
						compareTo = endDate.compareTo(beginDate);
						if (compareTo < 0) {
							ToastUtil.show(TeamLogCreateActivity.this, "结束时间应该大于开始时间");
							// Same rule as for the start date, but here the end date is the one
							// cleared.
							endTime = "";
							log_endDate_tv.setText(endTime);
						}
					}
					break;
				default:
					break;
				}
			}
		});
		wheelDialog.show();
	}

	/* 添加日志 */
	private void addPracticeLog() {
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		if (StringUtils.isEmpty(logTitle)) {
			ToastUtil.show(this, "请输入标题");
			return;
		}
		if (StringUtils.isEmpty(logContent)) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		// Content must be at least 50 characters: 49 is rejected, 50 is sent. The upper bound of
		// maxnum is enforced by the input filter.
		if (!StringUtils.isEmpty(logContent) && logContent.length() < 50) {
			ToastUtil.show(this, "内容不得少于50字");
			return;
		}
		// Both begin and end sent are the moment of submission; the picked daytime, beginTime and
		// endTime are not used here.
		String logBeginTime = TimesUtils.getDateTimeStr(new Date());
		String logEndTime = TimesUtils.getDateTimeStr(new Date());
		// The dialog is built once and reused on later submits.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
			progressDialog.setTextRes(R.string.please_wait_text);
		}
		progressDialog.show();
		TeamApiClient.getInstance().addPracticeLog(this, teamID, logTitle,
				logContent, logBeginTime, logEndTime, logType,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// Dismissed before either branch so a failure leaves the form usable.
						progressDialog.dismiss();
						if (isSuccess) {
							AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
							TeamLogModel teamLogModel = addPracticeLogBinding.getDisplayData();
							// The created log rides back on the launching intent under
							// "teamLogModel" with RESULT_CODE_TEAM_LOG_CREATE.
							intent.putExtra("teamLogModel", teamLogModel);
							setResult(CommonUtil.RESULT_CODE_TEAM_LOG_CREATE, intent);
							finish();
						} else {
							// On failure the binding's display data is shown as the message
							// through its toString.
							ToastUtil.show(TeamLogCreateActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});
	}

	/* 保存草稿 */
	private void saveDraftLog() {
		// Unlike submit, there is no 50-character minimum; only empty title or content blocks a
		// draft.
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		String logBeginTime = TimesUtils.getDateTimeStr(new Date());
		String logEndTime = TimesUtils.getDateTimeStr(new Date());
		if (StringUtils.isEmpty(logTitle)) {
			ToastUtil.show(this, "请输入标题");
			return;
		}
		if (StringUtils.isEmpty(logContent)) {
			ToastUtil.show(this, "请输入内容");
			return;
		}
		final TeamLogModel teamLogModel = new TeamLogModel();
		teamLogModel.setUserID(userConfig.getUserID());
		teamLogModel.setUserName(userConfig.getUserName());
		teamLogModel.setUserImageUrl(userConfig.getUserImgUrl());
		teamLogModel.setTeamID(teamID);
		teamLogModel.setLogTitle(logTitle);
		teamLogModel.setLogContent(logContent);
		teamLogModel.setLogBeginTime(logBeginTime);
		teamLogModel.setLogEndTime(logEndTime);
		teamLogModel.setLogType(logType);
		// Draft key is the MD5 of the current date-time string.
		String logUUID = Md5Utils.md5(TimesUtils.getDateTimeStr(new Date()));
		teamLogModel.setLogUUID(logUUID);
		teamLogModel.setDraft(true);
		TeamLogTable teamLogTable = new TeamLogTable(this);
		// The insert is asynchronous; the result arrives in onSuccess, and the activity finishes
		// only when it reports true.
		teamLogTable.asyncInsert(teamLogModel,
				new com.garvolix.libs.db.UIListener<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
						if (result) {
							ToastUtil.show(TeamLogCreateActivity.this, "保存草稿成功");
							finish();
							// Posted after finish so subscribers elsewhere receive the saved
							// draft.
							EventBus.getDefault().post(teamLogModel);
						} else {
							ToastUtil.show(TeamLogCreateActivity.this, "保存草稿失败");
						}
					}
				});
	}

}
