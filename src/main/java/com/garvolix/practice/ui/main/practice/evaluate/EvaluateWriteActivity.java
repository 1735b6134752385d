/*
 * Screen for writing an evaluation: onCreate sets its layout, puts in the shared title bar whose
 * back item finishes the activity, then looks up the head image, the name label, the score and two
 * comment inputs and the commit button into fields.
 */
package com.garvolix.practice.ui.main.practice.evaluate;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.views.CircleImageView;

/**
 * 评价编辑类
 */
public class EvaluateWriteActivity extends BaseActivity {

	//显示评价的控件
	private CircleImageView evaluate_head_iv;
	private TextView evaluate_name_tv;
	private EditText evaluate_score_et;
	private EditText evaluate_comment_teach_et;
	private EditText evaluate_comment_company_et;
	private Button evaluate_commit_btn;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView comes first because initView finds its views by id in this layout.
		setContentView(R.layout.activity_practice_evaluate_write);
		//1.初始化title为公共的
		initTitle();
		//3.初始化控件
		initView();	
		//4.初始化数据
		initData();
		
	}
	
	
	/**
	 * 1.初始化title -- 只需要初始化一次
	 */
	private void initTitle() {
		Builder builder = new Builder();
		builder.setTitleRes(R.string.shixi_evaluate_title)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						finish();
					}
		});
		// The title fragment goes into the fl_evaluate_write_title container; the Builder passed
		// in carries the title string, the back icon and the finish listener.
		replaceFragment(R.id.fl_evaluate_write_title, DefaultTitleBarFragment.newInstance(builder));
	}
	
	
	/**
	 * 3.初始化控件
	 */
	private void initView() {
		
		// Each cast assumes the view with that id has the named type.
		evaluate_head_iv = (CircleImageView) findViewById(R.id.evaluate_head_iv);
		evaluate_name_tv = (TextView) findViewById(R.id.evaluate_name_tv);
		evaluate_score_et = (EditText) findViewById(R.id.evaluate_score_et);
		evaluate_comment_teach_et = (EditText) findViewById(R.id.evaluate_comment_teach_et);
		evaluate_comment_company_et = (EditText) findViewById(R.id.evaluate_comment_company_et);
		evaluate_commit_btn = (Button) findViewById(R.id.evaluate_commit_btn);
		
	}
	
	/**
	 * 4.初始化数据
	 */
	private void initData() {
		
		
	}
}
