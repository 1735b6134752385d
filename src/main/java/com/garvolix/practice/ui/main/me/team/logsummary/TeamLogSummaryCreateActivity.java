/*
 * Composes a team internship summary log and either submits it to the server or saves it as a
 * local draft. onCreate reads the team ID and user config, then builds the title bar, the content
 * fields with a length counter, and a bottom menu with draft and submit items. Submitting requires
 * a title and at least 50 characters of content. It then sends the log, and on success returns the
 * server's copy with a result code. Saving a draft inserts a TeamLogModel into TeamLogTable
 * asynchronously and posts that model on EventBus. Leaving the screen with both fields filled also
 * saves a draft.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 实习总结书写
 *
 */
public class TeamLogSummaryCreateActivity extends BaseActivity {
	
	private UserConfig userConfig;
	/**
	 * The team ID comes from the launching intent. It is sent with a submit and stored in each
	 * draft.
	 */
	private String teamID;
	private EditText log_title_et;
	private EditText log_content_et;
	private TextView tv_num;
	/**
	 * Current content length, updated by the watcher. It starts at 0 to match the empty content
	 * field.
	 */
	private int num = 0;// 默认输入的字符数
	/**
	 * The launching intent is kept so the submit callback can put the result into it.
	 */
	private Intent intent;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * Cap on content length. It is both the LengthFilter size and the limit shown in the counter.
	 */
	private int maxnum = 2000;// 默认可输入字符最大数
	private DefaultTitleBarFragment defaultTitleBarFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_log_summary_create);
		userConfig = UserConfig.getInstance(this);
		intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		onInitView();
	}

	/**
	 * 初始化控件
	 */
	public void onInitView() {
		initTitleBar();
		initContentView();
		initBottomMenu();
	}
	
	/**
	 * 初始化TitleBar
	 */
	private void initTitleBar() {
		defaultTitleBarFragment = DefaultTitleBarFragment.newInstance(new Builder()
				.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Summary.getValue()))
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
	 * 返回操作
	 */
	private void backActivity(){
		// A draft is saved only when title and content are both non-empty, so a half-filled form
		// is dropped without a prompt. Because of this, the empty-field toasts in saveDraftLog
		// never show on this path.
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		if(!StringUtils.isEmpty(logTitle) && !StringUtils.isEmpty(logContent)){
			saveDraftLog();
		}
        // finish runs without waiting for the asynchronous draft insert, whose success callback
        // also finishes and posts the draft on EventBus.
        finish();
	}
	
	@Override
	public void onBackPressed() {
		// The back key goes through the same draft-saving path as the title bar's back icon.
		backActivity();
		super.onBackPressed();
	}

	/** 初始化底部菜单 **/
	private void initBottomMenu() {
		ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_DRAFT);
		menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_SUBMIT);
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,
				menuTypes, findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
					@Override
					public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
						// The listener handles only the two types added above. Draft saves
						// locally; submit sends to the server.
						if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_DRAFT){
							//保存草稿箱
							saveDraftLog();
						}else if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_SUBMIT){
							//提交日志
							addPracticeLog();
						}
					}
				});
	}

	/**初始化控件**/
	private void initContentView() {
		log_title_et =  (EditText) findViewById(R.id.log_title_et);
		String userName = userConfig.getUserName();
		// The title is prefilled as the user name followed directly by the summary type's label,
		// with no separator. The next line moves the cursor to the end of it.
		log_title_et.setText(userName + TeamLogType.Summary.getValue());
		log_title_et.setSelection(log_title_et.getText().length());
		log_content_et = (EditText) findViewById(R.id.log_content_et);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(getString(R.string.edit_num_text, String.valueOf(num), String.valueOf(maxnum)));
		setExplain();
	}
	
	//设置输入限制
	private void setExplain() {
		//设置EditText的最大输入长度
		log_title_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
		log_content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxnum)});
		log_content_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// num is refreshed from the full text length on every edit before the counter is
				// redrawn.
				num = s.length(); 
				tv_num.setText(getString(R.string.edit_num_text, String.valueOf(num), String.valueOf(maxnum)));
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
	
	/**
	 * 提交日志
	 */
	private void addPracticeLog(){
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		if(StringUtils.isEmpty(logTitle)){
			ToastUtil.show(TeamLogSummaryCreateActivity.this,"请输入标题");
		}else if(StringUtils.isEmpty(logContent)){
			ToastUtil.show(TeamLogSummaryCreateActivity.this,"请输入内容");
		}else if(!StringUtils.isEmpty(logContent) && logContent.length() < 50){
			ToastUtil.show(TeamLogSummaryCreateActivity.this,"实习总结内容不得少于50字");
		}else{
			// A summary covers no time range here, so the begin and end times are both set from
			// the moment of submission.
			String logBeginTime = TimesUtils.getDateTimeStr(new Date());
			String logEndTime = TimesUtils.getDateTimeStr(new Date());
			// The progress dialog is created on the first submit and reused after that.
			if(progressDialog == null){
				progressDialog = new ProgressDialogFragment.ProgressDialog(TeamLogSummaryCreateActivity.this);
				progressDialog.setTextRes(R.string.please_wait_text);
			}
			progressDialog.show();
			// The log is sent with the Summary type code, which marks it as a summary rather than
			// another log type.
			TeamApiClient.getInstance().addPracticeLog(TeamLogSummaryCreateActivity.this, teamID, 
					logTitle, logContent, logBeginTime, logEndTime, TeamLogType.Summary.getType(), 
					new UIListener() {
						
						@Override
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
							// The dialog is dismissed before branching, so it closes whatever the
							// outcome.
							progressDialog.dismiss();
							if(isSuccess){
								AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
								TeamLogModel teamLogModel = addPracticeLogBinding.getDisplayData();
								// The returned log travels back under the "teamLogModel" key with
								// RESULT_CODE_TEAM_LOG_CREATE so the caller can add it.
								intent.putExtra("teamLogModel", teamLogModel);
								setResult(CommonUtil.RESULT_CODE_TEAM_LOG_CREATE, intent);
								finish();
							}else{
								// On failure, the binding's display data is shown as text, so it
								// must be non-null in the failure case.
								ToastUtil.show(TeamLogSummaryCreateActivity.this, modelBinding.getDisplayData().toString());
							}
						}
					});
		}
	}
	
	/**
	 * 保存草稿箱
	 */
	private void saveDraftLog(){
		String logTitle = log_title_et.getText().toString();
		String logContent = log_content_et.getText().toString();
		String logBeginTime = TimesUtils.getDateTimeStr(new Date());
		String logEndTime = TimesUtils.getDateTimeStr(new Date());
		// Unlike submit, a draft has no 50-character minimum; any non-empty title and content can
		// be saved.
		if(StringUtils.isEmpty(logTitle)){
			ToastUtil.show(TeamLogSummaryCreateActivity.this,"请输入标题");
		}
		else if(StringUtils.isEmpty(logContent)){
			ToastUtil.show(TeamLogSummaryCreateActivity.this,"请输入内容");
		}else{
			final TeamLogModel teamLogModel = new TeamLogModel();
			teamLogModel.setUserID(userConfig.getUserID());
			teamLogModel.setUserName(userConfig.getUserName());
			teamLogModel.setUserImageUrl(userConfig.getUserImgUrl());
			teamLogModel.setTeamID(teamID);
			teamLogModel.setLogTitle(logTitle);
			teamLogModel.setLogContent(logContent);
			teamLogModel.setLogBeginTime(logBeginTime);
			teamLogModel.setLogEndTime(logEndTime);
			teamLogModel.setLogType(TeamLogType.Summary.getType());
			// The local UUID is the MD5 of the formatted current time, not of the content.
			teamLogModel.setLogUUID(Md5Utils.md5(TimesUtils.getDateTimeStr(new Date())));
			// The draft flag marks this model as stored only locally, not yet submitted.
			teamLogModel.setDraft(true);
			TeamLogTable teamLogTable = new TeamLogTable(TeamLogSummaryCreateActivity.this);
			// The insert runs off the UI thread. Its callback reports whether the row was written.
			teamLogTable.asyncInsert(teamLogModel,new com.garvolix.libs.db.UIListener<Boolean>() {
				
				@Override
				public void onSuccess(Boolean result) {
					if(result){
						ToastUtil.show(TeamLogSummaryCreateActivity.this, "保存草稿成功");
						finish();
						// The saved draft is posted after finish so that listeners for
						// TeamLogModel events can pick it up.
						EventBus.getDefault().post(teamLogModel);
					}else{
						ToastUtil.show(TeamLogSummaryCreateActivity.this, "保存草稿失败");
					}
				}
			});
		}
	}
}
