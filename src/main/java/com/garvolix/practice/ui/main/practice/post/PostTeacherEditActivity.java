/*
 * Lets the user edit the guiding teacher's contact details on a post record and saves them to the
 * server. The record comes from the "postRecord" intent extra or starts blank. initData copies its
 * instructor fields into length-limited inputs only when it already has a uuid. The bottom Save
 * item runs saveInstructor, which checks each field in turn, writes accepted values into the same
 * record, then sends it through PostApiClient.updateInstructor. On success the record returned by
 * the server is tagged as a teacher record and posted on the EventBus before the screen closes.
 * Back from the title bar or the device key first asks for confirmation in a hint dialog.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.base.PracticePostRecordTag;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PostTeacherEditActivity extends BaseActivity {

	/**
	 * Read by initData to prefill the inputs. saveInstructor overwrites its instructor fields
	 * before sending it.
	 */
	private PracticePostRecord postRecord;

	private EditText teacher_name_et;
	private EditText teacher_duty_et;
	private EditText teacher_phone_et;
	private EditText teacher_tel_area_et;
	private EditText teacher_tel_no_et;
	private EditText teacher_email_et;
	private EditText teacher_qq_et;

	/**
	 * isShowDialog stops a second exit dialog from opening while one is up. isClickSave stops Save
	 * from sending another update while one is in flight.
	 */
	private boolean isShowDialog;
	private boolean isClickSave;

	private ProgressDialogFragment.ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_teacher_edit);
		getBundleData();
		initTitleBar();
		initBottomMenu();
		initContentView();
		initData();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		if (intent.hasExtra("postRecord")) {
			postRecord = (PracticePostRecord) intent.getSerializableExtra("postRecord");
		} else {
			postRecord = new PracticePostRecord();
		}
	}

	private void initTitleBar() {
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment
				.newInstance(new Builder()
						.setTitleRes(R.string.post_teacher_edit)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (!isShowDialog) {
									showExitHintDialog();
								}
							}
						}));
		replaceFragment(R.id.fl_teacher_edit_title, titleFragment);
	}

	private void initBottomMenu() {
		ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes;
		menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		menuTypes.add(BottomMenuOpeator.BottomMenuType.Post_Save);
		View bottomMenuView = findViewById(R.id.bottom_menu_view);
		LinearLayout bottomMenuLl = (LinearLayout) findViewById(R.id.bottom_menu_ll);
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,
				menuTypes, bottomMenuView, bottomMenuLl);
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator
				.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
					@Override
					public void bottomMenuItemClick(
							BottomMenuOpeator.BottomMenuType bottomMenuType) {
						// Save taps are ignored while isClickSave is set, until the update
						// callback clears it.
						if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Post_Save && !isClickSave) {
							saveInstructor();
						}
					}
				});
	}

	private void initContentView() {
		teacher_name_et = (EditText) findViewById(R.id.teacher_name_et);
		// Length caps per field are 10 for name, duty and landline number, 11 for mobile, 4 for
		// area code, 50 for email and 15 for the QQ field.
		teacher_name_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		teacher_duty_et = (EditText) findViewById(R.id.teacher_duty_et);
		teacher_duty_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		teacher_phone_et = (EditText) findViewById(R.id.teacher_phone_et);
		teacher_phone_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });

		teacher_tel_area_et = (EditText) findViewById(R.id.teacher_tel_area_et);
		teacher_tel_area_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });

		teacher_tel_no_et = (EditText) findViewById(R.id.teacher_tel_no_et);
		teacher_tel_no_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });

		teacher_email_et = (EditText) findViewById(R.id.teacher_email_et);
		teacher_email_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});

		teacher_qq_et = (EditText) findViewById(R.id.salary_dayfee_et);
		teacher_qq_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
	}

	private void initData() {
		// Fields are prefilled only for a record with a uuid, so a newly created record leaves
		// every input empty.
		if (postRecord != null && !StringUtils.isEmpty(postRecord.getUuid())) {
			String instructorName = postRecord.getInstructorName();
			if (!StringUtils.isEmpty(instructorName)) {
				teacher_name_et.setText(instructorName);
				teacher_name_et.setSelection(instructorName.length());
			}

			String instructorDuty = postRecord.getInstructorDuty();
			if (!StringUtils.isEmpty(instructorDuty)) {
				teacher_duty_et.setText(instructorDuty);
			}

			String instructorMobile = postRecord.getInstructorMobile();
			if (!StringUtils.isEmpty(instructorMobile)) {
				teacher_phone_et.setText(instructorMobile);
			}

			String instructorTel = postRecord.getInstructorTel();
			if (!StringUtils.isEmpty(instructorTel)) {
				// The stored landline is split on "-" into area code and number. For example,
				// "021-66668888" gives "021" and "66668888", the same form saveInstructor builds.
				String[] tels = instructorTel.split("-");
				teacher_tel_area_et.setText(tels[0]);
				teacher_tel_no_et.setText(tels[1]);
			}

			String instructorEmail = postRecord.getInstructorEmail();
			if (!StringUtils.isEmpty(instructorEmail)) {
				teacher_email_et.setText(instructorEmail);
			}

			String instructorQQ = postRecord.getInstructorQQ();
			if (!StringUtils.isEmpty(instructorQQ)) {
				teacher_qq_et.setText(instructorQQ);
			}
		}
	}

	/**
	 * The back key is handled here without calling super.onKeyDown, so its default handling is
	 * skipped. Leaving by the back key happens only when the exit dialog is confirmed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isShowDialog) {
			    showExitHintDialog();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void showExitHintDialog() {
		// Set before the dialog is shown and cleared on both confirm and cancel, so at most one
		// exit dialog is open from either back path.
		isShowDialog = true;
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				isShowDialog = false;
				finish();
			}

			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		hintDialog.showBtn(
				getString(R.string.post_exit_edit_hint, getString(R.string.post_teacher_edit)), 0,
				false, true);
	}

	/**
	 * Checks fields in screen order and stops at the first bad one, focusing it and showing a
	 * toast. Each accepted value is written into postRecord before the next check. A failure
	 * further down therefore leaves earlier fields changed on the record, though nothing is sent.
	 */
	private void saveInstructor() {
		String teacher_name = teacher_name_et.getText().toString();
		// The name is the only field that must be filled. The others may be empty but must match
		// their format when filled, and the landline needs both parts or neither.
		if (StringUtils.isEmpty(teacher_name)) {
			teacher_name_et.requestFocus();
			ToastUtil.show(this, R.string.post_teacher_name_hint);
			return;
		} else if (!StringUtils.isEmpty(teacher_name) && !StringUtils.isUserNameFormatCorrect(teacher_name)) {
			teacher_name_et.requestFocus();
			ToastUtil.show(this, R.string.practice_username_format_hint);
			return;
		}
		postRecord.setInstructorName(teacher_name);

		String teacher_duty = teacher_duty_et.getText().toString();
		if (!StringUtils.isEmpty(teacher_duty) && !StringUtils.isInputFromatCorrect(teacher_duty,
				StringUtils.CHINA_CHAT_REGEX)) {
			teacher_duty_et.requestFocus();
			ToastUtil.show(this, "指导师傅职务格式不正确");
			return;
		}
		postRecord.setInstructorDuty(teacher_duty);

		String teacher_phone = teacher_phone_et.getText().toString();
		if (!StringUtils.isEmpty(teacher_phone) && !StringUtils.isMobileNO(teacher_phone)) {
			teacher_phone_et.requestFocus();
			ToastUtil.show(this, "指导师傅电话格式不正确");
			return;
		}
		postRecord.setInstructorMobile(teacher_phone);

		// With both parts empty, setInstructorTel is not called, so the record keeps any landline
		// it already had. With both filled, the area code is trimmed, so area "021" and number
		// "66668888" are stored as "021-66668888".
		String teacher_tel_area = teacher_tel_area_et.getText().toString();
		String teacher_tel_no = teacher_tel_no_et.getText().toString();
		if (StringUtils.isEmpty(teacher_tel_area) && !StringUtils.isEmpty(teacher_tel_no)) {
			teacher_tel_area_et.requestFocus();
			ToastUtil.show(this, "请输入区号");
			return;
		} else if (!StringUtils.isEmpty(teacher_tel_area) && StringUtils.isEmpty(teacher_tel_no)) {
			teacher_tel_no_et.requestFocus();
			ToastUtil.show(this, "请输入座机号");
			return;
		} else if (!StringUtils.isEmpty(teacher_tel_area) && !StringUtils.isEmpty(teacher_tel_no)) {
			String telphone = new StringBuilder(teacher_tel_area.trim()).append("-").append(teacher_tel_no).toString();
			postRecord.setInstructorTel(telphone);
		}

		String teacher_email = teacher_email_et.getText().toString();
		if (!StringUtils.isEmpty(teacher_email) && !StringUtils.isInputFromatCorrect(teacher_email,
				StringUtils.Email_REGEX)) {
			teacher_email_et.requestFocus();
			ToastUtil.show(this, "指导师傅邮箱格式不正确");
			return;
		}
		postRecord.setInstructorEmail(teacher_email);

		String teacher_qq = teacher_qq_et.getText().toString();
		if (!StringUtils.isEmpty(teacher_qq) && !StringUtils.isInputFromatCorrect(teacher_qq,
				StringUtils.QQ_REGEX)) {
			teacher_qq_et.requestFocus();
			ToastUtil.show(this, "指导师傅QQ格式不正确");
			return;
		}
		postRecord.setInstructorQQ(teacher_qq);

		// Set only once every check has passed. It is cleared first thing in the callback, so Save
		// works again after success or failure.
		isClickSave = true;
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(PostTeacherEditActivity.this);
		}
		progressDialog.show(R.string.please_wait_text);
		PostApiClient.getInstance().updateInstructor(this, postRecord,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> result,
							boolean isSuccess) {
						isClickSave = false;
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (isSuccess) {
							// This local postRecord is the record returned by the server, not the
							// field. Only it is tagged and posted, so subscribers get the server's
							// copy. A null result leaves the screen open without a message.
							ReadLastBinding readLastBinding = (ReadLastBinding) result;
							PracticePostRecord postRecord = readLastBinding.getDisplayData();
							if (postRecord != null) {
								postRecord.setTag(PracticePostRecordTag.Teacher.getType());
								EventBus.getDefault().post(postRecord);
								finish();
							}
						} else {
							// On failure the screen stays open with the entered values, so Save
							// can be tried again.
							ToastUtil.show(PostTeacherEditActivity.this, result.getDisplayData().toString());
						}
					}
				});
	}
}
