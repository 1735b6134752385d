/*
 * Shows the logged-in user's current phone number, name and ID number, read from UserConfig, and
 * opens UpdatePhoneActivity when the change button is pressed. onCreate sets the layout, then
 * builds the title bar, binds the views and fills them, in that order, because initData writes
 * into views that initContentView must look up first. A boolean guard lets one tap start the next
 * screen, and onResume clears it. User type 2 or 3 shows the teacher number and hides the class
 * row. Any other type shows the student number and shows the class row only when a class name is
 * stored.
 */
package com.garvolix.practice.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;

public class UpdatePhoneProfileActivity extends BaseActivity{
	
	/**
	 * 当前手机号码
	 */
	private TextView currentPhone_tv;
	
	/**
	 * 用户名
	 */
	private TextView userName_tv;
	
	/**
	 * 编号标题
	 */
	private TextView no_text_tv;
	
	/**
	 * 编号
	 */
	private TextView no_tv;
	
	/**
	 * 班级容器
	 */
	private LinearLayout class_ll;
	
	/**
	 * 班级
	 */
	private TextView class_tv;
	
	/**
	 * 修改手机号按钮
	 */
	private Button update_phone_btn;
	
	/**
	 * 是否已点击修改
	 */
	private boolean isClickUpdate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_phone_profile);
		initTitleBar();
		initContentView();
		initData();
	}

	private void initTitleBar() {
		// The title bar is placed in fl_updatephone_title, and its left back arrow closes this
		// screen with finish().
		replaceFragment(R.id.fl_updatephone_title, DefaultTitleBarFragment
				.newInstance(new Builder().setTitleRes(R.string.updatePhone_meProfile).setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})
		));
	}

	private void initContentView() {
		currentPhone_tv = (TextView) findViewById(R.id.currentPhone_tv);
		userName_tv = (TextView) findViewById(R.id.userName_tv);
		no_text_tv = (TextView) findViewById(R.id.no_text_tv);
		no_tv = (TextView) findViewById(R.id.no_tv);
		class_ll = (LinearLayout) findViewById(R.id.class_ll);
		class_tv = (TextView) findViewById(R.id.class_tv);
		update_phone_btn = (Button) findViewById(R.id.update_phone_btn);
		// onClick() builds a new listener on each call, and its switch on the view id routes the
		// tap.
		update_phone_btn.setOnClickListener(onClick());
	}
	
	private View.OnClickListener onClick(){
		View.OnClickListener onClickListener = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.update_phone_btn: // 修改
					// Guards against double taps: later taps are ignored until onResume clears the
					// flag, so one visit starts only one UpdatePhoneActivity.
					if (!isClickUpdate) {
						isClickUpdate = true;
						Intent intent = new Intent();
						intent.setClass(UpdatePhoneProfileActivity.this, UpdatePhoneActivity.class);
						startActivity(intent);
					}
					break;

				default:
					break;
				}
			}
			
		};
		return onClickListener;
	}
	
	private void initData() {
		UserConfig userConfig = UserConfig.getInstance(this);
		String userPhone = userConfig.getUserPhone();
		currentPhone_tv.setText(getString(R.string.updatePhone_currentPhone, userPhone));
		String userName = userConfig.getUserName();
		// An empty name is written as an empty string, so no stale text stays in the view.
		if (!StringUtils.isEmpty(userName)) {
			userName_tv.setText(userName);
		} else {
			userName_tv.setText("");
		}
		
		// parseInt throws if the stored type is missing or not numeric, so this screen needs a
		// numeric user type saved in UserConfig.
		Integer userType = Integer.parseInt(userConfig.getUserType());
		String userNO = userConfig.getUserNO();
		String teacherNO = userConfig.getTeacherNO();
		String className = userConfig.getClassName();
		if (userType == 2 || userType == 3) { // 老师
			no_text_tv.setText(R.string.bindPhone_teacher_no);
			no_tv.setText(teacherNO);
			class_ll.setVisibility(View.GONE);
		} else { // 学生
			no_text_tv.setText(R.string.bindPhone_student_no);
			no_tv.setText(userNO);
			if (!StringUtils.isEmpty(className)) {
				class_ll.setVisibility(View.VISIBLE);
				class_tv.setText(className);
			} else {
				class_ll.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag here re-enables the change button after coming back from
		// UpdatePhoneActivity.
		isClickUpdate = false;
	}
	
}
