/*
 * Lets the user edit the salary and insurance details of a practice post record and send them to
 * the server. The record comes from the launching Intent, or is a new empty one. onCreate builds
 * the title bar, the Save bottom menu and the form, then fills the form from the record. While the
 * user edits, the radio and click listeners write the flags and insurance party straight into
 * postRecord. On Save, saveSalary checks the text fields, copies them into the record, calls
 * PostApiClient.updateSalary, then posts the returned record on EventBus and closes the screen.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.base.PracticePostRecordTag;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuActionListener;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuType;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.HintDialog.OnConfirmListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 薪酬信息编辑
 */
public class PostSalaryEditActivity extends BaseActivity {

	/**
	 * Shared by all listeners and saveSalary: radio choices are written into it as soon as they
	 * change, while text fields are copied in only when Save is pressed.
	 */
	private PracticePostRecord postRecord;

	private RadioGroup salary_live_rg;
	private RadioButton live_yes_rb;
	private RadioButton live_no_rb;
	private RadioGroup salary_buysafe_rg;
	private RadioButton buysafe_yes_rb;
	private RadioButton buysafe_no_rb;

	private LinearLayout buy_safe_ll;

	private EditText salary_safename_et;
	private RadioButton safepeople_company_rb;
	private RadioButton safepeople_school_rb;
	private RadioButton safepeople_self_rb;
	private RadioButton safepeople_other_rb;
	private EditText salary_safefee_et;
	private EditText salary_hightfee_et;
	private EditText salary_monthfee_et;
	private EditText salary_dayfee_et;

	/**
	 * Set just before the update request and cleared in its callback, so repeated Save taps while
	 * the request is running do not send duplicate updates.
	 */
	private boolean isClickSave;

	/**
	 * True while the exit dialog is open, so the back key and the title back button cannot open a
	 * second dialog on top of it.
	 */
	private boolean isShowDialog;

	/**
	 * Created on the first save and reused on later saves.
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_salary_edit);
		// The record must be loaded before initContentView and initData use it, and
		// initContentView must attach the listeners before initData calls RadioGroup.check, so
		// that restoring a choice also runs the listener logic.
		getBundleData();
		initTitleBar();
		initBottomMenu();
		initContentView();
		initData();
	}

	/**
	 * 获取Intent传递过来的值
	 */
	private void getBundleData() {
		// Without a "postRecord" extra the screen works on a blank record; initData then leaves
		// the form empty, because that record has no uuid.
		Intent intent = getIntent();
		if (intent.hasExtra("postRecord")) {
			postRecord = (PracticePostRecord) intent
					.getSerializableExtra("postRecord");
		} else {
			postRecord = new PracticePostRecord();
		}
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		Builder builder = new Builder().setTitleRes(R.string.post_salary_edit)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back navigation always goes through the confirm dialog instead of
						// closing the activity directly.
						if (!isShowDialog) {
							showExitHintDialog();
						}
					}
				});
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment
				.newInstance(builder);
		replaceFragment(R.id.fl_salary_edit_title, titleFragment);
	}

	/**
	 * 初始化底部菜单
	 */
	private void initBottomMenu() {
		ArrayList<BottomMenuType> menuTypes = new ArrayList<BottomMenuType>();
		menuTypes.add(BottomMenuType.Post_Save);

		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this,
				menuTypes, findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();

		bottomMenuOpeator
				.setBottomMenuActionListener(new BottomMenuActionListener() {

					@Override
					public void bottomMenuItemClick(
							BottomMenuType bottomMenuType) {
						// Save is the only menu item added above; the isClickSave check drops taps
						// while an update is still pending.
						if (bottomMenuType == BottomMenuType.Post_Save) {
							if (!isClickSave) {
								saveSalary();
							}
						}
					}

				});
	}

	/**
	 * 初始化界面
	 */
	private void initContentView() {
		salary_live_rg = (RadioGroup) findViewById(R.id.salary_live_rg);
		live_yes_rb = (RadioButton) findViewById(R.id.live_yes_rb);
		live_no_rb = (RadioButton) findViewById(R.id.live_no_rb);

		salary_buysafe_rg = (RadioGroup) findViewById(R.id.salary_buysafe_rg);
		buysafe_yes_rb = (RadioButton) findViewById(R.id.buysafe_yes_rb);
		buysafe_no_rb = (RadioButton) findViewById(R.id.buysafe_no_rb);

		buy_safe_ll = (LinearLayout) findViewById(R.id.buy_safe_ll);

		salary_safename_et = (EditText) findViewById(R.id.salary_safename_et);
		// The four amount fields are limited to 8 characters, so the largest number that can be
		// typed, 99999999, fits within an int and Integer.parseInt in saveSalary does not
		// overflow.
		salary_safename_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				30) });
		safepeople_company_rb = (RadioButton) findViewById(R.id.safepeople_company_rb);
		safepeople_school_rb = (RadioButton) findViewById(R.id.safepeople_school_rb);
		safepeople_self_rb = (RadioButton) findViewById(R.id.safepeople_self_rb);
		safepeople_other_rb = (RadioButton) findViewById(R.id.safepeople_other_rb);
		salary_safefee_et = (EditText) findViewById(R.id.salary_safefee_et);
		salary_safefee_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				8) });
		salary_hightfee_et = (EditText) findViewById(R.id.salary_hightfee_et);
		salary_hightfee_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				8) });
		salary_monthfee_et = (EditText) findViewById(R.id.salary_monthfee_et);
		salary_monthfee_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				8) });
		salary_dayfee_et = (EditText) findViewById(R.id.salary_dayfee_et);
		salary_dayfee_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				8) });

		// A single listener instance per group is enough because it branches on the group id.
		salary_live_rg.setOnCheckedChangeListener(onCheckChange());
		salary_buysafe_rg.setOnCheckedChangeListener(onCheckChange());
		safepeople_company_rb.setOnClickListener(onClick());
		safepeople_school_rb.setOnClickListener(onClick());
		safepeople_self_rb.setOnClickListener(onClick());
		safepeople_other_rb.setOnClickListener(onClick());
	}

	/**
	 * RadioButton点击事件
	 */
	private OnClickListener onClick() {
		// The four insurance party buttons are kept mutually exclusive by hand: each click checks
		// its own button, unchecks the other three and stores that button's resource string as the
		// insurance party.
		OnClickListener onClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.safepeople_company_rb:
					safepeople_company_rb.setChecked(true);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(false);
					postRecord.setInsuranceParty(getString(R.string.safepeople_company));
					break;
				case R.id.safepeople_school_rb:
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(true);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(false);
					postRecord.setInsuranceParty(getString(R.string.safepeople_school));
					break;
				case R.id.safepeople_self_rb:
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(true);
					safepeople_other_rb.setChecked(false);
					postRecord.setInsuranceParty(getString(R.string.safepeople_self));
					break;
				case R.id.safepeople_other_rb:
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(true);
					postRecord.setInsuranceParty(getString(R.string.safepeople_other));
					break;
				default:
					break;
				}
			}
		};
		return onClickListener;
	}

	/**
	 * RadioGroup切换事件
	 */
	private OnCheckedChangeListener onCheckChange() {
		OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Flag encoding used throughout this class: 1 means yes and 2 means no, for both
				// accommodation and insurance.
				switch (group.getId()) {
				case R.id.salary_live_rg:
					switch (checkedId) {
					case R.id.live_yes_rb:
						postRecord.setAccommodateFlag(1);
						break;
					case R.id.live_no_rb:
						postRecord.setAccommodateFlag(2);
						break;
					default:
						break;
					}
					break;

				case R.id.salary_buysafe_rg:
					switch (checkedId) {
					case R.id.buysafe_yes_rb:
						// The insurance detail block appears only when insurance is bought.
						buy_safe_ll.setVisibility(View.VISIBLE);
						postRecord.setInsuranceFlag(1);
						break;
					case R.id.buysafe_no_rb:
						buy_safe_ll.setVisibility(View.GONE);
						postRecord.setInsuranceFlag(2);
						// Choosing "no" clears the party buttons, the name and the two insurance
						// amount fields, together with the matching record values. Amounts go to 0
						// and text to "", so stale insurance data is not saved with flag 2.
						safepeople_company_rb.setChecked(false);
						safepeople_school_rb.setChecked(false);
						safepeople_self_rb.setChecked(false);
						safepeople_other_rb.setChecked(false);
						postRecord.setInsuranceParty("");
						salary_safename_et.setText("");
						postRecord.setInsuranceName("");
						salary_safefee_et.setText("");
						postRecord.setInsuranceAmount(0);
						salary_hightfee_et.setText("");
						postRecord.setPaymentAmount(0);
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
			}
		};

		return onCheckedChangeListener;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The form is filled only for a record that already has a uuid; a new record leaves every
		// field at its layout default.
		if (postRecord != null && !StringUtils.isEmpty(postRecord.getUuid())) {
			int accommodateFlag = postRecord.getAccommodateFlag();
			// check() triggers onCheckChange, so restoring flag 2 for insurance also clears the
			// record's insurance name and amounts before they are read further down.
			switch (accommodateFlag) {
			case 1:
				salary_live_rg.check(R.id.live_yes_rb);
				break;
			case 2:
				salary_live_rg.check(R.id.live_no_rb);
				break;
			default:
				break;
			}

			int insuranceFlag = postRecord.getInsuranceFlag();
			switch (insuranceFlag) {
			case 1:
				salary_buysafe_rg.check(R.id.buysafe_yes_rb);
				break;
			case 2:
				salary_buysafe_rg.check(R.id.buysafe_no_rb);
				break;
			default:
				break;
			}

			String insuranceName = postRecord.getInsuranceName();
			if (!StringUtils.isEmpty(insuranceName)) {
				salary_safename_et.setText(insuranceName);
				// The cursor is placed after the restored text, so typing continues at the end.
				salary_safename_et.setSelection(insuranceName.length());
			}

			String insuranceParty = postRecord.getInsuranceParty();
			if (!StringUtils.isEmpty(insuranceParty)) {
				// The stored party is matched by string equality against the same resource strings
				// the click handler saves. A value that matches none of the four leaves every
				// button unchecked.
				if (insuranceParty
						.equals(getString(R.string.safepeople_company))) {
					safepeople_company_rb.setChecked(true);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(false);
				} else if (insuranceParty
						.equals(getString(R.string.safepeople_school))) {
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(true);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(false);
				} else if (insuranceParty
						.equals(getString(R.string.safepeople_self))) {
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(true);
					safepeople_other_rb.setChecked(false);
				} else if (insuranceParty
						.equals(getString(R.string.safepeople_other))) {
					safepeople_company_rb.setChecked(false);
					safepeople_school_rb.setChecked(false);
					safepeople_self_rb.setChecked(false);
					safepeople_other_rb.setChecked(true);
				}
			}

			double insuranceAmount = postRecord.getInsuranceAmount();
			// A stored amount of 0 leaves the field blank. saveSalary also turns a blank field
			// back into 0, so a blank field and a zero amount are treated the same.
			if (insuranceAmount != 0) {
				salary_safefee_et.setText(StringUtils.doubleToInt(
						insuranceAmount, 0)
						+ "");
				salary_safefee_et.setSelection((StringUtils.doubleToInt(
						insuranceAmount, 0) + "").length());
			}

			double paymentAmount = postRecord.getPaymentAmount();
			if (paymentAmount != 0) {
				salary_hightfee_et.setText(StringUtils.doubleToInt(
						paymentAmount, 0)
						+ "");
				salary_hightfee_et.setSelection((StringUtils.doubleToInt(
						paymentAmount, 0) + "").length());
			}

			double salary = postRecord.getSalary();
			if (salary != 0) {
				salary_monthfee_et.setText(StringUtils
						.doubleToInt(salary, 0) + "");
				salary_monthfee_et.setSelection((StringUtils.doubleToInt(salary,
						0) + "").length());
			}

			double subsidy = postRecord.getSubsidy();
			if (subsidy != 0) {
				salary_dayfee_et
						.setText(StringUtils.doubleToInt(subsidy, 0) + "");
				salary_dayfee_et.setSelection((StringUtils.doubleToInt(subsidy,
						0) + "").length());
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super stops the back key from finishing the activity.
		// Only the dialog's confirm button closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isShowDialog) {
				showExitHintDialog();
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 显示退出提示对话框
	 */
	private void showExitHintDialog() {
		// Set before the dialog is built. Both onConfirm and onCancel reset it, so the guard
		// clears however the dialog closes through these callbacks.
		isShowDialog = true;
		HintDialog hintDialog = new HintDialog(PostSalaryEditActivity.this);
		hintDialog.setOnConfirmListener(new OnConfirmListener() {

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
				getString(R.string.post_exit_edit_hint,
						getString(R.string.post_salary_edit)), 0,
				Boolean.valueOf(false), true);
	}

	/**
	 * 解析费用，非整数文本返回-1
	 */
	private int parseFee(String feeStr) {
		try {
			// Accepts optional signs, so "-5" parses to -5 and is rejected by the callers' < 0
			// check, just like text that cannot be parsed, which returns -1.
			return Integer.parseInt(feeStr);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * 保存薪酬信息
	 */
	private void saveSalary() {
		// Fields are validated in order: name, insurance fee, maximum payout, monthly salary,
		// daily subsidy. The first failure focuses that field, shows a toast and stops the save.
		// Fields that passed earlier have already been written into postRecord by then.
		String insuranceName = salary_safename_et.getText().toString().trim();
		// An empty name is allowed and is saved as ""; only non-empty text has to match
		// StringUtils.CHINA_CHAT_REGEX.
		if (!StringUtils.isEmpty(insuranceName)
				&& !StringUtils.isInputFromatCorrect(insuranceName,
						StringUtils.CHINA_CHAT_REGEX)) {
			salary_safename_et.requestFocus();
			ToastUtil.show(PostSalaryEditActivity.this, "保险险种名称格式不正确");
			return;
		}
		postRecord.setInsuranceName(insuranceName);

		String safefeeStr = salary_safefee_et.getText().toString();
		// An invalid amount clears the field as well as focusing it, so the user has to retype the
		// value.
		if (!StringUtils.isEmpty(safefeeStr) && parseFee(safefeeStr) < 0) {
			salary_safefee_et.requestFocus();
			salary_safefee_et.setText("");
			ToastUtil.show(PostSalaryEditActivity.this, "保险费必须大于等于0");
			return;
		}
		// parseFee has already shown the text is a non-negative int, so this second parse
		// succeeds. Empty text becomes 0, matching how initData shows 0 as blank.
		postRecord.setInsuranceAmount(StringUtils.isEmpty(safefeeStr) ? 0
				: Integer.parseInt(safefeeStr));

		String hightfeeStr = salary_hightfee_et.getText().toString();
		if (!StringUtils.isEmpty(hightfeeStr)
				&& parseFee(hightfeeStr) < 0) {
			salary_hightfee_et.requestFocus();
			salary_hightfee_et.setText("");
			ToastUtil.show(PostSalaryEditActivity.this, "最高赔付金必须大于等于0");
			return;
		}
		postRecord.setPaymentAmount(StringUtils.isEmpty(hightfeeStr) ? 0
				: Integer.parseInt(hightfeeStr));

		String monthfeeStr = salary_monthfee_et.getText().toString();
		if (!StringUtils.isEmpty(monthfeeStr)
				&& parseFee(monthfeeStr) < 0) {
			salary_monthfee_et.requestFocus();
			salary_monthfee_et.setText("");
			ToastUtil.show(PostSalaryEditActivity.this, "实习月薪必须大于等于0");
			return;
		}
		postRecord.setSalary(StringUtils.isEmpty(monthfeeStr) ? 0
				: Integer.parseInt(monthfeeStr));

		String dayfeeStr = salary_dayfee_et.getText().toString();
		if (!StringUtils.isEmpty(dayfeeStr) && parseFee(dayfeeStr) < 0) {
			salary_dayfee_et.requestFocus();
			salary_dayfee_et.setText("");
			ToastUtil.show(PostSalaryEditActivity.this, "实习每日补贴必须大于等于0");
			return;
		}
		postRecord.setSubsidy(StringUtils.isEmpty(dayfeeStr) ? 0 : Integer
				.parseInt(dayfeeStr));

		// Set only after every field has passed validation, so a failed validation does not block
		// the next Save tap.
		isClickSave = true;
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(PostSalaryEditActivity.this);
		}
		progressDialog.show(R.string.please_wait_text);
		// The whole record is sent, including the flags and insurance party already set by the
		// listeners, not just the fields read in this method.
		PostApiClient.getInstance().updateSalary(
				PostSalaryEditActivity.this, postRecord,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// Reset before looking at the result, so Save can be pressed again whether
						// the request succeeded or failed.
						isClickSave = false;
						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						if (isSuccess) {
							// On success the binding is cast to ReadLastBinding and its display
							// data is read as the updated record.
							ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
							PracticePostRecord practicePostRecord = readLastBinding
									.getDisplayData();
							// Tagged as the Salary section before it is broadcast on EventBus,
							// then the screen closes. If the returned record is null, the activity
							// stays open and shows no message.
							if (practicePostRecord != null) {
								practicePostRecord
										.setTag(PracticePostRecordTag.Salary
												.getType());
								EventBus.getDefault().post(practicePostRecord);
								finish();
							}
						} else {
							// On failure the binding's display data is shown as a toast, through
							// its toString value.
							ToastUtil.show(PostSalaryEditActivity.this,
									modelBinding.getDisplayData().toString());
						}
					}
				});
	}

}
