/*
 * Lets the user write or edit a comment and a score for one team log entry, which arrives as the
 * serializable extra "teamLogModel". It sends both to the server and hands the updated entry back
 * to the caller. onCreate reads the extra before building the title bar, the views and the
 * prefilled data, because initData reads the entry's existing comment and score. The comment is
 * capped at num characters by an input filter, and a live counter shows the current length against
 * that cap. On a successful request, the returned entry replaces the extra on the launching intent
 * and is set as the result before the screen closes.
 */
package com.garvolix.practice.ui.main.me.team.log;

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

public class TeamLogCommentActivity extends BaseActivity {

	private EditText log_comment_et, log_score_et;
	private Button log_comment_submit_btn;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private TeamLogModel teamLogModel;
	private Intent intent;
	private TextView tv_num;
	/**
	 * Maximum comment length, shared by the length filter and both counter texts.
	 */
	private int num = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_log_comment_layout);
		intent = getIntent();
		teamLogModel = (TeamLogModel) intent.getSerializableExtra("teamLogModel");
		initTitleBar();
		initView();
		// initView attaches the text watcher before initData fills the comment, so a prefilled
		// comment also updates the counter.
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

	private void initView() {
		log_comment_et = (EditText) findViewById(R.id.log_comment_et);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_num.setText(getString(R.string.edit_num_text ,"0", String.valueOf(num)));
		log_score_et = (EditText) findViewById(R.id.log_score_et);
		log_comment_submit_btn = (Button) findViewById(R.id.log_comment_submit_btn);
		log_comment_submit_btn.setOnClickListener(onClick());
		// Input beyond num characters is cut off, so the counter never shows more than 200.
		log_comment_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(num) });
		log_comment_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// s is the whole current text, so its length is the count after each edit; pasting
				// 250 characters shows 200.
				tv_num.setText(getString(R.string.edit_num_text, String.valueOf(s.length()) ,String.valueOf(num)));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	/**
	 * A single listener dispatches by view id; only the submit button is handled, and other ids do
	 * nothing.
	 */
	private View.OnClickListener onClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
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
	
	private void initData() {
		String logComment = teamLogModel.getLogComment();
		if (!StringUtils.isEmpty(logComment)) {
			
			log_comment_et.setText(logComment);
		}
		int score = teamLogModel.getScore();
		// A stored score of 0 counts as unset and leaves the field empty, so a later submit falls
		// back to 80.
		if (score != 0) {
			log_score_et.setText(String.valueOf(score));
		}
	}

	private void submitLogComment() {
		String logComment = log_comment_et.getText().toString();
		if (StringUtils.isEmpty(logComment)) {
			ToastUtil.show(TeamLogCommentActivity.this, R.string.log_comment_wirte_hint);
			return;
		}
		String logScore = log_score_et.getText().toString();
		// An empty score falls back to the default of 80
		if (StringUtils.isEmpty(logScore)) {
			logScore = "80";
		}
		int score = Integer.parseInt(logScore);
		// Only 1 to 100 inclusive is accepted: 80 passes, while 0 or 101 shows the score hint
		// toast and sends nothing.
		if (score > 0 && score <= 100) {

			// The dialog is created once and reused when the user submits again after a failure.
			if (progressDialog == null) {
				progressDialog = new ProgressDialogFragment.ProgressDialog(this);
				progressDialog.setTextRes(R.string.please_wait_text);
			}
			progressDialog.show();
			
			// The score is sent as the entered text rather than the parsed number.
			TeamApiClient.getInstance().commentPracticeLog(this,
					teamLogModel.getLogUUID(), logComment, logScore,
					new UIListener() {
						@Override
						public void callBack(IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							// The dialog is dismissed before both outcomes so it never stays on
							// screen after the reply.
							progressDialog.dismiss();
							if (isSuccess) {
								ToastUtil.show(TeamLogCommentActivity.this, "评论成功");
								// On success the binding's display data is the entry with the new
								// comment and score.
								AddPracticeLogBinding addPracticeLogBinding = (AddPracticeLogBinding) modelBinding;
								TeamLogModel teamLogModel = addPracticeLogBinding
										.getDisplayData();
								// The intent that started this activity is reused as result data,
								// and its "teamLogModel" extra is overwritten with the updated
								// entry.
								intent.putExtra("teamLogModel", teamLogModel);
								setResult(CommonUtil.RESULT_CODE_TEAM_LOG_COMMENT, intent);
								finish();
							} else {
								// The screen stays open with the typed text kept, so the user can
								// submit again.
								ToastUtil.show(TeamLogCommentActivity.this, "评论失败");
							}
						}
					});
		} else {
			ToastUtil.show(this, R.string.shixi_log_comment_score_hint);
			return;
		}
	}
}
