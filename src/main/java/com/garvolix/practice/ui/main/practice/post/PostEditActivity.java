/*
 * Edits one practice post record and saves it to the server. getBundleData either takes an
 * existing record from the intent or builds a blank one from the values held by PostParamsConfig.
 * The radio groups, date dialogs and location picker write straight into postRecord as the user
 * picks, while the text fields are copied only in savePost. savePost checks the form, then sends
 * the record through updatePost or, for a post change, through changePost. The isClickSave and
 * isShowDialog flags keep a second save request or a second exit dialog from starting while one is
 * already open.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.WheelDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

public class PostEditActivity extends BaseActivity {

	//接口参数类
	private PostParamsConfig postParamsConfig;
	/**
	 * Record being edited and the payload of both requests; the selection listeners and savePost
	 * both write into it.
	 */
	private PracticePostRecord postRecord;

	//body
	private EditText post_name_et,post_department_et,post_address_et,post_des_et;
	private RadioGroup post_interview_rg,post_marjor_rg;
	private LinearLayout post_startDate_ll,post_endDate_ll,post_location_ll;
	private TextView post_startDate_tv,post_endDate_tv,post_location_tv;

	//startTime
	private String beginTime;
	//endTime
	private String endTime;
	//前一岗位实际结束时间
	private String actualEndTime = "";

	//resultCode
	private static final int RESULT_CODE_LOCATION = 1001;
	//major
	private int majorFlag = 0;
	//省市区
	private String province = "",provinceCode = "";
	/**
	 * Location last picked in SelectProvinceActivity, sent back to it as the starting selection;
	 * these start empty even when an existing record is loaded.
	 */
	private String county = "",countyCode = "";

	//preUUid
	private String preUUID = "";
	//changeReason
	private String changeReason;

	//AlertDialog
	private boolean isShowDialog;
	//postFlag 2 表示更换岗位
	private int postFlag = 0;

	//progressDialog
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * True while an update or change request is running, so the save menu item ignores further
	 * taps; each request callback clears it on both success and failure.
	 */
	private boolean isClickSave;


	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_post_edit);

		// getBundleData must run before the view setup, because initData reads postRecord and
		// actualEndTime and the listeners installed by initContentView write into postRecord.
		getBundleData();
		initTitleBar();
		initBottomMenu();
		initContentView();

		initData();
	}

	/**
	 * getBundleData
	 */
	private void getBundleData(){
		postParamsConfig = PostParamsConfig.getInstance(this);

		Intent intent = getIntent();
		//判断是否传入了岗位记录
		if (intent.hasExtra("postRecord")) {
			// An existing record was passed in, so postFlag stays 0 and saving goes through
			// updatePost.
			postRecord = (PracticePostRecord) intent.getSerializableExtra("postRecord");
		}else{
			// No record was passed in, so a blank record is used and postFlag, changeReason and
			// preUUID come from PostParamsConfig; a postFlag of 2 later sends the save through
			// changePost with preUUID.
			postRecord = new PracticePostRecord();

			//postFlag
			postFlag = postParamsConfig.getPostFlag();
			changeReason = postParamsConfig.getChangeReason();

			//preUUID
			preUUID = postParamsConfig.getPreUUID();
		}

		//actualEndTIme
		actualEndTime = postParamsConfig.getActualEndTime();
	}

	/**
	 * initTitleBar
	 */
	private void initTitleBar() {
		Builder builder = new Builder().setTitleRes(R.string.post_basic_edit).
				setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Skipped while the exit dialog is already open, so repeated taps on back
						// do not stack dialogs.
						if (!isShowDialog) {					
							showExitHintDialog();
						}
					}
				});

		DefaultTitleBarFragment fragment = DefaultTitleBarFragment.newInstance(builder);
		replaceFragment(R.id.fl_post_edit_title, fragment);
	}

	/**
	 * initBottomMenu
	 */
	private void initBottomMenu(){
		ArrayList<BottomMenuOpeator.BottomMenuType> items = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		items.add(BottomMenuOpeator.BottomMenuType.Post_Save);

		BottomMenuOpeator openator = new BottomMenuOpeator(
				this, items, findViewById(R.id.bottom_menu_view), 
				(LinearLayout)findViewById(R.id.bottom_menu_ll));
		openator.showBottomMenuOpeator();
		openator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {

			@Override
			public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType type) {
				// While a request is in flight, isClickSave keeps this from sending a second one.
				if(type == BottomMenuOpeator.BottomMenuType.Post_Save && !isClickSave){
					savePost();
				}
			}
		});
	}

	/**
	 * 初始化contentView
	 */
	private void initContentView(){
		post_name_et = (EditText) findViewById(R.id.post_name_et);
		// Length caps are 10 characters for name and department, 50 for address and 200 for
		// description; setFilters replaces any filters from the layout.
		post_name_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		post_department_et = (EditText) findViewById(R.id.post_department_et);
		post_department_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

		post_interview_rg = (RadioGroup) findViewById(R.id.post_interview_rg);
		// One listener factory serves both groups and tells them apart by group id.
		post_interview_rg.setOnCheckedChangeListener(onCheckChange());

		post_marjor_rg = (RadioGroup) findViewById(R.id.post_marjor_rg);
		post_marjor_rg.setOnCheckedChangeListener(onCheckChange());

		post_startDate_ll = (LinearLayout) findViewById(R.id.post_startDate_ll);
		// The three clickable rows share one listener and are told apart by view id.
		post_startDate_ll.setOnClickListener(onClick());

		post_startDate_tv = (TextView) findViewById(R.id.post_startDate_tv);

		post_endDate_ll = (LinearLayout) findViewById(R.id.post_endDate_ll);
		post_endDate_ll.setOnClickListener(onClick());

		post_endDate_tv = (TextView) findViewById(R.id.post_endDate_tv);

		post_location_ll = (LinearLayout) findViewById(R.id.post_location_ll);
		post_location_ll.setOnClickListener(onClick());

		post_location_tv = (TextView) findViewById(R.id.post_location_tv);
		
		post_address_et = (EditText) findViewById(R.id.post_address_et);
		post_address_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
		
		post_des_et = (EditText) findViewById(R.id.post_des_et);
		post_des_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
	}

	/**
	 * onClick
	 * @return
	 */
	private View.OnClickListener onClick(){
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.post_startDate_ll:
					showWheelDialog(beginTime, v.getId());
					break;
				case R.id.post_endDate_ll:
					showWheelDialog(endTime, v.getId());
					break;
				case R.id.post_location_ll:
					Intent intent = new Intent();
					intent.setClass(PostEditActivity.this, SelectProvinceActivity.class);
					intent.putExtra("Province", province);
					intent.putExtra("ProvinceCode", provinceCode);
					intent.putExtra("County", county);
					intent.putExtra("CountyCode", countyCode);
					// The request code also travels as a "resultCode" extra, and onActivityResult
					// accepts a reply only when both the request code and the result code equal
					// RESULT_CODE_LOCATION.
					intent.putExtra("resultCode", PostEditActivity.RESULT_CODE_LOCATION);
					startActivityForResult(intent, PostEditActivity.RESULT_CODE_LOCATION);
					break;
				}
			}
		};
		return listener;
	}

	/**
	 * onCheckChange
	 * @return
	 */
	private RadioGroup.OnCheckedChangeListener onCheckChange(){
		RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getId()) {
				case R.id.post_interview_rg:
					switch (checkedId) {
					case R.id.interview_yes_rb:
						// The interview answer goes straight into the record, 1 for the yes button
						// and 2 for the no button.
						postRecord.setInterviewFlag(1);
						break;
					case R.id.interview_no_rb:
						postRecord.setInterviewFlag(2);
						break;
					}
					break;
				case R.id.post_marjor_rg:
					switch (checkedId) {
					case R.id.marjor_yes_rb:
						// majorFlag mirrors the counterpart flag so that savePost can tell an
						// unanswered question (still 0) from an answered one.
						majorFlag = 1;
						postRecord.setCounterpartFlag(1);
						break;
					case R.id.marjor_no_rb:
						majorFlag = 2;
						postRecord.setCounterpartFlag(2);
						break;
					}
					break;
				}
			}
		};
		return checkedChangeListener;
	}

	/**
	 * showWheelDialog
	 * @param time
	 * @param id
	 */
	private void showWheelDialog(String time,final int id){
		WheelDialog timeSelect = new WheelDialog(this);
		timeSelect.setSelectDate(true);
		timeSelect.setSelectDateType(2);
		// Preselects the current value of the field; it is null if the field was never set.
		timeSelect.setTime(time);
		timeSelect.setTitle(getString(R.string.team_log_date_title));
		//set ontime listener
		timeSelect.setOnTimeListener(new WheelDialog.OnTimeListener() {

			@Override
			public void onTime(String date) {
				// id is the clicked row's id, captured as final so the callback knows which field
				// the picked date belongs to.
				switch (id) {
				case R.id.post_startDate_ll:
					beginTime = date;
					post_startDate_tv.setText(beginTime);
					
					// When a previous post's actual end date exists, the start must be on or after
					// it and, if an end date is set, before the end. Either violation resets the
					// start to actualEndTime. For example, a start one day before actualEndTime
					// makes compareTo negative, so the start snaps back to actualEndTime.
					if (!StringUtils.isEmpty(actualEndTime)) {
						if (!StringUtils.isEmpty(endTime)) {
							Date begin = TimesUtils.getDate(beginTime);
							Date end = TimesUtils.getDate(endTime);
							Date actual = TimesUtils.getDate(actualEndTime);
							
							int flagActual = begin.compareTo(actual);
							// end.compareTo(begin) is 0 or less when the end falls on the same day
							// as the start or earlier; that case is rejected.
							int flagEnd = end.compareTo(begin);
							
							if (flagActual < 0) {
								ToastUtil.show(PostEditActivity.this, "开始时间应该大于等于前一岗位实际结束时间");
								beginTime = actualEndTime;
								post_startDate_tv.setText(beginTime);
							}
							
							if (flagEnd <= 0) {
								ToastUtil.show(PostEditActivity.this, "开始时间应该小于结束时间");
								beginTime = actualEndTime;
								post_startDate_tv.setText(beginTime);
							}
						}else{
							Date begin = TimesUtils.getDate(beginTime);
							Date actual = TimesUtils.getDate(actualEndTime);
							int flagActual = begin.compareTo(actual);
							if (flagActual < 0) {
								ToastUtil.show(PostEditActivity.this, "开始时间应该大于等于前一岗位实际结束时间");
								beginTime = actualEndTime;
								post_startDate_tv.setText(beginTime);
							}
						}
					}else{
						// Without a previous end date, a start that is not before the end is
						// cleared rather than reset.
						if (!StringUtils.isEmpty(endTime)) {
							Date begin = TimesUtils.getDate(beginTime);
							Date end = TimesUtils.getDate(endTime);
							
							int flagEnd = end.compareTo(begin);
							if (flagEnd <= 0) {
								ToastUtil.show(PostEditActivity.this, "开始时间应该小于结束时间");
								beginTime = "";
								post_startDate_tv.setText(beginTime);
							}
						}
					}
					
					// The record takes the value after any correction, in the short date form;
					// savePost later turns it into a full date-time.
					postRecord.setPracticeBeginTime(beginTime);
					break;
				case R.id.post_endDate_ll:
					endTime = date;
					post_endDate_tv.setText(endTime);
					// The end is checked only against the start. An end on the same day as the
					// start or earlier is rejected and cleared, and the record then holds the
					// empty string.
					if (!StringUtils.isEmpty(beginTime)) {
						Date begin = TimesUtils.getDate(beginTime);
						Date end = TimesUtils.getDate(endTime);
						int flagEnd = end.compareTo(begin);
						if (flagEnd <= 0) {
							ToastUtil.show(PostEditActivity.this, "结束时间应该大于开始时间");
							endTime = "";
							post_endDate_tv.setText(endTime);
						}
					}
					postRecord.setPracticeEndTime(endTime);
					break;
				}
			}
		});
		timeSelect.show();
	}

	/**
	 * initData
	 */
	private void initData(){
		if (postRecord != null) {
			// The form is filled only for a record that has a uuid; a blank record leaves every
			// field empty.
			if(!StringUtils.isEmpty(postRecord.getUuid())){
				//岗位名称
				String postName = postRecord.getPostName();
				if (!StringUtils.isEmpty(postName)) {
					post_name_et.setText(postName);
					// Puts the cursor after the loaded text.
					post_name_et.setSelection(postName.length());
				}

				//是否面试
				int interviewFlag = postRecord.getInterviewFlag();
				switch (interviewFlag) {
				case 1:
					// RadioGroup.check fires the change listener, so the record's interview flag
					// is written again with the same value.
					post_interview_rg.check(R.id.interview_yes_rb);
					break;
				case 2:
					post_interview_rg.check(R.id.interview_no_rb);
					break;
				}

				//是否专业对口
				int counterpartFlag = postRecord.getCounterpartFlag();
				switch (counterpartFlag) {
				case 1:
					// Through the listener this also sets majorFlag to 1 or 2, so a loaded record
					// with a counterpart flag passes the majorFlag check in savePost without the
					// user touching the group.
					post_marjor_rg.check(R.id.marjor_yes_rb);
					break;
				case 2:
					post_marjor_rg.check(R.id.marjor_no_rb);
					break;
				}

				//实习科室
				String practiceDept = postRecord.getPracticeDept();
				if (!StringUtils.isEmpty(practiceDept)) {
					post_department_et.setText(practiceDept);
				}

				//完成的工作
				String practiceDuty = postRecord.getPracticeDuty();
				if (!StringUtils.isEmpty(practiceDuty)) {
					post_des_et.setText(practiceDuty);
				}

				//开始时间
				String practiceBeginTime = postRecord.getPracticeBeginTime();
				if (!StringUtils.isEmpty(practiceBeginTime)) {
					// The stored time is parsed and cut down to yyyy-MM-dd, the form the wheel
					// dialog and the date comparisons work with.
					beginTime = TimesUtils.getDateStr(TimesUtils.getDateTime(practiceBeginTime),"yyyy-MM-dd");
					post_startDate_tv.setText(beginTime);
				}

				//结束时间
				String practiceEndTime = postRecord.getPracticeEndTime();
				if (!StringUtils.isEmpty(practiceEndTime)) {
					endTime = TimesUtils.getDateStr(TimesUtils.getDateTime(practiceEndTime),"yyyy-MM-dd");
					post_endDate_tv.setText(endTime);
				}

				//实习地点
				String postLocationName = postRecord.getPostLocationName();
				// Only the label is shown; the province and county fields stay empty, so the
				// record keeps its existing location path unless a new location is picked.
				if (!StringUtils.isEmpty(postLocationName)) {
					post_location_tv.setText(postLocationName);
				}
				
				//岗位地址
				String postAddress = postRecord.getPostAddress();
				if (!StringUtils.isEmpty(postAddress)) {
					post_address_et.setText(postAddress);
				}
			}
		}

		//Judge "actualEndTime" is effective
		if (!StringUtils.isEmpty(actualEndTime)) {
			// actualEndTime overrides any loaded start, so in a change flow the start defaults to
			// the previous post's actual end.
			beginTime = actualEndTime;
			post_startDate_tv.setText(beginTime);
		}
	}

	/**
	 *OnActivityResult
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		switch (requestCode) {
		case PostEditActivity.RESULT_CODE_LOCATION:
			if (resultCode == PostEditActivity.RESULT_CODE_LOCATION) {
				province = data.getStringExtra("Province");
				provinceCode = data.getStringExtra("ProvinceCode");
				county = data.getStringExtra("County");
				countyCode = data.getStringExtra("CountyCode");
				// The label is shown as province-county; the record stores the county code as the
				// location path and the same label as the location name.
				post_location_tv.setText(province + "-" + county);

				postRecord.setPostLocationPath(countyCode);
				postRecord.setPostLocationName(province + "-" + county);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the exit dialog instead of reaching the superclass, so the activity
		// closes only after the dialog is confirmed.
		if (keyCode  ==  KeyEvent.KEYCODE_BACK) {
			if (!isShowDialog) {
				showExitHintDialog();
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * showExitHintDialog
	 */
	private void showExitHintDialog(){
		// Set before the dialog is shown and cleared in both confirm and cancel, which re-enables
		// the back handlers.
		isShowDialog = true;
		HintDialog dialog = new HintDialog(this);
		dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				if (postFlag == 2) {
					// Only a change flow clears the change parameters held in PostParamsConfig
					// when leaving; edits of an existing record leave them alone.
					postParamsConfig.clear();
				}
				isShowDialog = false;
				finish();
			}

			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		// The hint text is the exit string with the screen title filled in.
		dialog.showBtn(getString(R.string.post_exit_edit_hint,
				getString(R.string.post_basic_edit)), 0, false, true);
	}

	/**
	 * savePost
	 */
	private void savePost(){
		//判断岗位名称是否为空
		String post_name = post_name_et.getText().toString().trim();
		// Checks run in this order: name required, name pattern, department pattern when not
		// empty, major answered, start set, end set. The first failure shows a toast and stops,
		// and nothing is sent.
		if (StringUtils.isEmpty(post_name)) {
			post_name_et.requestFocus();
			ToastUtil.show(this, R.string.post_name_hint);
		} else if (!StringUtils.isEmpty(post_name) && !StringUtils.isInputFromatCorrect(post_name, StringUtils.CHINA_CHAT_REGEX)) {
			post_name_et.requestFocus();
			ToastUtil.show(this, "实习岗位格式不正确");
		} else {
			// Values that already passed are written to the record even if a later check fails;
			// the next save overwrites them.
			postRecord.setPostName(post_name);

			//实习科室格式
			String post_department = post_department_et.getText().toString().trim();
			if (!StringUtils.isEmpty(post_department) && !StringUtils.isInputFromatCorrect(post_department, StringUtils.CHINA_CHAT_REGEX)) {
				post_department_et.requestFocus();
				ToastUtil.show(this, "实习部门格式不正确");
			} else {
				postRecord.setPracticeDept(post_department);

				if (majorFlag == 0) {
					ToastUtil.show(this, R.string.post_majorflag_hint);
				} else if (StringUtils.isEmpty(beginTime)) {
					ToastUtil.show(this, R.string.post_startDate_hint);
				} else if (StringUtils.isEmpty(endTime)) {
					ToastUtil.show(this, R.string.post_endDate_hint);
				} else {
					//转为完整日期时间格式
					beginTime = TimesUtils.getDateStr(TimesUtils.getDate(beginTime),"yyyy-MM-dd HH:mm:ss");
					endTime = TimesUtils.getDateStr(TimesUtils.getDate(endTime),"yyyy-MM-dd HH:mm:ss");

					postRecord.setPracticeBeginTime(beginTime);
					postRecord.setPracticeEndTime(endTime);

					postRecord.setPracticeDuty(post_des_et.getText().toString().trim());

					String post_address = post_address_et.getText().toString().trim();
					// An empty address is not written, so the record keeps any address it already
					// had; the duty text, by contrast, is always written, even when empty.
					if (!StringUtils.isEmpty(post_address)) {
						postRecord.setPostAddress(post_address);
					}
					
					// A postFlag of 2 sends a change request tied to preUUID; any other value
					// updates the record in place.
					if (postFlag == 2) {
						changePost();
					}else{
						updatePost();
					}
				}
			}
		}
	}

	/**
	 * updatePost
	 */
	private void updatePost(){
		isClickSave = true;
		if (progressDialog == null) {
			// The progress dialog is created once and reused on later saves.
			progressDialog = new com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);

		//save post
		PostApiClient.getInstance().updatePost(this, postRecord, new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding,
					boolean isSuccess) {
				isClickSave = false;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isSuccess) {
					// On success the reply is read as a ReadLastBinding. The saved record is
					// tagged with the Post type and posted on EventBus, and the activity closes
					// only if a record came back.
					ReadLastBinding readLast = (ReadLastBinding) modelBinding;
					PracticePostRecord savedPostRecord = readLast.getDisplayData();
					if (savedPostRecord != null) {
						savedPostRecord.setTag(PracticePostRecordTag.Post.getType());
						EventBus.getDefault().post(savedPostRecord);

						finish();
					}
				}else{
					// On failure the reply's display data is shown as text.
					ToastUtil.show(PostEditActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * changePost
	 */
	private void changePost(){
		// actualEndTime is kept in the short form and converted here to the full date-time form
		// for the request, together with the change reason taken from PostParamsConfig.
		postRecord.setActualEndTime(TimesUtils.getDateStr(TimesUtils.getDate(actualEndTime),"yyyy-MM-dd HH:mm:ss"));
		postRecord.setChangeReason(changeReason);
		
		isClickSave = true;
		if (progressDialog == null) {
			progressDialog = new com.garvolix.practice.ui.base.ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		
		//savePost
		PostApiClient.getInstance().changePost(this, preUUID, postRecord, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				isClickSave = false;
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isSuccess) {
					ReadLastBinding readLast = (ReadLastBinding) modelBinding;
					PracticePostRecord savedPostRecord = readLast.getDisplayData();
					if (savedPostRecord != null) {
						savedPostRecord.setTag(PracticePostRecordTag.Post.getType());
						EventBus.getDefault().post(savedPostRecord);
						
						// After a successful change, PostPerfectActivity opens with the saved
						// record and its title resource, and this activity closes.
						Intent intent = new Intent();
						intent.putExtra("titleRes", R.string.post_perfect_title);intent.putExtra("postRecord", savedPostRecord);
						intent.setClass(PostEditActivity.this,PostPerfectActivity.class);
						startActivity(intent);

						finish();
					}
				}else{
					ToastUtil.show(PostEditActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
}
