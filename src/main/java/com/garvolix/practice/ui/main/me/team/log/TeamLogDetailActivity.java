/*
 * Shows one team log passed in through the launching Intent, with its title, team and author line,
 * date, body, and any teacher comment and score, and lets a leader or admin comment on it.
 * onCreate reads the extras into fields, then onInitView builds the title bar, bottom menu and
 * views and fills them through initData. Whenever teamLogModel is replaced, after a successful
 * comment submit or when the edit or comment screen returns, initData runs again and isChange is
 * set. backActivity hands the current model and isChange back to the caller.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 团队日志详情(包括评论)页面
 * @name TeamLogDetailActivity
 */
public class TeamLogDetailActivity extends BaseActivity {

	/**
	 * The log on display; replaced by server data after commenting or by data returned from the
	 * edit and comment screens, and returned to the caller on leaving.
	 */
	private TeamLogModel teamLogModel;
	private Intent intent;
	private String teamName;
	private TextView log_name_tv;
	private TextView log_source_tv;
	private TextView log_time_tv;
	private TextView log_content_tv;
	private LinearLayout log_comment_ll;
	private LinearLayout log_input_comment_ll;
	private LinearLayout log_show_comment_ll;
	private EditText log_comment_et;
	private TextView tv_num;
	private EditText log_score_et;
	private Button log_comment_submit_btn ;
	private TextView log_comment_content_tv;
	private TextView log_comment_time_tv;
	private boolean isLeader = false;//是否为团队部长
	private boolean isAdmin = false;//是否为管理员
	private RelativeLayout log_show_score_rl;
	private TextView log_score_tv;
	/**
	 * Maximum comment length, used both for the input LengthFilter and as the total in the
	 * character counter.
	 */
	private int num = 200;
	/**
	 * Becomes true once teamLogModel has been replaced on this screen, so the caller can tell from
	 * the result whether to refresh.
	 */
	private boolean isChange = false ;

	/**
	 * Created on the first submit and reused by later submits.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_log_detail_layout);
		intent = getIntent();
		teamName = intent.getStringExtra("teamName");
		// Must be read before onInitView, since the title bar, bottom menu and initData all read
		// teamLogModel.
		teamLogModel = (TeamLogModel)intent.getSerializableExtra("teamLogModel");
		isLeader = intent.getBooleanExtra("isLeader", false);
		isAdmin = intent.getBooleanExtra("isAdmin", false);
		onInitView();
	}
	
	public void onInitView() {
		initTitleBar();
		initBottomMenu();
		initContentView();
		// Runs after initContentView because it writes into the views looked up there.
		initData();
	}
	
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       backActivity();
                    }
                });
        // The title names the log type; a type matching none of the four branches leaves the title
        // text unset.
        int logType = teamLogModel.getLogType();
        if(logType == TeamLogType.Day.getType())
        	builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Day.getValue()));
        else if(logType == TeamLogType.Week.getType()){
            builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Week.getValue()));
        }else if(logType == TeamLogType.Month.getType()){
        	builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Month.getValue()));
        }else if(logType == TeamLogType.Summary.getType()){
        	builder.setTitleText(getString(R.string.team_log_create_title_text, TeamLogType.Summary.getValue()));
        }
        replaceFragment(R.id.fl_team_log_detail_title, DefaultTitleBarFragment.newInstance(builder));
    }
    
    private void initBottomMenu() {
        ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
        String userId = UserConfig.getInstance(this).getUserID();
        String teamUserId = teamLogModel.getUserID();
        String logComment = teamLogModel.getLogComment();
        // The author gets the edit item only while the log has no comment, and the user matching
        // the teacher UUID gets the comment-edit item. Anyone else gets an empty menu. Because of
        // else-if, an author who is also the teacher only reaches the first branch.
        if (userId.equals(teamUserId)) {
        	if(StringUtils.isEmpty(logComment))
        		menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_EDIT);
        } else if (userId.equals(teamLogModel.getTeacherUUID())) {
        	menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_EDIT_COMMENT);
        }
        BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes,findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
            @Override
            public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
            	Intent intent = new Intent();
            	// The model is attached so the edit or comment screen can work on the same log.
            	if(null != teamLogModel){
            		intent.putExtra("teamLogModel", teamLogModel);
	            	if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_EDIT){
	             	  intent.setClass(TeamLogDetailActivity.this,TeamLogEditActivity.class);
	             	  // The request code equals the result code that onActivityResult also
	             	  // requires, so only a child that returns that same code triggers a refresh.
	             	  startActivityForResult(intent,CommonUtil.RESULT_CODE_TEAM_LOG_EDIT);
	            	}else if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_EDIT_COMMENT){
	            	  intent.setClass(TeamLogDetailActivity.this,TeamLogCommentActivity.class);
	            	  startActivityForResult(intent,CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT);
	            	}      		
            	}else{
            		ToastUtil.show(TeamLogDetailActivity.this, "获取信息失败");
            	}
            }
        });
    }
    
    /**
     * 返回上一步
     */
    private void backActivity(){
    	// Sends the latest model and the change flag with RESULT_CODE_TEAM_LOG_DETAIL, so the
    	// caller can update its copy of this log.
    	Intent intent = new Intent();
 		intent.putExtra("teamLogModel", teamLogModel);
 		intent.putExtra("isChange", isChange);
 		setResult(CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL, intent);
 		finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Routes the back key through backActivity so the result carries the model. The super call
    	// still runs afterwards.
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		backActivity();
    	}
    	return super.onKeyDown(keyCode, event);
    }
    
    private void initContentView(){
    	log_name_tv = (TextView) findViewById(R.id.log_name_tv);
    	log_source_tv = (TextView) findViewById(R.id.log_source_tv);
    	log_time_tv = (TextView) findViewById(R.id.log_time_tv);
    	log_content_tv = (TextView) findViewById(R.id.log_content_tv);
    	log_comment_ll = (LinearLayout) findViewById(R.id.log_comment_ll);
    	log_input_comment_ll = (LinearLayout) findViewById(R.id.log_input_comment_ll);
    	log_show_comment_ll = (LinearLayout) findViewById(R.id.log_show_comment_ll);
    	log_comment_et = (EditText) findViewById(R.id.log_comment_et);
    	tv_num = (TextView) findViewById(R.id.tv_num);
    	// The counter starts at zero out of num, for example "0" and "200" passed to
    	// edit_num_text.
    	tv_num.setText(getString(R.string.edit_num_text, "0", String.valueOf(num)));
    	log_score_et = (EditText) findViewById(R.id.log_score_et);
    	log_comment_submit_btn = (Button) findViewById(R.id.log_comment_submit_btn);
    	log_comment_submit_btn.setOnClickListener(onClick());
    	log_comment_content_tv = (TextView) findViewById(R.id.log_comment_content_tv);
    	log_comment_time_tv = (TextView) findViewById(R.id.log_comment_time_tv);
    	log_show_score_rl = (RelativeLayout) findViewById(R.id.log_show_score_rl);
    	log_score_tv = (TextView) findViewById(R.id.log_score_tv);
    	// Caps input at num characters, so the counter cannot pass its total.
    	log_comment_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(num)});
    	log_comment_et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                	// Shows the current length against the limit; after typing 15 characters it
                	// passes "15" and "200".
                	tv_num.setText(getString(R.string.edit_num_text, String.valueOf(s.length()), String.valueOf(num)));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    
    /**
     * One listener switches on the view id; only the submit button is handled, and other ids do
     * nothing.
     */
    private View.OnClickListener onClick(){
    	View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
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
    
    /**
     * 初始化数据
     */
    private void initData(){
    	log_name_tv.setText(teamLogModel.getLogTitle());
    	log_source_tv.setText(new StringBuilder().append(teamName).append("—")
    			.append(teamLogModel.getUserName()));
    	String dateStr = teamLogModel.getLogBeginTime();
    	int type = teamLogModel.getLogType();
    	// Monthly logs show a month-level date; every other type shows the full date from the same
    	// begin time.
    	if(type==TeamLogType.Month.getType()){
    		log_time_tv.setText(TimesUtils.getDateMonthChineStr(TimesUtils.getDate(dateStr)));  	
    	}else{
    		log_time_tv.setText(TimesUtils.getDateChineStr(TimesUtils.getDate(dateStr)));
    	}
    	
    	log_content_tv.setText(teamLogModel.getLogContent());
    	String logComment = teamLogModel.getLogComment();
    	// Formatted up front even when there is no comment; it is only displayed when a comment
    	// exists.
    	String commentTime = TimesUtils.getDateLong(teamLogModel.getCommentTime());
    	String teacherName = teamLogModel.getTeacherName();
    	int score = teamLogModel.getScore();
    	// Leaders and admins see an existing comment read-only, or get the input area when there
    	// is none. Everyone else sees the comment read-only if present, otherwise the whole
    	// comment block is hidden.
    	if(isLeader || isAdmin){
    		if(!StringUtils.isEmpty(logComment)){//含有评论内容
    			log_input_comment_ll.setVisibility(View.GONE);
    			log_show_comment_ll.setVisibility(View.VISIBLE);
    			log_comment_content_tv.setText(new StringBuilder().append(teacherName)
    					.append("老师说：").append(logComment));
    			log_comment_time_tv.setText(commentTime);
    			// A score of 0 counts as no score and hides the score row; a score of 85 shows the
    			// row with "85".
    			if(score == 0){
    				log_show_score_rl.setVisibility(View.GONE);
    			}else{
        			log_show_score_rl.setVisibility(View.VISIBLE);
            		log_score_tv.setText(String.valueOf(score));
    			}		
    		}else{
    			String userId = teamLogModel.getUserID();
    			String currentUserId = UserConfig.getInstance(this).getUserID();
    			if(userId.equals(currentUserId)){//日志所属用户不显示评论
    				log_comment_ll.setVisibility(View.GONE);
    			}else{
    				log_comment_ll.setVisibility(View.VISIBLE);
    			}
    			// Switches to the input form for a log that has no comment yet.
    			log_input_comment_ll.setVisibility(View.VISIBLE);
    			log_show_comment_ll.setVisibility(View.GONE);
    		}
    	}else{
    		if(!StringUtils.isEmpty(logComment)){//含有评论内容
    			log_comment_ll.setVisibility(View.VISIBLE);
    			log_input_comment_ll.setVisibility(View.GONE);
    			log_show_comment_ll.setVisibility(View.VISIBLE);
    			log_comment_content_tv.setText(new StringBuilder().append(teacherName)
    					.append("老师说：").append(logComment));
    			log_comment_time_tv.setText(commentTime);	
    			// Same score rule as the leader branch: 0 hides the row, any other value is shown.
    			if(score == 0){
    				log_show_score_rl.setVisibility(View.GONE);
    			}else{
        			log_show_score_rl.setVisibility(View.VISIBLE);
            		log_score_tv.setText(String.valueOf(score));
    			}
    		}else{
    			log_comment_ll.setVisibility(View.GONE);
    		}	
    	}
    }
    
    /**
     * 提交实习日志评论
     */
    private void submitLogComment(){
    	String comment_content = log_comment_et.getText().toString();
    	// An empty comment is rejected with a hint toast before any dialog or network call.
    	if(StringUtils.isEmpty(comment_content)){
    		ToastUtil.show(this, R.string.log_comment_wirte_hint);
    		return;
    	}
    	String score = log_score_et.getText().toString();
    	// A blank score defaults to "80", which passes the range check below.
    	if(StringUtils.isEmpty(score)){
    		score = "80";
    	}
    	int parseInt = Integer.parseInt(score);
    	// Accepted scores are 1 to 100: "0" and "101" are rejected with a hint, while "100" goes
    	// through. The score is sent as the original string.
    	if(parseInt <= 0 || parseInt>100){
    		ToastUtil.show(this, R.string.shixi_log_comment_score_hint);
    		return;
    	}
    	// Lazy creation keeps a single dialog instance across repeated submits.
    	if(null == progressDialog){
    		progressDialog = new ProgressDialogFragment.ProgressDialog(this);
    		progressDialog.setTextRes(R.string.please_wait_text);
    	}
    	progressDialog.show();
    	// The comment is posted against the log's UUID. The callback dismisses the dialog first,
    	// whether or not the call succeeded.
    	TeamApiClient.getInstance().commentPracticeLog(this, teamLogModel.getLogUUID(), comment_content, score, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> viewBinding, boolean isSuccess) {
				progressDialog.dismiss();
				if(isSuccess){
					ToastUtil.show(TeamLogDetailActivity.this, "评论成功");
					// On success the returned display data becomes the new model. initData then
					// redraws from it, so a log that now has a comment switches from the input
					// form to the read-only comment view. isChange is set so the caller learns of
					// the update.
					AddPracticeLogBinding binding = (AddPracticeLogBinding) viewBinding;
					teamLogModel = binding.getDisplayData();
					isChange = true;
					initData();

				}else{
					ToastUtil.show(TeamLogDetailActivity.this, "评论失败");
				}		
			}
		});
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// && binds tighter than ||, so this reads as (edit request with edit result) or (comment
    	// request with comment result). Any other result, such as a cancelled child, is ignored.
    	if(requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_EDIT && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_EDIT
    			|| requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT){
    		// The child screen returns the updated log under the same extra key this screen sent
    		// it with.
    		teamLogModel = (TeamLogModel)data.getSerializableExtra("teamLogModel");
    		isChange = true;
    		initData();
    	}
    }
    
}
