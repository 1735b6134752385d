/*
 * Edits one team practice log that arrives as a serialized TeamLogModel in the launching intent.
 * The title and content fields are prefilled from that model, and a live counter tracks the
 * content length. The bottom menu always offers submit, and offers save-as-draft only when the
 * intent's "isDraft" flag is set. In draft mode, submit creates a new log on the server and then
 * deletes the local draft row; otherwise submit updates the existing log by its UUID. On server
 * success the returned model is put back into the launching intent and set as the activity result,
 * and the activity finishes.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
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
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuActionListener;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuType;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class TeamLogEditActivity extends BaseActivity {
    private TeamLogModel teamLogModel;
    private EditText et_edit_log_title;
    private EditText et_edit_log_content;
    private TextView tv_num;
    /**
     * Current content length shown in the counter, seeded from the incoming model and kept in step
     * by the content TextWatcher.
     */
    private int num = 0;
    /**
     * Upper bound used both by the content LengthFilter and as the second number in the counter
     * text.
     */
    private int maxnum = 2000;
    private TeamLogTable teamLogTable;
    private String logUUID;
    private ProgressDialogFragment.ProgressDialog progressDialog;
    /**
     * The launching intent, kept so the server's returned model can be put into it and handed back
     * through setResult.
     */
    private Intent intent;
    /**
     * Chooses the flow: draft mode adds the draft menu item, saves on back and creates on submit,
     * while non-draft mode updates on submit.
     */
    private boolean isDraft = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_edit_layout);
        teamLogTable = new TeamLogTable(this);
        intent = this.getIntent();
        // The launcher must supply a "teamLogModel" extra with non-null content, because its
        // length is read on the next line without a check.
        teamLogModel = (TeamLogModel) intent.getSerializableExtra("teamLogModel");
        // Read before initBottomMenu runs, since the menu items depend on it.
        isDraft = intent.getBooleanExtra("isDraft", false);
        num = teamLogModel.getLogContent().length();
        initTitleBar();
        initBottomMenu();
        // initView must run before initData, because initData fills the EditTexts it looks up and
        // that text fires the counter watcher it installs.
        initView();
        initData();
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_log_edit_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backActivity();
                    }
                });
        replaceFragment(R.id.fl_team_log_edit_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void backActivity() {
        // A draft is auto-saved only when both title and content are non-empty, so leaving a
        // half-filled form in draft mode saves nothing and shows no toast.
        if(isDraft) {
            String logTitle = et_edit_log_title.getText().toString();
            String logContent = et_edit_log_content.getText().toString();
            if(!StringUtils.isEmpty(logTitle) && !StringUtils.isEmpty(logContent)){
                saveDraftLog();
            }
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        backActivity();
        super.onBackPressed();
    }

    private void initBottomMenu() {
        ArrayList<BottomMenuType> menuTypes = new ArrayList<BottomMenuType>();
        // The menu lists the draft item first, then submit, so a non-draft edit shows submit
        // alone.
        if(isDraft) {
            menuTypes.add(BottomMenuType.LOG_DRAFT);
        }
        menuTypes.add(BottomMenuType.LOG_SUBMIT);
        BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes, findViewById(R.id.bottom_menu_view),
                (LinearLayout)findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuActionListener() {

            @Override
            public void bottomMenuItemClick(BottomMenuType bottomMenuType) {
                if(bottomMenuType == BottomMenuType.LOG_DRAFT) {
                    saveDraftLog();
                }else if(bottomMenuType == BottomMenuType.LOG_SUBMIT){
                    // In draft mode submit goes to addPracticeLog, which creates a log; otherwise
                    // it goes to updateLog, which updates by logUUID.
                    if(isDraft) {
                        addPracticeLog();
                    }else{
                        updateLog();
                    }
                }
            }
        });
    }

    private void initView() {
        et_edit_log_title = (EditText) findViewById(R.id.et_edit_log_title);
        et_edit_log_content = (EditText) findViewById(R.id.et_edit_log_content);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(getString(R.string.edit_num_text, String.valueOf(num), String.valueOf(maxnum)));
        setExplain();
    }

    private void setExplain() {
        et_edit_log_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                // Takes the whole current text length rather than adding the change counts, so
                // pastes and deletions stay correct; for example, 120 characters shows 120 against
                // 2000.
                num = s.length();
                tv_num.setText(TeamLogEditActivity.this.getString(R.string.edit_num_text, String.valueOf(num), String.valueOf(maxnum)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void initData() {
        // Kept in a field because updateLog sends this UUID to identify which server log to
        // update.
        logUUID = teamLogModel.getLogUUID();
        Log.i("logUUID", "TeamLogEditActivity-logUUID:"+logUUID);
        et_edit_log_title.setText(teamLogModel.getLogTitle());
        et_edit_log_content.setText(teamLogModel.getLogContent());
        //设置输入框的最大输入字数
        et_edit_log_title.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
        et_edit_log_content.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxnum)});
    }

    /**
     * 更新日志
     */
    private void updateLog(){
        String logTitle = et_edit_log_title.getText().toString();
        String logContent = et_edit_log_content.getText().toString();
        // The checks run in order and stop at the first failure: an empty title, then empty
        // content, then content under 50 characters. For example, 49 characters is rejected and 50
        // passes.
        if (StringUtils.isEmpty(logTitle)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(logContent)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入内容");
            return;
        }else if(!StringUtils.isEmpty(logContent)&&logContent.length()<50){
            ToastUtil.show(TeamLogEditActivity.this, "内容不得少于50字");
            return;
        }
        // The progress dialog is created once and reused on later submits.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            progressDialog.setTextRes(R.string.please_wait_text);
        }
        progressDialog.show();
        String teamID = teamLogModel.getTeamID();
        TeamApiClient.getInstance().updatePracticeLog(TeamLogEditActivity.this, teamID, logTitle, 
        		logContent, logUUID, new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
    				// The dialog is dismissed before either branch, so a failed request leaves the
    				// form open and shows the server message from getDisplayData.
    				progressDialog.dismiss();
    				if(isSuccess){
    					AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
    					TeamLogModel onModel = addPracticeLogBinding.getDisplayData();
    					intent.putExtra("teamLogModel",onModel);
	    	            // The edit result code lets the caller tell an update apart from the
	    	            // create result that addPracticeLog sets.
	    	            setResult(CommonUtil.RESULT_CODE_TEAM_LOG_EDIT,intent);
		        		TeamLogEditActivity.this.finish();
    				}else{
    					ToastUtil.show(TeamLogEditActivity.this, modelBinding.getDisplayData().toString());
    				}
        		}
        	});
    }

    /**
     * 发布训练日志
     */

    private void addPracticeLog() {
        String logTitle = et_edit_log_title.getText().toString();
        String logContent = et_edit_log_content.getText().toString();
        if (StringUtils.isEmpty(logTitle)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(logContent)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入内容");
            return;
        }else if(!StringUtils.isEmpty(logContent)&&logContent.length()<50){
            ToastUtil.show(TeamLogEditActivity.this, "内容不得少于50字");
            return;
        }
        // The begin and end times are both taken as the current moment, formatted by TimesUtils.
        String logBeginTime = TimesUtils.getDateTimeStr(new Date());
        String logEndTime = TimesUtils.getDateTimeStr(new Date());
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            progressDialog.setTextRes(R.string.please_wait_text);
        }
        progressDialog.show();
        // The team ID and log type come from the incoming model, and only the title and content
        // come from the form.
        TeamApiClient.getInstance().addPracticeLog(TeamLogEditActivity.this, teamLogModel.getTeamID(), logTitle, logContent,
                logBeginTime, logEndTime, teamLogModel.getLogType(), new UIListener() {

                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        progressDialog.dismiss();
                        if (isSuccess) {
                            AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
                            TeamLogModel onModel = addPracticeLogBinding.getDisplayData();
                            intent.putExtra("teamLogModel", onModel);
                            // The create result code is paired with the new model returned by the
                            // server.
                            setResult(CommonUtil.RESULT_CODE_TEAM_LOG_CREATE, intent);
                            TeamLogEditActivity.this.finish();
                            //删除日志草稿
                            teamLogTable.delete(teamLogModel);
                        } else {
                            ToastUtil.show(TeamLogEditActivity.this, modelBinding.getDisplayData().toString());
                        }
                    }
                });
    }


    /**
     * 保存日志草稿
     */
    private void saveDraftLog() {
        String teamID = teamLogModel.getTeamID();
        int logType = teamLogModel.getLogType();
        String logTitle = et_edit_log_title.getText().toString();
        String logContent = et_edit_log_content.getText().toString();
        String logBeginTime = TimesUtils.getDateTimeStr(new Date());
        String logEndTime = TimesUtils.getDateTimeStr(new Date());
        // Unlike submit, drafts only need a non-empty title and content, with no 50-character
        // minimum.
        if (StringUtils.isEmpty(logTitle)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入标题");
            return;
        } else if (StringUtils.isEmpty(logContent)) {
            ToastUtil.show(TeamLogEditActivity.this, "请输入内容");
            return;
        }
        // The current user's ID, name and image URL from UserConfig are copied into the shared
        // model before it is stored, and the model is flagged as a draft.
        UserConfig userConfig = UserConfig.getInstance(TeamLogEditActivity.this);
        teamLogModel.setUserID(userConfig.getUserID());
        teamLogModel.setUserName(userConfig.getUserName());
        teamLogModel.setUserImageUrl(userConfig.getUserImgUrl());
        teamLogModel.setTeamID(teamID);
        teamLogModel.setLogTitle(logTitle);
        teamLogModel.setLogContent(logContent);
        teamLogModel.setLogBeginTime(logBeginTime);
        teamLogModel.setLogEndTime(logEndTime);
        teamLogModel.setLogType(logType);
        teamLogModel.setDraft(true);
        // Writes the model through TeamLogTable's asyncUpdate, and the listener receives whether
        // the write succeeded.
        teamLogTable.asyncUpdate(teamLogModel, new com.garvolix.libs.db.UIListener<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // On success the activity finishes and the updated model is posted on the default
                // EventBus so subscribers can refresh; on failure the form stays open.
                if(result) {
                    ToastUtil.show(TeamLogEditActivity.this, "更新草稿成功");
                    TeamLogEditActivity.this.finish();
                    EventBus.getDefault().post(teamLogModel);
                }else {
                    ToastUtil.show(TeamLogEditActivity.this, "更新草稿失败");
                }
            }
        });
    }
}
