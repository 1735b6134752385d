/*
 * Edits the basic company details of a practice post record and submits them to the server. The
 * record arrives as a serialized intent extra or starts empty. initData fills the form from it,
 * and picker screens started for a result write their choices straight into the record and the
 * matching text views. Saving checks the form top to bottom, copies typed fields into the same
 * record, then picks create, update or change from the record's uuid and the shared
 * PostParamsConfig flag. A successful response is tagged as a company record, posted on the
 * default EventBus, and closes the screen; two boolean flags stop the exit dialog and the save
 * request from starting twice.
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PostCompanyEditActivity extends BaseActivity {
	
	/**
	 * Used as both the request code and the result code expected back from the picker.
	 * onActivityResult acts only when the two match, so a picker that returns any other result
	 * code changes nothing.
	 */
	public static final int RESULT_CODE_ORGAN_TYPE = 1000;
	
	public static final int RESULT_CODE_LOCATION = 1001;
	
	public static final int RESULT_CODE_PROPERTY = 1002;
	
	public static final int RESULT_CODE_SALE = 1003;
	
	public static final int RESULT_CODE_INDUSTRY = 1004;
	
	/**
	 * Last chosen location, sent back to SelectProvinceActivity so it can show the current choice.
	 * All four start empty and are set only by the location result, not from the loaded record.
	 */
	private String province = "";
	private String provinceCode = "";
	private String county = "";
	private String countyCode = "";
	
	private EditText name_et;
	private LinearLayout organ_type_ll;
	private TextView organ_type_tv;
	private EditText organ_code_et;
	private LinearLayout location_ll;
	private TextView location_tv;
	private EditText address_et;
	private EditText zip_code_et;
	private EditText website_et;
	private EditText code_et;
	private RadioGroup base_rg;
	private LinearLayout property_ll;
	private TextView property_tv;
	private LinearLayout property_content_ll;
	private LinearLayout sale_ll;
	private TextView scale_tv;
	private LinearLayout industry_ll;
	private TextView industry_tv;
	
	/**
	 * One record shared by the whole screen. The pickers, the radio group and saveCompanyEdit all
	 * write into it, and it is the object sent to the server.
	 */
	private PracticePostRecord postRecord;
	/**
	 * Read at save time for the post flag and, in change mode, for the end time, reason and
	 * previous uuid.
	 */
	private PostParamsConfig postParamsConfig;
	
	/**
	 * Created by the first request that needs it and reused for later ones.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private boolean isShowDialog;			//退出提示框是否正在显示
	private boolean isClickSave;			//是否点击了保存 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_company_edit);
		// Must run before the view setup so postRecord exists for the listeners and for initData.
		// initData runs last because it needs every view looked up in initContentView.
		getBundleData();
		initTitleBar();
		initBottomMenu();
		initContentView();
		initData();
	}
	
	private void getBundleData(){
		postParamsConfig = PostParamsConfig.getInstance(this);
		Intent intent = getIntent();
		// A passed record means an existing entry is edited. Otherwise a blank record is filled,
		// and having no uuid it later goes through create or change.
		if(intent.hasExtra("postRecord")){
			postRecord = (PracticePostRecord) intent.getSerializableExtra("postRecord");
		}else{
			postRecord = new PracticePostRecord();
		}
	}
	
	private void initTitleBar() {
		// The back arrow in the title bar goes through the same exit dialog as the hardware back
		// key.
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.post_company_basic_edit)
		        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
		        .setLeftOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View v) {
				        // Skipped while the exit dialog is already showing, so repeated taps don't
				        // stack dialogs.
				        if(!isShowDialog){
				        	showExitHintDialog();
				        }
			        }
		        }));
		replaceFragment(R.id.fl_company_edit_title, titleFragment);
	}
	
	private void initBottomMenu(){
		ArrayList<BottomMenuOpeator.BottomMenuType> menuList = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		menuList.add(BottomMenuOpeator.BottomMenuType.Post_Save);
		// Only the save item is shown; its clicks come back through the listener registered below.
		BottomMenuOpeator menuOpeator = new BottomMenuOpeator(this, menuList, findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
		menuOpeator.showBottomMenuOpeator();
		menuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
			@Override
			public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
				if(bottomMenuType == BottomMenuOpeator.BottomMenuType.Post_Save){
					// Ignored while a request is in flight; the flag is cleared only in the
					// request callback.
					if(!isClickSave){
						saveCompanyEdit();
					}
				}
			}
		});
	}

	private void initContentView() {
		name_et = (EditText) findViewById(R.id.name_et);
		// Length caps apply while typing: 30 for name and organ code, 50 for address, 6 for zip
		// code, 200 for website, 20 for unit code.
		name_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)});
		organ_type_ll = (LinearLayout) findViewById(R.id.organ_type_ll);
		organ_type_ll.setOnClickListener(onClick());
		organ_type_tv = (TextView) findViewById(R.id.organ_type_tv);
		organ_code_et = (EditText) findViewById(R.id.organ_code_et);
		organ_code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30)});
		location_ll = (LinearLayout) findViewById(R.id.location_ll);
		location_ll.setOnClickListener(onClick());
		location_tv = (TextView) findViewById(R.id.location_tv);
		address_et = (EditText) findViewById(R.id.address_et);
		address_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(50)});
		zip_code_et = (EditText) findViewById(R.id.zip_code_et);
		zip_code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6)});
		website_et = (EditText) findViewById(R.id.website_et);
		website_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200)});
		code_et = (EditText) findViewById(R.id.code_et);
		code_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20)});
		base_rg = (RadioGroup) findViewById(R.id.base_rg);
		// Each check writes the flag to the record at once, so the choice is kept without going
		// through saveCompanyEdit. Ids outside the three buttons leave the flag unchanged.
		base_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.base_no_rb:
					postRecord.setPracticeBaseFlag(0);
					break;
				case R.id.base_in_rb:
					postRecord.setPracticeBaseFlag(1);
					break;
				case R.id.base_out_rb:
					postRecord.setPracticeBaseFlag(2);
					break;	
				default:
					break;
				}
			}
		});
		property_ll = (LinearLayout) findViewById(R.id.property_ll);
		property_ll.setOnClickListener(onClick());
		property_tv = (TextView) findViewById(R.id.property_tv);
		property_content_ll = (LinearLayout) findViewById(R.id.property_content_ll);
		sale_ll = (LinearLayout) findViewById(R.id.sale_ll);
		sale_ll.setOnClickListener(onClick());
		scale_tv = (TextView) findViewById(R.id.scale_tv);
		industry_ll = (LinearLayout) findViewById(R.id.industry_ll);
		industry_ll.setOnClickListener(onClick());
		industry_tv = (TextView) findViewById(R.id.industry_tv);
	}
	
	/**
	 * Builds a new listener on each call. Every instance switches on the clicked view id, so the
	 * five rows share one dispatch. Each branch uses its result constant as the request code.
	 */
	private View.OnClickListener onClick(){
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				switch (v.getId()) {
				case R.id.organ_type_ll:
					intent.setClass(PostCompanyEditActivity.this, PostCompanyTypeListActivity.class);
					intent.putExtra("titleRes", R.string.company_organ_type);
					intent.putExtra("result_code", RESULT_CODE_ORGAN_TYPE);
					startActivityForResult(intent, RESULT_CODE_ORGAN_TYPE);
					break;
				case R.id.location_ll:
					intent.setClass(PostCompanyEditActivity.this, SelectProvinceActivity.class);
					// The current selection is sent so the picker can start from it.
					intent.putExtra("Province", province);
					intent.putExtra("ProvinceCode", provinceCode);
					intent.putExtra("County", county);
					intent.putExtra("CountyCode", countyCode);
					intent.putExtra("resultCode", RESULT_CODE_LOCATION);
					startActivityForResult(intent, RESULT_CODE_LOCATION);
					break;
				case R.id.property_ll:
					intent.setClass(PostCompanyEditActivity.this, PostCompanyTypeListActivity.class);
					intent.putExtra("titleRes", R.string.company_property);
					intent.putExtra("result_code", RESULT_CODE_PROPERTY);
					startActivityForResult(intent, RESULT_CODE_PROPERTY);
					break;
				case R.id.sale_ll:
					// The scale and industry lists need a classification first. With none chosen,
					// a toast is shown and no screen is launched.
					if(StringUtils.isEmpty(postRecord.getClassifyName())){
						ToastUtil.show(PostCompanyEditActivity.this, "请先选择单位性质");
						break;
					}
					intent.setClass(PostCompanyEditActivity.this, PostCompanyTypeListActivity.class);
					intent.putExtra("titleRes", R.string.company_scale);
					intent.putExtra("result_code", RESULT_CODE_SALE);
					startActivityForResult(intent, RESULT_CODE_SALE);
					break;
				case R.id.industry_ll:
					if(StringUtils.isEmpty(postRecord.getClassifyName())){
						ToastUtil.show(PostCompanyEditActivity.this, "请先选择单位性质");
						break;
					}
					intent.setClass(PostCompanyEditActivity.this, PostCompanyTypeListActivity.class);
					intent.putExtra("titleRes", R.string.company_industry);
					intent.putExtra("result_code", RESULT_CODE_INDUSTRY);
					startActivityForResult(intent, RESULT_CODE_INDUSTRY);
					break;
				default:
					break;
				}
			}
		};
		return onClickListener;
	}
	
	private void initData(){
		// Copies only non-empty values into the views and leaves layout defaults otherwise.
		// Filling the type, location and classification text views matters, because
		// saveCompanyEdit checks those views and not the record.
		if(postRecord != null){
			String organName = postRecord.getOrganName();
			if(!StringUtils.isEmpty(organName)){
				name_et.setText(organName);
				name_et.setSelection(organName.length());
			}
			String organCodeTypeName = postRecord.getOrganCodeTypeName();
			if(!StringUtils.isEmpty(organCodeTypeName)){
				organ_type_tv.setText(organCodeTypeName);
			}
			String organCode = postRecord.getOrganCode();
			if(!StringUtils.isEmpty(organCode)){
				organ_code_et.setText(organCode);
			}
			String organLocationName = postRecord.getOrganLocationName();
			if(!StringUtils.isEmpty(organLocationName)){
				location_tv.setText(organLocationName);
			}
			String organAddress = postRecord.getOrganAddress();
			if(!StringUtils.isEmpty(organAddress)){
				address_et.setText(organAddress);
			}
			String zipcode = postRecord.getZipcode();
			if(!StringUtils.isEmpty(zipcode)){
				zip_code_et.setText(zipcode);
			}
			String url = postRecord.getUrl();
			if(!StringUtils.isEmpty(url)){
				website_et.setText(url);
			}
			String organNo = postRecord.getOrganNo();
			if(!StringUtils.isEmpty(organNo)){
				code_et.setText(organNo);
			}
			int practiceBaseFlag = postRecord.getPracticeBaseFlag();
			// Flags 0, 1 and 2 map to the three radio buttons; any other value leaves none
			// checked. Checking a button fires the listener, which writes the same flag back.
			switch (practiceBaseFlag) {
			case 0:
				base_rg.check(R.id.base_no_rb);
				break;
			case 1:
				base_rg.check(R.id.base_in_rb);
				break;
			case 2:
				base_rg.check(R.id.base_out_rb);
				break;
			}
			String classifyName = postRecord.getClassifyName();
			if(!StringUtils.isEmpty(classifyName)){
				property_tv.setText(classifyName);
				// This fixed classification hides the scale and industry section, as
				// onActivityResult does when the same classification is picked.
				if("机关团体事业单位".equals(classifyName)){
					property_content_ll.setVisibility(View.GONE);
				}
			}
			String scaleName = postRecord.getScaleName();
			if(!StringUtils.isEmpty(scaleName)){
				scale_tv.setText(scaleName);
			}
			String industryName = postRecord.getIndustryName();
			if(!StringUtils.isEmpty(industryName)){
				industry_tv.setText(industryName);
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key never reaches the superclass, so the screen closes only through the
		// dialog's confirm. All other keys keep their default handling.
		boolean isFlag = false;
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(!isShowDialog){
	    		showExitHintDialog();
	    	}
	    }else{
	    	isFlag = super.onKeyDown(keyCode, event);
	    }
	    return isFlag;
	}
	
	private void showExitHintDialog(){
		// Set before showing and cleared in both dialog callbacks, so only one dialog is up at a
		// time.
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
		dialog.showBtn(getString(R.string.post_exit_edit_hint, getString(R.string.post_company_basic_edit)), 0, false, true);
	}
	
	private void saveCompanyEdit(){
		// Checks run in form order, and the first failure focuses the field or shows a toast, then
		// returns. Fields that passed earlier have already been written into postRecord, so a
		// failed save still leaves them updated in the record.
		String name = name_et.getText().toString();
		if(StringUtils.isEmpty(name)){
			name_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, R.string.company_name_hint);
			return;
		}else{
			postRecord.setOrganName(name);
		}
		// Organ type and location are only checked here. Their values reached the record through
		// onActivityResult or came with the loaded record.
		String organType = organ_type_tv.getText().toString();
		if(StringUtils.isEmpty(organType)){
			ToastUtil.show(PostCompanyEditActivity.this, R.string.company_organType_hint);
			return;
		}
		String organCode = organ_code_et.getText().toString();
		if(StringUtils.isEmpty(organCode)){
			organ_code_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, R.string.company_organNo_hint);
			return;
		}else if(!StringUtils.isEmpty(organCode) && !StringUtils.isInputFromatCorrect(organCode, StringUtils.CHAR_REGEX)){
			organ_code_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, "代码格式不正确");
			return;
		}else{
			postRecord.setOrganCode(organCode);
		}
		String location = location_tv.getText().toString();
		if(StringUtils.isEmpty(location)){
			ToastUtil.show(PostCompanyEditActivity.this, R.string.company_location_hint);
			return;
		}
		String address = address_et.getText().toString();
		if(StringUtils.isEmpty(address)){
			address_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, R.string.company_address_hint);
			return;
		}else{
			postRecord.setOrganAddress(address);
		}
		String zipcode = zip_code_et.getText().toString();
		// An empty zip code passes and is stored as an empty string; only non-empty input is
		// matched against the pattern. Website and unit code follow the same rule.
		if(!StringUtils.isEmpty(zipcode) && !StringUtils.isInputFromatCorrect(zipcode, StringUtils.ZIPCODE_REGEX)){
			zip_code_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, "邮政编码第一位不能是0，必须是6位数字");
			return;
		}else{
			postRecord.setZipcode(zipcode);
		}
		// Only the website is trimmed. The trimmed value is what gets stored, and it is written
		// only after the unit code has also passed.
		String website = website_et.getText().toString().trim();
		if(!StringUtils.isEmpty(website) && !StringUtils.isInputFromatCorrect(website, StringUtils.WEBSITE_REGEX)){
			website_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, "单位官网格式不正确");
			return;
		}
		String code = code_et.getText().toString();
		if(!StringUtils.isEmpty(code) && !StringUtils.isInputFromatCorrect(code, StringUtils.CHAR_REGEX)){
			code_et.requestFocus();
			ToastUtil.show(PostCompanyEditActivity.this, "单位编码格式不正确");
			return;
		}else{
			postRecord.setOrganNo(code);
		}
		postRecord.setUrl(website);
		postRecord.setComefromFlag(2);
		
		// With no uuid and post flag 2, changeOrgan is called. With no uuid and any other flag,
		// createCompany is called. A record with a uuid always goes to updateCompany, whatever the
		// flag. For example, a blank record with flag 1 is created.
		String uuid = postRecord.getUuid();
		int postFlag = postParamsConfig.getPostFlag();
		if(StringUtils.isEmpty(uuid)){
			if(postFlag == 2){
				changeOrgan();
			}else{
				createCompany();
			}
		}else{
			updateCompany();
		}
	}
	
	private void createCompany(){
		// Set before the call so further saves are blocked until the callback clears it.
		isClickSave = true;
		if(progressDialog == null){
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		PostApiClient.getInstance().createOrgan(this, postRecord, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				isClickSave = false;
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if(isSuccess){
					// On success the binding is cast to ReadLastBinding. The record the server
					// returns, not the field, is tagged as a company record and posted for
					// subscribers, then the screen closes. A null record leaves the screen open
					// with no message.
					ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
					PracticePostRecord postRecord = readLastBinding.getDisplayData();
					if(postRecord != null){
						postRecord.setTag(PracticePostRecordTag.Company.getType());
						EventBus.getDefault().post(postRecord);
						finish();
					}
				}else{
					// On failure the binding's display data is shown as text.
					ToastUtil.show(PostCompanyEditActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	private void updateCompany(){
		isClickSave = true;
		if(progressDialog == null){
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		// Same flow as createCompany, but the record already has a uuid and goes to the update
		// call.
		PostApiClient.getInstance().updateOrgan(this, postRecord, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				isClickSave = false;
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if(isSuccess){
					ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
					PracticePostRecord postRecord = readLastBinding.getDisplayData();
					if(postRecord != null){
						postRecord.setTag(PracticePostRecordTag.Company.getType());
						EventBus.getDefault().post(postRecord);
						finish();
					}
				}else{
					ToastUtil.show(PostCompanyEditActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * Used for a record without a uuid when the post flag is 2. It fills the end time, reason and
	 * source flag from the shared config before sending.
	 */
	private void changeOrgan(){
		String actualEndTime = postParamsConfig.getActualEndTime();
		String changeReason = postParamsConfig.getChangeReason();
		String preUUID = postParamsConfig.getPreUUID();
		
		// The stored end time is parsed by TimesUtils and reformatted to the yyyy-MM-dd HH:mm:ss
		// pattern before it is put on the record.
		postRecord.setActualEndTime(TimesUtils.getDateStr(TimesUtils.getDate(actualEndTime), "yyyy-MM-dd HH:mm:ss"));
		postRecord.setChangeReason(changeReason);
		postRecord.setComefromFlag(2);
		
		isClickSave = true;
		if(progressDialog == null){
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		progressDialog.show(R.string.please_wait_text);
		// preUUID names the record being replaced and is sent along with the new record. The
		// callback handles the result as createCompany does.
		PostApiClient.getInstance().changeOrgan(this, preUUID, postRecord, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				isClickSave = false;
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				if(isSuccess){
					ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
					PracticePostRecord postRecord = readLastBinding.getDisplayData();
					if(postRecord != null){
						postRecord.setTag(PracticePostRecordTag.Company.getType());
						EventBus.getDefault().post(postRecord);
						finish();
					}
				}else{
					ToastUtil.show(PostCompanyEditActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Location text and name are the province and county joined by a hyphen; province A and
		// county B give A-B. The path stores only the county code.
		if (requestCode == RESULT_CODE_LOCATION && resultCode == RESULT_CODE_LOCATION) {
			province = data.getStringExtra("Province");
			provinceCode = data.getStringExtra("ProvinceCode");
			county = data.getStringExtra("County");
			countyCode = data.getStringExtra("CountyCode");
			location_tv.setText(province + "-" + county);
			postRecord.setOrganLocationPath(countyCode);
			postRecord.setOrganLocationName(province + "-" + county);
		}
		if (requestCode == RESULT_CODE_ORGAN_TYPE && resultCode == RESULT_CODE_ORGAN_TYPE) {
			String organ_type = data.getStringExtra("content");
			// The picker's index is stored as a string id, so index 4 becomes "4". A missing index
			// defaults to 0 and is stored as "0".
			int organ_type_id = data.getIntExtra("index", 0);
			organ_type_tv.setText(organ_type);
			postRecord.setOrganCodeTypeName(organ_type);
			postRecord.setOrganCodeTypeId(organ_type_id + "");
		}
		if (requestCode == RESULT_CODE_PROPERTY && resultCode == RESULT_CODE_PROPERTY) {
			String property = data.getStringExtra("content");
			int property_id = data.getIntExtra("index", 0);
			property_tv.setText(property);
			// Choosing the fixed classification clears any scale and industry in both the record
			// and the views, so stale values aren't saved with it. Any other choice shows the
			// section again but does not restore cleared values.
			if(!StringUtils.isEmpty(property) && "机关团体事业单位".equals(property)){
				property_content_ll.setVisibility(View.GONE);
				postRecord.setScaleName("");
				postRecord.setScaleId("");
				scale_tv.setText("");
				postRecord.setIndustryName("");
				postRecord.setIndustryId("");
				industry_tv.setText("");
			}else{
				property_content_ll.setVisibility(View.VISIBLE);
			}
			postRecord.setClassifyName(property);
			postRecord.setClassifyId(property_id + "");
		}
		if (requestCode == RESULT_CODE_SALE && resultCode == RESULT_CODE_SALE) {
			String sale = data.getStringExtra("content");
			int sale_id = data.getIntExtra("index", 0);
			scale_tv.setText(sale);
			postRecord.setScaleName(sale);
			postRecord.setScaleId(sale_id + "");
		}
		if (requestCode == RESULT_CODE_INDUSTRY && resultCode == RESULT_CODE_INDUSTRY) {
			String industry = data.getStringExtra("content");
			int industry_id = data.getIntExtra("index", 0);
			industry_tv.setText(industry);
			postRecord.setIndustryName(industry);
			postRecord.setIndustryId(industry_id + "");
		}
	}
}
