/*
 * Shows one team log (day, week, month or summary) received through the intent and lets the viewer
 * act on it according to who they are. The author can edit it while it has no comments, and the
 * assigned teachers can open a separate comment screen. Leader or admin viewers may also comment
 * and score inline. onCreate reads the extras, then onInitView builds the title, bottom menu and
 * views and fills them from teamLogModel. That field is the shared state: a successful comment
 * request or a result from the edit or comment screen replaces it, sets isChange and redraws
 * through initData. backActivity hands both back to the caller.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuActionListener;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuType;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.log.TeamLogEditActivity;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;

/**
 * team log summary
 */
public class TeamLogSummaryDetailActivity extends BaseActivity {

	/**
	 * Views for the comment taken from the model's company-teacher fields. initData fills them and
	 * shows show_out_comment_ll only when that comment text is non-empty.
	 */
	private TextView comment_out_score_tv;
	private TextView comment_out_time_tv;
	private TextView comment_out_content_tv;
	private LinearLayout show_out_comment_ll;
	/**
	 * Views for the comment taken from the model's logComment, teacherName, commentTime and score
	 * fields; they are shown under the same non-empty rule.
	 */
	private TextView comment_in_time_tv;
	private TextView comment_in_content_tv;
	private LinearLayout show_in_comment_ll;
	/**
	 * Header views for the log itself: title, team and author line, begin date and content.
	 */
	private TextView log_content_tv;
	private TextView log_time_tv;
	private TextView log_source_tv;
	private TextView log_name_tv;

	// 弹框进度
	private ProgressDialog progressDialog;
	// intent对象
	private Intent intent;
	// 实习日志相关数据
	private TeamLogModel teamLogModel;
	/**
	 * Inline comment inputs, used only while input_comment_ll is visible. The comment is capped at
	 * num characters, and an empty score becomes 80 on submit.
	 */
	private EditText input_comment_et;
	private EditText input_score_et;

	/**
	 * num is both the LengthFilter limit and the maximum shown in tv_num, so changing it changes
	 * both.
	 */
	private TextView tv_num;
	private int num = 200;
	// 用户的身份
	private int currentUserType;
	// 团队名称
	private String teamName;
	// 是否是带班老师
	private boolean isLeader = false;
	// 是否是管理员带大班老师
	private boolean isAdmin = false;

	private Button log_comment_submit_btn;
	private LinearLayout input_comment_ll;

	/**
	 * Stays false until a comment is posted here or the edit or comment screen returns a matching
	 * result; backActivity sends it so the caller can tell whether the log changed.
	 */
	private boolean isChange = false;
	private TextView comment_in_score_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The stored user type is parsed to an int once; initData compares it with 2 and 3 to
		// decide whether the inline input stays visible.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_log_summary_detail);
		currentUserType = Integer.parseInt(UserConfig.getInstance(this)
				.getUserType());
		intent = getIntent();
		// 获取团队姓名
		teamName = intent.getStringExtra("teamName");
		// 获取日志内容
		teamLogModel = (TeamLogModel) intent.getSerializableExtra("teamLogModel");
		// Missing flags default to false, which sends initData into the read-only branch with the
		// input hidden.
		isLeader = intent.getBooleanExtra("isLeader", false);
		isAdmin = intent.getBooleanExtra("isAdmin", false);
		onInitView();
	}

	/**
	 * initContentView must run before initData, because initData writes into the views it looks
	 * up. The title, menu and data steps all read teamLogModel, so the intent must carry it.
	 */
	public void onInitView() {
		initTitleBar();
		initBottomMenu();
		initContentView();
		initData();
	}

	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		Builder builder = new Builder();
		builder.setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//返回动作
				backActivity();
			}
		});
		//区分日志，周志，月志，总结
		int logType = teamLogModel.getLogType();
		// Picks the title word from the log type. A type matching none of the four leaves the
		// title text unset.
		if (logType == TeamLogType.Day.getType()) {
			builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Day.getValue()));
		} else if (logType == TeamLogType.Week.getType()) {
			builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Week.getValue()));
		} else if (logType == TeamLogType.Month.getType()) {
			builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Month.getValue()));
		} else if (logType == TeamLogType.Summary.getType()) {
			builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Summary.getValue()));
		}
		// The built title bar is installed as a fragment in the title container.
		replaceFragment(R.id.fl_team_log_detail_title,DefaultTitleBarFragment.newInstance(builder));
	}

	/**
	 * 日志底部菜单栏
	 */
	private void initBottomMenu() {
		ArrayList<BottomMenuType> menuTypes = new ArrayList<BottomMenuType>();
		String currentUserID = UserConfig.getInstance(this).getUserID();
		// 日志提交人的Id
		String logUserID = teamLogModel.getUserID();
		// Only the log's author gets LOG_EDIT, and only when both comments are empty; a
		// company-teacher comment alone is enough to remove it. The teacher whose ID is stored on
		// the log, or the company teacher, gets LOG_EDIT_COMMENT. Anyone else gets an empty menu
		// list.
		if (currentUserID.equals(logUserID)) {
			String logComment = teamLogModel.getLogComment();
			String companyTeacherComment = teamLogModel.getCompanyTeacherComment();
			// 没有点评时才能编辑
			if (StringUtils.isEmpty(logComment) && StringUtils.isEmpty(companyTeacherComment)) {
				menuTypes.add(BottomMenuType.LOG_EDIT);
			}
		} else if (currentUserID.equals(teamLogModel.getTeacherUUID())|| currentUserID.equals(teamLogModel.getCompanyTeacherUserID())) {
			menuTypes.add(BottomMenuType.LOG_EDIT_COMMENT);
		}
		// The operator receives the list even when it is empty and is then shown; the listener
		// below handles clicks.
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes,
				findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuActionListener() {
			
			@Override
			public void bottomMenuItemClick(BottomMenuType bottomMenuType) {
				Intent newIntent = new Intent();
				// Both target screens take the current model under the same key that
				// onActivityResult reads back.
				if (teamLogModel != null) {
					newIntent.putExtra("teamLogModel", teamLogModel);
					if (bottomMenuType == BottomMenuType.LOG_EDIT) {
						newIntent.setClass(TeamLogSummaryDetailActivity.this, TeamLogEditActivity.class);
						// Each request code is also the result code onActivityResult expects back
						// before it refreshes.
						startActivityForResult(newIntent, CommonUtil.RESULT_CODE_TEAM_LOG_EDIT);
					} else if (bottomMenuType == BottomMenuType.LOG_EDIT_COMMENT) {
						newIntent.setClass(TeamLogSummaryDetailActivity.this,TeamLogSummaryCommentActivity.class);
						startActivityForResult(newIntent, CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT);
					}
				} else {
					ToastUtil.show(TeamLogSummaryDetailActivity.this, "获取信息失败");
				}
			}
		});
	}
	
	/**
	 * The result is set before finish so the caller receives the latest model, which may have been
	 * replaced by a comment or edit, together with isChange.
	 */
	private void backActivity() {
		Intent intent = new Intent();
		intent.putExtra("teamLogModel", teamLogModel);
		intent.putExtra("isChange", isChange);
		setResult(CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL, intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the result and finishes; the key event is then still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回动作
			backActivity();
			}
		return super.onKeyDown(keyCode, event);
	}

	private void initContentView() {
		// 日志名称
		log_name_tv = (TextView) findViewById(R.id.log_name_tv);
		// 日志类别和来源
		log_source_tv = (TextView) findViewById(R.id.log_source_tv);
		// 日志创建时间
		log_time_tv = (TextView) findViewById(R.id.log_time_tv);
		// 日志内容
		log_content_tv = (TextView) findViewById(R.id.log_content_tv);
		// 显示外校老师点评的自布局
		show_out_comment_ll = (LinearLayout) findViewById(R.id.show_out_comment_ll);
		// 外校老师点评的内容
		comment_out_content_tv = (TextView) findViewById(R.id.comment_out_content_tv);
		// 外校老师点评的时间
		comment_out_time_tv = (TextView) findViewById(R.id.comment_out_time_tv);
		// 外校老师点评的分数
		comment_out_score_tv = (TextView) findViewById(R.id.comment_out_score_tv);

		// 内校老师点评的自布局
		show_in_comment_ll = (LinearLayout) findViewById(R.id.show_in_comment_ll);
		// 内校老师点评的内容
		comment_in_content_tv = (TextView) findViewById(R.id.comment_in_content_tv);
		// 内校老师点评的时间
		comment_in_time_tv = (TextView) findViewById(R.id.comment_in_time_tv);
		// 内校老师点评的分数
		comment_in_score_tv = (TextView) findViewById(R.id.comment_in_score_tv);

		// 老师点评的输入自布局
		input_comment_ll = (LinearLayout) findViewById(R.id.input_comment_ll);
		// 老师点评内容的输入框
		input_comment_et = (EditText) findViewById(R.id.input_comment_et);
		//设置编辑框最大输入长度
		input_comment_et.setFilters(new InputFilter[] {new LengthFilter(num)});
		// tv_num is looked up only after this listener is added. The listener reads the field when
		// text changes, and by then it has been assigned.
		input_comment_et.addTextChangedListener(new TextWatcher() {
			/**
			 * 编辑框的内容正在发生改变时的回调方法，更新已输入字数
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The count is the current text length; for example, after 15 characters the label
				// is formatted with "15" and "200".
				tv_num.setText(getString(R.string.edit_num_text,
						String.valueOf(s.length()), String.valueOf(num)));
			}

			/**
			 * 编辑框的内容发生改变之前的回调方法
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			/**
			 * 编辑框的内容改变以后,用于编辑框内容的回调方法
			 */
			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_num = ((TextView) findViewById(R.id.tv_num));
		// Starts the counter at zero, since the box is empty when the view is created.
		tv_num.setText(getString(R.string.edit_num_text, "0", String.valueOf(num)));
		// 老师点分数的输入框
		input_score_et = (EditText) findViewById(R.id.input_score_et);
		// 老师点评的提交按钮
		log_comment_submit_btn = (Button) findViewById(R.id.log_comment_submit_btn);
		// One listener dispatches on view id; only the submit button is wired to it.
		log_comment_submit_btn.setOnClickListener(onClick());
	}

	/**
	 * 按钮的监听
	 */
	private OnClickListener onClick() {
		OnClickListener onClick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				// Any id other than the submit button falls through and does nothing.
				case R.id.log_comment_submit_btn:
					submitLogComment();
					break;

				}
			}
		};
		return onClick;
	}

	private void initData() {
		// 日志名称
		log_name_tv.setText(teamLogModel.getLogTitle());
		// 日志类别和来源
		log_source_tv.setText(new StringBuilder().append(teamName).append("—")
				.append(teamLogModel.getUserName()).toString());

		// 日志创建时间
		String logBeginTime = teamLogModel.getLogBeginTime();
		// Month logs show a month-level date string; every other type shows the full date string
		// from the same begin time.
		int logType = teamLogModel.getLogType();
		if(logType == TeamLogType.Month.getType()){
			log_time_tv.setText(TimesUtils.getDateMonthChineStr(TimesUtils
					.getDate(logBeginTime)));
		}else{
			log_time_tv.setText(TimesUtils.getDateChineStr(TimesUtils.getDate(logBeginTime)));
		}
		// 日志内容
		log_content_tv.setText(teamLogModel.getLogContent());

		// 外校老师的点评
		// 外校老师点评的内容
		String companyLogComment = teamLogModel.getCompanyTeacherComment();
		// 外校老师点评的时间
		String companyCommentTime = TimesUtils.getDateLong(teamLogModel
				.getCompanyTeacherCommentTime());
		// 外校老师的名字
		String companyTeacherName = teamLogModel.getCompanyTeacherName();
		// 外校老师给的分数
		int companyScore = teamLogModel.getCompanyTeacherScore();

		// 内校老师点评的内容
		String logComment = teamLogModel.getLogComment();
		// 内校老师点评的时间
		String commentTime = TimesUtils.getDateLong(teamLogModel
				.getCommentTime());
		// 内校老师的名字
		String teacherName = teamLogModel.getTeacherName();
		// 内校老师给的分数
		int score = teamLogModel.getScore();

		// 在部分身份则需要隐藏的
		// 1. 输入自布局隐藏
		// 2. 内校老师的点评内容隐藏
		// 3. 外校老师的点评内容隐藏
		if (isLeader || isAdmin) {
			// Leader or admin path: all three sections are hidden first and then shown case by
			// case. With both comments present, both are shown and the input stays hidden.
			// Otherwise the input shows, and is hidden again for user type 2 if the in-school
			// comment exists or type 3 if the company comment exists. For example, type 2 with
			// only a company comment keeps the input visible and shows the company block.
			input_comment_ll.setVisibility(View.GONE);
			show_in_comment_ll.setVisibility(View.GONE);
			show_out_comment_ll.setVisibility(View.GONE);
			// 这里表示内外校点评都有，同时隐藏输入部分
			if (!StringUtils.isEmpty(companyLogComment)&&!StringUtils.isEmpty(logComment)) {
				show_in_comment_ll.setVisibility(View.VISIBLE);
				comment_in_content_tv.setText(new StringBuilder(String.valueOf(teacherName))
						.append("老师说：").append(logComment).toString());
				comment_in_time_tv.setText(commentTime);
				comment_in_score_tv.setText(String.valueOf(score));
				
				show_out_comment_ll.setVisibility(View.VISIBLE);
				comment_out_content_tv.setText(new StringBuilder(String.valueOf(companyTeacherName))
						.append("老师说：").append(companyLogComment).toString());
				comment_out_time_tv.setText(companyCommentTime);
				comment_out_score_tv.setText(Integer.toString(companyScore));				
			} else {
				input_comment_ll.setVisibility(View.VISIBLE);
				if (currentUserType == 2) {
					if (!StringUtils.isEmpty(logComment)) {
						input_comment_ll.setVisibility(View.GONE);
					}
				}
				if (currentUserType == 3) {
					if (!StringUtils.isEmpty(companyLogComment)) {
						input_comment_ll.setVisibility(View.GONE);
					}
				}
				if (!StringUtils.isEmpty(companyLogComment)) {
					show_out_comment_ll.setVisibility(View.VISIBLE);
					comment_out_content_tv.setText(new StringBuilder(
							String.valueOf(companyTeacherName)).append("老师说：")
							.append(companyLogComment).toString());
					comment_out_time_tv.setText(companyCommentTime);
					comment_out_score_tv.setText(Integer.toString(companyScore));

				}
				if (!StringUtils.isEmpty(logComment)) {
					show_in_comment_ll.setVisibility(View.VISIBLE);
					comment_in_content_tv.setText(new StringBuilder(String.valueOf(teacherName))
							.append("老师说：").append(logComment).toString());
					comment_in_time_tv.setText(commentTime);
					comment_in_score_tv.setText(String.valueOf(score));
				}
			}
			// Returning here keeps the leader or admin branch from reaching the read-only branch.
			return;
		} else {
			// Read-only path for other viewers: the input is always hidden, and each comment block
			// appears only when its text is non-empty.
			input_comment_ll.setVisibility(View.GONE);
			show_in_comment_ll.setVisibility(View.GONE);
			show_out_comment_ll.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(companyLogComment)) {
				show_out_comment_ll.setVisibility(View.VISIBLE);
				comment_out_content_tv.setText(new StringBuilder(
						String.valueOf(companyTeacherName)).append("老师说：")
						.append(companyLogComment).toString());
				comment_out_time_tv.setText(companyCommentTime);
				comment_out_score_tv.setText(Integer.toString(companyScore));
			}
			if (!StringUtils.isEmpty(logComment)) {
				show_in_comment_ll.setVisibility(View.VISIBLE);
				comment_in_content_tv.setText(new StringBuilder(String.valueOf(teacherName))
						.append("老师说：").append(logComment).toString());
				comment_in_time_tv.setText(commentTime);
				comment_in_score_tv.setText(String.valueOf(score));
			}
		}
	}

	/**
	 * 提交老师点评逻辑判断以及网络请求操作
	 */
	private void submitLogComment() {
		// Checks run in order: an empty comment stops with a hint; an empty score becomes "80";
		// the score must then fall within 1 to 100. For example, "0" and "101" are rejected and
		// "100" is accepted.
		String logComment = input_comment_et.getText().toString();

		// 点评内容不能为空
		if (StringUtils.isEmpty(logComment)) {
			ToastUtil.show(this, R.string.log_comment_wirte_hint);
			return;
		}

		String logScore = input_score_et.getText().toString();
		// 如果分数不填默认是80分
		if (StringUtils.isEmpty(logScore)) {
			logScore = "80";
		} 

		int score = Integer.parseInt(logScore);
		// 分数是1~100分
		if (score <= 0 || score > 100) {
			ToastUtil.show(this, R.string.shixi_log_comment_score_hint);
			return;
		}
		// The dialog is created on first submit and reused for later ones.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTextRes(R.string.please_wait_text);
		}
		progressDialog.show();

		// The score goes to the request as text, so the defaulted "80" is sent exactly as
		// substituted above.
		TeamApiClient.getInstance().commentSummarize(this,
				teamLogModel.getLogUUID(), logComment, logScore,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// 隐藏progressDialog
						progressDialog.dismiss();
						if (isSuccess) {
							ToastUtil.show(TeamLogSummaryDetailActivity.this,
									"评论成功");
							// On success the response's display data replaces the model, and the
							// view is redrawn through initData. With a new comment present, the
							// visibility rules there may hide the input.
							AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
							teamLogModel = addPracticeLogBinding.getDisplayData();
							isChange = true;
							initData();
						} else {
							ToastUtil
									.show(TeamLogSummaryDetailActivity.this,

											"评论失败");
						}
					}
				});

	}

	/**
	 * 从其他界面返回的操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only when the result code equals the request code for the edit or comment
		// screen; any other pair leaves the current model untouched. The returned extra replaces
		// the model and marks it changed.
		if ((requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_EDIT && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_EDIT) || (requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT)) {
			// 实习日志的相关数据
			teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
			isChange = true;
			initData();
		}
	}

}
