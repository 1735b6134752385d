/*
 * Edits the contact-person fields of a `PracticePostRecord` and submits them to the server. The
 * record comes from a serialized intent extra or starts empty. `initData` copies its values into
 * length-limited text fields only when the record has a non-empty uuid. The bottom Save item runs
 * `saveLinkman`, which checks the fields in order, writes each accepted value back into the
 * record, then calls `PostApiClient.updateLinkman` behind a progress dialog. On success the record
 * returned by the server is tagged as Linkman, posted on the `EventBus`, and the screen closes.
 * Back actions go through a confirm dialog guarded by `isShowDialog`.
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

public class PostContactEditActivity extends BaseActivity {

	/**
	 * Created on the first save and reused for later saves.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;

	private EditText contact_name_et;

	private EditText contact_phone_et;

	private EditText contact_tel_area_et;

	private EditText contact_tel_no_et;

	private EditText contact_duty_et;

	private EditText contact_email_et;

	private EditText contact_qq_et;
	
	/**
	 * The record being edited. `saveLinkman` changes it field by field before the request is sent.
	 */
	private PracticePostRecord postRecord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_contact_edit);
		getBundleData();
		initTitleBar();
		initBottomMenu();
		initContentView();
		initData();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		if (intent.hasExtra("postRecord")) {
			// Without the extra, a fresh record is used, so `saveLinkman` always has an object to
			// write into.
			postRecord = (PracticePostRecord) intent.getSerializableExtra("postRecord");
		} else {
			postRecord = new PracticePostRecord();
		}
	}

	private void initTitleBar() {
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment
				.newInstance(new Builder()
						.setTitleRes(R.string.post_contact_edit)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// `isShowDialog` stops a second exit dialog from opening while one
								// is already shown.
								if (!isShowDialog) {
									showExitHintDialog();
								}
							}
						}));
		replaceFragment(R.id.fl_contact_edit_title, titleFragment);
	}

	private void initBottomMenu() {
		ArrayList<BottomMenuOpeator.BottomMenuType> bottomMenuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		bottomMenuTypes.add(BottomMenuOpeator.BottomMenuType.Post_Save);
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,
				bottomMenuTypes, findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator
				.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
					@Override
					public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {
						// `isClickSave` blocks a second submission while a request is in flight.
						// The network callback clears it.
						if (type == BottomMenuOpeator.BottomMenuType.Post_Save && !isClickSave) {
							saveLinkman();
						}
					}
				});
	}

	private void initContentView() {
		contact_name_et = (EditText) findViewById(R.id.contact_name_et);
		// Length caps: name 10, mobile 11, area code 4, landline number 10, duty 10, email 50, QQ
		// 15. These only limit typing; formats are checked when Save is pressed.
		contact_name_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						10) });

		contact_phone_et = (EditText) findViewById(R.id.contact_phone_et);
		contact_phone_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						11) });
		contact_tel_area_et = (EditText) findViewById(R.id.contact_tel_area_et);
		contact_tel_area_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						4) });

		contact_tel_no_et = (EditText) findViewById(R.id.contact_tel_no_et);
		contact_tel_no_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						10) });
		contact_duty_et = (EditText) findViewById(R.id.contact_duty_et);
		contact_duty_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						10) });
		contact_email_et = (EditText) findViewById(R.id.contact_email_et);
		contact_email_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						50) });
		contact_qq_et = (EditText) findViewById(R.id.contact_qq_et);
		contact_qq_et
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						15) });
	}

	private void initData() {
		// Only a record that has a uuid is prefilled; otherwise every field starts blank.
		if (postRecord != null && !StringUtils.isEmpty(postRecord.getUuid())) {
			String linkmanName = postRecord.getLinkmanName();
			if (!StringUtils.isEmpty(linkmanName)) {
				contact_name_et.setText(linkmanName);
				// Puts the cursor after the prefilled name.
				contact_name_et.setSelection(linkmanName.length());
			}
			String linkmanMobile = postRecord.getLinkmanMobile();
			if (!StringUtils.isEmpty(linkmanMobile)) {
				contact_phone_et.setText(linkmanMobile);
			}
			String linkmanTel = postRecord.getLinkmanTel();
			if (!StringUtils.isEmpty(linkmanTel)) {
				// The landline is stored as "area-number". For example, "010-12345678" splits into
				// "010" and "12345678". A value with no "-" goes entirely into the area field.
				String[] tels = linkmanTel.split("-");
				if (tels.length > 0)
					contact_tel_area_et.setText(tels[0]);
				if (tels.length > 1)
					contact_tel_no_et.setText(tels[1]);
			}
			String linkmanDuty = postRecord.getLinkmanDuty();
			if (!StringUtils.isEmpty(linkmanDuty)) {
				contact_duty_et.setText(linkmanDuty);
			}
			String linkmanEmail = postRecord.getLinkmanEmail();
			if (!StringUtils.isEmpty(linkmanEmail)) {
				contact_email_et.setText(linkmanEmail);
			}
			String linkmanQQ = postRecord.getLinkmanQQ();
			if (!StringUtils.isEmpty(linkmanQQ)) {
				contact_qq_et.setText(linkmanQQ);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not passed to super, so leaving the screen depends on confirming the
		// dialog. Returning false is reached whether or not a dialog was opened.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isShowDialog) {
				showExitHintDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isShowDialog;

	private void showExitHintDialog() {
		// Set before the dialog appears and cleared on both confirm and cancel, so a later back
		// press can show it again.
		isShowDialog = true;
		HintDialog dialog = new HintDialog(this);
		dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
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
		// The message is the exit-hint format string filled with this screen's title.
		dialog.showBtn(
				getString(R.string.post_exit_edit_hint,
						getString(R.string.post_contact_edit)), 0, false, true);
	}

	private boolean isClickSave;

	/**
	 * Validation stops at the first failing field, focuses it and shows a toast. Values that
	 * passed before that point are already written into `postRecord`, even though nothing is sent.
	 */
	private void saveLinkman() {
		String contact_name = contact_name_et.getText().toString();
		// The name is required and must also pass `isUserNameFormatCorrect`.
		if (StringUtils.isEmpty(contact_name)) {
			contact_name_et.requestFocus();
			ToastUtil.show(this, R.string.contact_name_hint);
			return;
		} else if (!StringUtils.isEmpty(contact_name)
				&& !StringUtils.isUserNameFormatCorrect(contact_name)) {
			contact_name_et.requestFocus();
			ToastUtil.show(this, R.string.practice_username_format_hint);
			return;
		}
		postRecord.setLinkmanName(contact_name);

		String contact_phone = contact_phone_et.getText().toString();
		// The mobile number is required and must pass `isMobileNO`.
		if (StringUtils.isEmpty(contact_phone)) {
			contact_phone_et.requestFocus();
			ToastUtil.show(this, R.string.contact_phone_hint);
			return;
		} else if (!StringUtils.isEmpty(contact_phone)
				&& !StringUtils.isMobileNO(contact_phone)) {
			contact_phone_et.requestFocus();
			ToastUtil.show(this, "联系人电话格式不正确");
			return;
		}
		postRecord.setLinkmanMobile(contact_phone);
		
		String contact_tel_area = contact_tel_area_et.getText().toString();
		String contact_tel_no = contact_tel_no_et.getText().toString();
		// Area code and landline number must be both filled or both empty; whichever one is
		// missing gets focus.
		if (StringUtils.isEmpty(contact_tel_area) && !StringUtils.isEmpty(contact_tel_no)) {
			contact_tel_area_et.requestFocus();
			ToastUtil.show(this, "请输入区号");
			return;
		} else if (!StringUtils.isEmpty(contact_tel_area) && StringUtils.isEmpty(contact_tel_no)
				) {
			contact_tel_no_et.requestFocus();
			ToastUtil.show(this, "请输入座机号");
			return;
		}
		
		// The two parts are joined with the area code trimmed, so " 010" and "12345678" become
		// "010-12345678". When both are empty, `linkmanTel` is left unchanged and keeps any
		// earlier value.
		if (!StringUtils.isEmpty(contact_tel_area) && !StringUtils.isEmpty(contact_tel_no)) {
			String telphone = contact_tel_area.trim() + "-" + contact_tel_no;
			postRecord.setLinkmanTel(telphone);
		}
		
		String contact_duty = contact_duty_et.getText().toString();
		// Duty, email and QQ are optional. An empty value passes and is stored as an empty string;
		// a non-empty value must match its pattern.
		if (!StringUtils.isEmpty(contact_duty)
				&& !StringUtils.isInputFromatCorrect(contact_duty,
						StringUtils.CHINA_CHAT_REGEX)) {
			contact_duty_et.requestFocus();
			ToastUtil.show(this, "联系人职位格式不正确");
			return;
		}
		postRecord.setLinkmanDuty(contact_duty);
		
		String contact_email = contact_email_et.getText().toString();
		if (!StringUtils.isEmpty(contact_email)
				&& !StringUtils.isInputFromatCorrect(contact_email,StringUtils.Email_REGEX)) {
			contact_email_et.requestFocus();
			ToastUtil.show(this, "联系人邮箱格式不正确");
			return;
		}
		postRecord.setLinkmanEmail(contact_email);
		
		String contact_qq = contact_qq_et.getText().toString();
		if (!StringUtils.isEmpty(contact_qq)
				&& !StringUtils.isInputFromatCorrect(contact_qq,
						StringUtils.QQ_REGEX)) {
			contact_qq_et.requestFocus();
			ToastUtil.show(this, "联系人QQ格式不正确");
			return;
		}
		postRecord.setLinkmanQQ(contact_qq);
		
		// Set only after every check passes, so a failed check never blocks the next tap on Save.
		isClickSave = true;
		// 提交联系人信息
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		PostApiClient.getInstance().updateLinkman(this, postRecord,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// Cleared on both success and failure so the user can press Save again.
						isClickSave = false;
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (isSuccess) {
							// A successful binding is cast to `ReadLastBinding`. The local
							// `postRecord` here hides the field: it is the server's returned
							// record, not the edited one.
							ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
							PracticePostRecord postRecord = readLastBinding
									.getDisplayData();
							// If the server returns no record, the dialog is closed but the screen
							// stays open with no message.
							if (postRecord != null) {
								// The Linkman tag travels with the record posted on the
								// `EventBus`.
								postRecord.setTag(PracticePostRecordTag.Linkman
												.getType());
								EventBus.getDefault().post(postRecord);
						    	finish();
							}
						} else {
							// On failure the binding's display data, turned to a string, is shown
							// as the toast text.
							ToastUtil.show(PostContactEditActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});
	}

}
