/*
 * Lets a reviewer write a comment and a score for a team log passed in as a serialized extra, with
 * both fields prefilled from that log. onCreate reads the log first, then builds the title bar and
 * views, and only then calls initData, so the fields and the text watcher exist before any text is
 * filled in. Submitting checks that the comment is not blank and that the score is between 1 and
 * 100, using 80 when the score is blank. It then sends both values through TeamApiClient while a
 * progress dialog is shown. On success the returned log goes back in the launching intent, and the
 * activity finishes with a result code.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.addPracticeLog.AddPracticeLogBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

/**
 * 团队日志 点评Activity
 *
 */
public class TeamLogSummaryCommentActivity extends BaseActivity {
	
	private Intent intent;
	private TeamLogModel teamLogModel;
	/**
	 * Maximum comment length. It is used both by the LengthFilter and as the limit shown in the
	 * counter text.
	 */
	private int num = 200;// 默认可输入的字符数
	private TextView tv_num;
	private EditText log_comment_et;
	private EditText log_score_et;
	private Button log_comment_submit_btn;
	private ProgressDialogFragment.ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_log_summary_comment);
		intent = getIntent();
		// initData reads this model with no null check, so the caller must always supply the
		// "teamLogModel" extra.
		teamLogModel = (TeamLogModel) intent.getSerializableExtra("teamLogModel");
		initTitleBar();
		initView();
		initData();
	}


	private void initTitleBar() {
		Builder builder = new Builder();
		builder.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		builder.setTitleRes(R.string.shixi_log_comment_text);
		replaceFragment(R.id.fl_team_log_comment_title,
				DefaultTitleBarFragment.newInstance(builder));
	}

	//初始化控件
 	private void initView() {
 		log_comment_et = (EditText) findViewById(R.id.log_comment_et);
 		tv_num = (TextView) findViewById(R.id.tv_num);
 		// The counter starts at 0. When initData sets the saved comment, the watcher added below
 		// fires and updates the counter to the prefilled length.
 		tv_num.setText(getString(R.string.edit_num_text,"0",String.valueOf(num)));
 		log_score_et = (EditText) findViewById(R.id.log_score_et);
    	log_comment_submit_btn =  (Button) findViewById(R.id.log_comment_submit_btn);
    	log_comment_submit_btn.setOnClickListener(onClick());
    	
    	//设置EditText的最大输入长度
    	log_comment_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    	log_comment_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s holds the whole text after the edit, so its length is the current total, not
				// the size of this change.
				tv_num.setText(getString(R.string.edit_num_text,String.valueOf(s.length()),String.valueOf(num)));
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
    
  //按钮监听事件
    private View.OnClickListener onClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The submit button is the only view given this listener. The default branch does
				// nothing.
				switch (v.getId()) {
				case R.id.log_comment_submit_btn:
					submitLogComment();
					break;

				default:
					break;
				}
			}
		};
		return onClickListener;
	}
    
    private void initData(){
    	String logComment = teamLogModel.getLogComment();
    	// A saved comment is copied into the field only when it is not empty, so a log with no
    	// comment keeps the field blank.
    	if(!StringUtils.isEmpty(logComment)){
    		log_comment_et.setText(logComment);
    	}
    	int score = teamLogModel.getScore();
    	// A score of 0 is treated as unscored and leaves the field empty. If the field is still
    	// empty on submit, the score becomes 80.
    	if(score != 0){
    		log_score_et.setText(String.valueOf(score));
    	}
    }
    
    /** 提交点评 **/
    private void submitLogComment(){
    	String logComment = log_comment_et.getText().toString();
    	if(StringUtils.isEmpty(logComment)){
     		ToastUtil.show(TeamLogSummaryCommentActivity.this, R.string.log_comment_wirte_hint);
     	}else{
     		String logScore = log_score_et.getText().toString();
     		if(StringUtils.isEmpty(logScore)){
     			// A blank score field is sent as "80".
     			logScore = "80";
     		}
     		int score = Integer.parseInt(logScore);
     		// Only 1 to 100 is accepted. For example, "0" or "150" shows the score hint toast and
     		// sends nothing, while "100" is submitted.
     		if(score > 0 && score <= 100){
	     		// The dialog is created on the first submit and reused on later submits.
	     		if(progressDialog == null){
					progressDialog = new ProgressDialogFragment.ProgressDialog(TeamLogSummaryCommentActivity.this);
					progressDialog.setTextRes(R.string.please_wait_text);
				}
				progressDialog.show();
	    		// The score is sent as the string from the field (or "80"), not as the parsed int.
	    		TeamApiClient.getInstance().commentSummarize(TeamLogSummaryCommentActivity.this, teamLogModel.getLogUUID(), logComment, 
	    				logScore, new UIListener() {
							
							@Override
							public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
								// The dialog is dismissed before branching, so it closes on both
								// success and failure.
								progressDialog.dismiss();
								if(isSuccess){
									ToastUtil.show(TeamLogSummaryCommentActivity.this, "评论成功");
									// The success path treats the binding as an
									// AddPracticeLogBinding carrying the updated log.
									AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
									TeamLogModel teamLogModel = addPracticeLogBinding.getDisplayData();
									// The reused launch intent gets the server's log under the
									// same "teamLogModel" key, replacing the one passed in.
									intent.putExtra("teamLogModel", teamLogModel);
									setResult(CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT, intent);
									finish();
								}else{
									ToastUtil.show(TeamLogSummaryCommentActivity.this, "评论失败");
								}
							}
						});
    		}else{
    			ToastUtil.show(TeamLogSummaryCommentActivity.this, R.string.shixi_log_comment_score_hint);
        	}
     	}
    }
}
