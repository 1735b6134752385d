/*
 * Shows one application's details, taken from the PracticeApplyModel passed in the "applyModel"
 * intent extra, and lets the user approve it unless the screen was opened with "isStudent" true.
 * onCreate reads the extras first because initContentView uses isStudent to show or hide the
 * approve button and initData reads applyModel; the title bar's back item only finishes the
 * screen. approvePracticeApply shows a progress dialog and sends the model's uuid with flag "1".
 * On success it posts the returned model, tagged "approve", on the default EventBus and closes; on
 * failure it toasts the error and allows another attempt.
 */
package com.garvolix.practice.ui.main.practice.apply;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeApplicationModel;
import com.garvolix.practice.network.http.base.PracticeApplyModel;
import com.garvolix.practice.network.http.practice.PracticeApiClient;
import com.garvolix.practice.network.http.practice.application.PracticeApplicationBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * 审核申请界面
 * 
 */
public class ApplyTeacherDetailActivity extends BaseActivity {

	private CircleImageView apply_head_iv;
	private TextView apply_name_tv, apply_type_tv, apply_position_tv;
	private TextView apply_companyName_tv, apply_companyArea_tv, apply_companyAddress_tv, apply_companySite_tv;
	private TextView apply_time_tv, apply_interview_tv, apply_salary_tv;
	private TextView apply_content_tv, apply_reason_tv, apply_contact_tv, apply_contactPhone_tv;
	private TextView apply_organCode_tv, apply_company_teach_tv, apply_company_phone_tv;
	private Button audited_commit_btn;

	/**
	 * Stays null if the extra is missing, and initData dereferences it without a check, so every
	 * caller must supply it.
	 */
	private PracticeApplyModel applyModel;
	private boolean isStudent = false;
	/**
	 * Created on the first approval attempt and reused on any later attempt.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * Set when an approval request starts and cleared only on failure, so further taps send
	 * nothing while a request is pending. If a successful reply carries no model, it stays set and
	 * the button stays inert.
	 */
	private boolean isClickCreate = false;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_practice_apply_teacher_detail);

		Intent intent = getIntent();
		// Defaults to false when the extra is absent, as when the unaudited list opens this
		// screen, which leaves the approve button visible.
		isStudent = intent.getBooleanExtra("isStudent", false);
		Serializable intentExtra = intent.getSerializableExtra("applyModel");
		if(intentExtra != null){
			applyModel = (PracticeApplyModel) intentExtra;
		}
		
		// Views must be bound before initData fills them, so this order is required.
		initTitleBar();

		initContentView();

		initData();
	}

	private void initTitleBar() {
		Builder props = new Builder();
		props.setTitleRes(R.string.shixi_apply_detail_title).setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		replaceFragment(R.id.fl_apply_teacher_detail_title, DefaultTitleBarFragment.newInstance(props));
	}

	private void initContentView() {
		apply_head_iv = (CircleImageView) findViewById(R.id.apply_head_iv);
		apply_name_tv = (TextView) findViewById(R.id.apply_name_tv);
		apply_type_tv = (TextView) findViewById(R.id.apply_type_tv);
		apply_position_tv = (TextView) findViewById(R.id.apply_position_tv);
		
		apply_companyName_tv = (TextView) findViewById(R.id.apply_companyName_tv);
		apply_companyArea_tv = (TextView) findViewById(R.id.apply_companyArea_tv);
		apply_companyAddress_tv = (TextView) findViewById(R.id.apply_companyAddress_tv);
		apply_companySite_tv = (TextView) findViewById(R.id.apply_companySite_tv);
		
		apply_time_tv = (TextView) findViewById(R.id.apply_time_tv);
		apply_interview_tv = (TextView) findViewById(R.id.apply_interview_tv);
		apply_salary_tv = (TextView) findViewById(R.id.apply_salary_tv);
		
		apply_content_tv = (TextView) findViewById(R.id.apply_content_tv);
		apply_reason_tv = (TextView) findViewById(R.id.apply_reason_tv);
		apply_contact_tv = (TextView) findViewById(R.id.apply_contact_tv);
		apply_contactPhone_tv = (TextView) findViewById(R.id.apply_contactPhone_tv);
		
		apply_organCode_tv = (TextView) findViewById(R.id.apply_organCode_tv);
		apply_company_teach_tv = (TextView) findViewById(R.id.apply_company_teach_tv);
		apply_company_phone_tv = (TextView) findViewById(R.id.apply_company_phone_tv);

		audited_commit_btn = (Button) findViewById(R.id.audited_commit_btn);
		if (isStudent) {
			audited_commit_btn.setVisibility(View.GONE);
		} else {
			audited_commit_btn.setVisibility(View.VISIBLE);
		}
		audited_commit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores taps while an earlier approval is still in flight.
				if(!isClickCreate){
					approvePracticeApply();
				}
			}
		});
		
	}

	private void initData() {
		String studentName = applyModel.getStudentName();	//学生姓名
		// Each field is set only when its value is non-empty, so a missing value leaves the
		// layout's own text in place.
		if (StringUtils.isEmpty(studentName) == false) {
			apply_name_tv.setText(studentName);
		}
		
		String userImgUrl = applyModel.getUserImgUrl();	//学生头像信息
		if (StringUtils.isEmpty(userImgUrl) == false) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(this, userImgUrl, apply_head_iv);
		}else{
			apply_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		
		PracticeApplicationModel oppotunity = applyModel.getOppotunity();	//申请信息详情
		// With no detail object only the name and photo get filled; every other field keeps its
		// layout default.
		if(oppotunity != null){
			int practiceType = oppotunity.getPracticeType(); //申请类别
			// Value 0 selects the first type string; any other value, including negatives, selects
			// the second.
			if(practiceType == 0){
				apply_type_tv.setText(R.string.shixi_apply_type_self);
			}else{
				apply_type_tv.setText(R.string.shixi_apply_type_schoole);
			}
			
			String job = oppotunity.getJob();		//实习岗位
			if (StringUtils.isEmpty(job) == false) {
				apply_position_tv.setText(job);
			}
			
			String companyName = oppotunity.getCompanyName();		//单位名称
			if (StringUtils.isEmpty(companyName) == false) {
				apply_companyName_tv.setText(companyName);
			}
			
			String companyLocation = oppotunity.getCompanyLocation();		//所在地区
			if (StringUtils.isEmpty(companyLocation) == false) {
				apply_companyArea_tv.setText(companyLocation);
			}
			
			String companyAddress = oppotunity.getCompanyAddress();		//详细地址
			if (StringUtils.isEmpty(companyAddress) == false) {
				apply_companyAddress_tv.setText(companyAddress);
			}			
			
			String website = oppotunity.getWebsite();		//单位网址
			if (StringUtils.isEmpty(website) == false) {
				apply_companySite_tv.setText(website);
			}			
			
			long startTime = oppotunity.getStartTime();		//实习开始
			long endTime = oppotunity.getEndTime();		//实习结束
			// Both times must be nonzero. Each is formatted as yyyy.MM.dd and the two are joined
			// with "-"; if either is zero the field is left unchanged.
			if (startTime != 0 && endTime != 0) {
				apply_time_tv.setText(new StringBuilder(String.valueOf(TimesUtils.getDateLong(startTime, "yyyy.MM.dd"))).append("-").append(TimesUtils.getDateLong(endTime, "yyyy.MM.dd")).toString());
			}
			
			String interview = oppotunity.getInterview();		//是否面试
			// Only "1" gives 是; "0", empty, null or any other value gives 否, so the last two
			// branches produce the same text.
			if (StringUtils.isEmpty(interview) == false && "1".equals(interview)) {
				apply_interview_tv.setText("是");
			}else if(StringUtils.isEmpty(interview) == false && "0".equals(interview)){
				apply_interview_tv.setText("否");
			}else{
				apply_interview_tv.setText("否");
			}
			
			String salary = oppotunity.getSalary();		//每月薪水
			if (StringUtils.isEmpty(salary) == false) {
				apply_salary_tv.setText(salary);
			}			

			String jobDescription = oppotunity.getJobDescription();		//岗位描述
			if (StringUtils.isEmpty(jobDescription) == false) {
				apply_content_tv.setText(jobDescription);
			}			
			
			String reason = oppotunity.getReason();		//申请理由
			if (StringUtils.isEmpty(reason) == false) {
				apply_reason_tv.setText(reason);
			}			
			
			String contact = oppotunity.getContact();		//联系人
			if (StringUtils.isEmpty(contact) == false) {
				apply_contact_tv.setText(contact);
			}			
			
			String contactPhone = oppotunity.getContactPhone();		//联系电话
			if (StringUtils.isEmpty(contactPhone) == false) {
				apply_contactPhone_tv.setText(contactPhone);
			}			
			
			String serialNumber = oppotunity.getSerialNumber();		//机构代码
			if (StringUtils.isEmpty(serialNumber) == false) {
				apply_organCode_tv.setText(serialNumber);
			}			

			String mentor = oppotunity.getMentor();		//企业导师
			if (StringUtils.isEmpty(mentor) == false) {
				apply_company_teach_tv.setText(mentor);
			}			
		
			String mentorPhone = oppotunity.getMentorPhone();		//企业导师电话
			if (StringUtils.isEmpty(mentorPhone) == false) {
				apply_company_phone_tv.setText(mentorPhone);
			}			
		
		}
	}
	
	/**
	 * 批准学生申请事件
	 */
	private void approvePracticeApply() {
		isClickCreate = true;
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);

		// The application's uuid is sent as the flow id identifying which application to approve.
		String flowid = applyModel.getUuid();
		String flag = "1";
		
		// 批准申请网络请求
		PracticeApiClient.getInstance().practiceApplicationApprove(ApplyTeacherDetailActivity.this, flowid, flag,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						// The dialog is dismissed before either branch runs, so it closes on
						// success and on failure alike.
						progressDialog.dismiss();
						if (isSuccess) {
							PracticeApplicationBinding applicationBinding = (PracticeApplicationBinding) modelBinding;
							// This local shadows the field, so the model posted below is the one
							// returned by the server, not the one passed in.
							PracticeApplyModel applyModel = applicationBinding.getDisplayData();
							if(applyModel != null){
								applyModel.setTag("approve");
								
								// Subscribers to PracticeApplyModel events receive the approved
								// model with its "approve" tag before this screen closes.
								EventBus.getDefault().post(applyModel);
								ApplyTeacherDetailActivity.this.finish();
							}
						} else {
							// Clearing the flag lets the user tap approve again after an error.
							isClickCreate = false;
							// On failure the binding's display data is expected to be non-null;
							// its string form is the message shown.
							ToastUtil.show(ApplyTeacherDetailActivity.this, modelBinding.getDisplayData().toString());
						}
					}
		});
	}
	
}
