/*
 * Shows the details of one organisation received by intent and lets the user either return to the
 * search or add the organisation as a post. onCreate reads the PracticeOrgan and the shared
 * PostParamsConfig, builds the title bar, binds the views and then fills each field, showing an
 * "unknown" string when a value is empty. Adding a post first asks for confirmation in a
 * HintDialog. On confirm, a post flag of 2 sends a change request built from the config's end
 * time, reason and previous UUID; any other flag copies the organisation into a new
 * PracticePostRecord and creates it. Both requests end in callbacks: on success they publish the
 * returned record on EventBus, open PostPerfectActivity and close the search and detail screens,
 * and on failure they show a toast.
 */
package com.garvolix.practice.ui.main.practice.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.PracticeOrgan;
import com.garvolix.practice.network.http.base.PracticePostRecord;
import com.garvolix.practice.network.http.post.PostApiClient;
import com.garvolix.practice.network.http.post.readLast.ReadLastBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

/**
 * 企业信息Activity
 */
public class PostCompanyDetailActivity extends BaseActivity {

	/**
	 * Organisation read from the intent in getBundleData. It is shown by initData and copied into
	 * the request by createCompany and changeOrgan, so it must be non-null before those methods
	 * run.
	 */
	private PracticeOrgan practiceOrgan;
	private TextView company_name_tv;
	private TextView organcode_type_tv;
	private TextView organcode_tv;
	private TextView location_tv;
	private TextView address_tv;
	private TextView zip_code_tv;
	private TextView website_tv;
	private TextView code_tv;
	private TextView base_tv;
	private TextView property_tv;
	private TextView scale_tv;
	private TextView industry_tv;
	private TextView contact_name_tv;
	private TextView contact_phone_tv;
	private TextView contact_duty_tv;
	private TextView contact_telphone_tv;
	private TextView contact_email_tv;
	private TextView contact_qq_tv;
	private TextView reset_search_tv;
	private TextView company_add_post_tv;

	/**
	 * Created lazily on the first createCompany call and reused after that. Both callbacks dismiss
	 * it only when it exists and is showing.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;
	/**
	 * Shared settings object. Its post flag chooses between the create and the change request, and
	 * changeOrgan also reads the end time, reason and previous UUID from it.
	 */
	private PostParamsConfig postParamsConfig;
	/**
	 * Set while the confirmation dialog is open, so repeated taps on the add button cannot stack
	 * several dialogs.
	 */
	private boolean isShowDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_company_detail);

		// The order matters: the organisation and config must be loaded before initData reads
		// them, and initContentView must bind the TextViews before initData writes to them.
		getBundleData();
		initTitleBar();
		initContentView();
		initData();
	}

	private void getBundleData() {
		// The caller must put a serializable PracticeOrgan under the key "practiceOrgan". If it is
		// absent, the cast yields null and initData fails on its first getter call.
		practiceOrgan = (PracticeOrgan) getIntent().getSerializableExtra("practiceOrgan");
		postParamsConfig = PostParamsConfig.getInstance(this);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// The back arrow on the left only finishes this activity, so no result code is set; the
		// add button's result code is set only in the onClick handler.
		DefaultTitleBarFragment titleFragment = DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.company_detail_title)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}));

		// Places the title fragment into the container reserved in the layout for the title bar.
		replaceFragment(R.id.fl_company_detail_title, titleFragment);
	}

	private void initContentView() {
		company_name_tv = (TextView) this.findViewById(R.id.company_name_tv);
		organcode_type_tv = (TextView) this.findViewById(R.id.organcode_type_tv);
		organcode_tv = (TextView) this.findViewById(R.id.organcode_tv);
		location_tv = (TextView) this.findViewById(R.id.location_tv);
		address_tv = (TextView) this.findViewById(R.id.address_tv);
		zip_code_tv = (TextView) this.findViewById(R.id.zip_code_tv);
		website_tv = (TextView) this.findViewById(R.id.website_tv);

		code_tv = (TextView) this.findViewById(R.id.code_tv);
		base_tv = (TextView) this.findViewById(R.id.base_tv);
		property_tv = (TextView) this.findViewById(R.id.property_tv);
		scale_tv = (TextView) this.findViewById(R.id.scale_tv);
		industry_tv = (TextView) this.findViewById(R.id.industry_tv);

		contact_name_tv = (TextView) this.findViewById(R.id.contact_name_tv);
		contact_phone_tv = (TextView) this.findViewById(R.id.contact_phone_tv);
		contact_duty_tv = (TextView) this.findViewById(R.id.contact_duty_tv);
		contact_telphone_tv = (TextView) this.findViewById(R.id.contact_telphone_tv);
		contact_email_tv = (TextView) this.findViewById(R.id.contact_email_tv);
		contact_qq_tv = (TextView) this.findViewById(R.id.contact_qq_tv);

		reset_search_tv = (TextView) this.findViewById(R.id.reset_search_tv);
		// Both buttons share a listener built by onClick(), which tells them apart by view id.
		reset_search_tv.setOnClickListener(onClick());
		company_add_post_tv = (TextView) this.findViewById(R.id.company_add_post_tv);
		company_add_post_tv.setOnClickListener(onClick());
	}

	private void initData() {
		// Each text field follows the same pattern: a non-empty value is shown as it is, and an
		// empty value, as judged by StringUtils.isEmpty, is shown as the unknown string instead.
		String organName = practiceOrgan.getOrganName();
		if (!StringUtils.isEmpty(organName)) {
			company_name_tv.setText(organName);
		} else {
			company_name_tv.setText(R.string.unkonwn_text);
		}

		String organCodeTypeName = practiceOrgan.getOrganCodeTypeName();
		if (!StringUtils.isEmpty(organCodeTypeName)) {
			organcode_type_tv.setText(organCodeTypeName);
		} else {
			organcode_type_tv.setText(R.string.unkonwn_text);
		}

		String organCode = practiceOrgan.getOrganCode();
		if (!StringUtils.isEmpty(organCode)) {
			organcode_tv.setText(organCode);
		} else {
			organcode_tv.setText(R.string.unkonwn_text);
		}

		String organLocationName = practiceOrgan.getOrganLocationName();
		if (!StringUtils.isEmpty(organLocationName)) {
			location_tv.setText(organLocationName);
		} else {
			location_tv.setText(R.string.unkonwn_text);
		}

		String organAddress = practiceOrgan.getOrganAddress();
		if (!StringUtils.isEmpty(organAddress)) {
			address_tv.setText(organAddress);
		} else {
			address_tv.setText(R.string.unkonwn_text);
		}

		String zipcode = practiceOrgan.getZipcode();
		if (!StringUtils.isEmpty(zipcode)) {
			zip_code_tv.setText(zipcode);
		} else {
			zip_code_tv.setText(R.string.unkonwn_text);
		}

		String url = practiceOrgan.getUrl();
		if (!StringUtils.isEmpty(url)) {
			website_tv.setText(url);
		} else {
			website_tv.setText(R.string.unkonwn_text);
		}

		String organNo = practiceOrgan.getOrganNo();
		if (!StringUtils.isEmpty(organNo)) {
			code_tv.setText(organNo);
		} else {
			code_tv.setText(R.string.unkonwn_text);
		}

		// The base flag maps to fixed strings rather than to server text. For example, 0 shows the
		// "no" string, 1 shows company_base_in and 2 shows company_base_out.
		int practiceBaseFlag = practiceOrgan.getPracticeBaseFlag();
		switch (practiceBaseFlag) {
		case 0: {
			base_tv.setText(R.string.no_text);
			break;
		}
		case 1: {
			base_tv.setText(R.string.company_base_in);
			break;
		}
		case 2: {
			base_tv.setText(R.string.company_base_out);
			break;
		}
		// Any other flag value leaves base_tv with whatever text the layout gave it.
		default:
			break;
		}

		String classifyName = practiceOrgan.getClassifyName();
		if (!StringUtils.isEmpty(classifyName)) {
			property_tv.setText(classifyName);
		} else {
			property_tv.setText(R.string.unkonwn_text);
		}

		String scaleName = practiceOrgan.getScaleName();
		if (!StringUtils.isEmpty(scaleName)) {
			scale_tv.setText(scaleName);
		} else {
			scale_tv.setText(R.string.unkonwn_text);
		}

		String industryName = practiceOrgan.getIndustryName();
		if (!StringUtils.isEmpty(industryName)) {
			industry_tv.setText(industryName);
		} else {
			industry_tv.setText(R.string.unkonwn_text);
		}

		String linkmanName = practiceOrgan.getLinkmanName();
		if (!StringUtils.isEmpty(linkmanName)) {
			contact_name_tv.setText(linkmanName);
		} else {
			contact_name_tv.setText(R.string.unkonwn_text);
		}

		String linkmanMobile = practiceOrgan.getLinkmanMobile();
		if (!StringUtils.isEmpty(linkmanMobile)) {
			contact_phone_tv.setText(linkmanMobile);
		} else {
			contact_phone_tv.setText(R.string.unkonwn_text);
		}

		String linkmanDuty = practiceOrgan.getLinkmanDuty();
		if (!StringUtils.isEmpty(linkmanDuty)) {
			contact_duty_tv.setText(linkmanDuty);
		} else {
			contact_duty_tv.setText(R.string.unkonwn_text);
		}

		String linkmanTel = practiceOrgan.getLinkmanTel();
		if (!StringUtils.isEmpty(linkmanTel)) {
			contact_telphone_tv.setText(linkmanTel);
		} else {
			contact_telphone_tv.setText(R.string.unkonwn_text);
		}

		String linkmanEmail = practiceOrgan.getLinkmanEmail();
		if (!StringUtils.isEmpty(linkmanEmail)) {
			contact_email_tv.setText(linkmanEmail);
		} else {
			contact_email_tv.setText(R.string.unkonwn_text);
		}

		String linkmanQQ = practiceOrgan.getLinkmanQQ();
		if (!StringUtils.isEmpty(linkmanQQ)) {
			contact_qq_tv.setText(linkmanQQ);
		} else {
			contact_qq_tv.setText(R.string.unkonwn_text);
		}

		// Looks up the same two buttons again and attaches a fresh listener; each call to
		// setOnClickListener replaces the previous listener.
		reset_search_tv = (TextView) PostCompanyDetailActivity.this.findViewById(R.id.reset_search_tv);
		reset_search_tv.setOnClickListener(onClick());
		company_add_post_tv = (TextView) PostCompanyDetailActivity.this.findViewById(R.id.company_add_post_tv);
		company_add_post_tv.setOnClickListener(onClick());
	}

	/**
	 * Builds a new listener on each call. The switch on the view id routes the two buttons to
	 * different actions.
	 */
	private View.OnClickListener onClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.reset_search_tv:
					// Hands this result code back to the caller that started this screen for a
					// result, then closes, so the caller can reopen its company search.
					setResult(CommonUtil.RESULT_CODE_POST_SEARCH_COMPANY);
					finish();
					break;
				case R.id.company_add_post_tv:
					// While a confirmation dialog is already open, the tap is ignored.
					if (!isShowDialog) {
						showAddPostHintDialog();
					}
					break;

				default:
					break;
				}
			}
		};

		return onClickListener;
	}

	/**
	 * 
	* @Title: showAddPostHintDialog 
	* @Description: 新增岗位弹框提示 
	 */
	private void showAddPostHintDialog() {
		// Set before the dialog appears. Both onConfirm and onCancel clear it, which re-enables
		// the add button.
		isShowDialog = true;
		HintDialog hintDialog = new HintDialog(PostCompanyDetailActivity.this);
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				isShowDialog = false;
				// A post flag of exactly 2 sends a change request built from the previous post's
				// data. Every other value, including 0 and unset defaults, creates a new record.
				if(postParamsConfig.getPostFlag() == 2){
					changeOrgan();
				}else{
					createCompany();
				}
			}

			@Override
			public void onCancel() {
				isShowDialog = false;
			}
		});
		// Shows the add-confirmation text with the buttons that HintDialog.showBtn chooses from
		// these arguments; the confirm and cancel callbacks above react to the user's choice.
		hintDialog.showBtn(R.string.company_add_hint, 0, false, true);
	}

	/**
	 * 
	 * @Title: createCompany
	 * @Description: 正常情况下，创建一个企业信息
	 */
	private void createCompany() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		}
		// The progress dialog stays up until one of the callbacks dismisses it.
		progressDialog.show(R.string.please_wait_text);
		
		PracticePostRecord postRecord = new PracticePostRecord();
		
		// Copies the audit fields of the organisation (uuid, flag, creator, updater, times and
		// origin flag) so the new record is tied to this existing organisation.
		postRecord.setPracticeOrganUUID(practiceOrgan.getUuid());
		postRecord.setFlag(practiceOrgan.getFlag());
		postRecord.setCreateUserName(practiceOrgan.getCreateUserName());
		postRecord.setCreateTime(practiceOrgan.getCreateTime());
		postRecord.setCreateUserId(practiceOrgan.getCreateUserId());
		postRecord.setUpdateUserName(practiceOrgan.getUpdateUserName());
		postRecord.setUpdateTime(practiceOrgan.getUpdateTime());
		postRecord.setUpdateUserId(practiceOrgan.getUpdateUserId());
		postRecord.setComefromFlag(practiceOrgan.getComefromFlag());
		
		postRecord.setOrganName(practiceOrgan.getOrganName());
		postRecord.setOrganCodeTypeId(practiceOrgan.getOrganCodeTypeId());
		postRecord.setOrganCodeTypeName(practiceOrgan.getOrganCodeTypeName());
		postRecord.setOrganCode(practiceOrgan.getOrganCode());
		postRecord.setOrganLocationId(practiceOrgan.getOrganLocationId());
		postRecord.setOrganLocationName(practiceOrgan.getOrganLocationName());
		postRecord.setOrganLocationPath(practiceOrgan.getOrganLocationPath());
		postRecord.setOrganAddress(practiceOrgan.getOrganAddress());
		postRecord.setZipcode(practiceOrgan.getZipcode());
		postRecord.setUrl(practiceOrgan.getUrl());
		postRecord.setOrganNo(practiceOrgan.getOrganNo());
		
		postRecord.setPracticeBaseFlag(practiceOrgan.getPracticeBaseFlag());
		postRecord.setClassifyId(practiceOrgan.getClassifyId());
		postRecord.setClassifyName(practiceOrgan.getClassifyName());
		postRecord.setScaleId(practiceOrgan.getScaleId());
		postRecord.setScaleName(practiceOrgan.getScaleName());
		postRecord.setIndustryId(practiceOrgan.getIndustryId());
		postRecord.setIndustryName(practiceOrgan.getIndustryName());
		
		postRecord.setLinkmanId(practiceOrgan.getLinkmanId());
		postRecord.setLinkmanName(practiceOrgan.getLinkmanName());
		postRecord.setLinkmanDuty(practiceOrgan.getLinkmanDuty());
		postRecord.setLinkmanMobile(practiceOrgan.getLinkmanMobile());
		postRecord.setLinkmanTel(practiceOrgan.getLinkmanTel());
		postRecord.setLinkmanEmail(practiceOrgan.getLinkmanEmail());
		postRecord.setLinkmanQQ(practiceOrgan.getLinkmanQQ());
		
		// The organisation's remark is stored in the record's organRemark field, because the two
		// classes use different names for it.
		postRecord.setOrganRemark(practiceOrgan.getRemark());
		
		// The request is asynchronous, and the result arrives in createCompanyCallBack.
		PostApiClient.getInstance().createOrgan(this, postRecord, createCompanyCallBack());
		
	}

	private UIListener createCompanyCallBack() {
		
		UIListener uiListener = new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				// Dismisses the progress dialog first, so it closes on both success and failure.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isSuccess) {
					// A successful response is assumed to be a ReadLastBinding whose display data
					// is the saved PracticePostRecord.
					ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
					PracticePostRecord practicePostRecord = readLastBinding.getDisplayData();
					// If a success response carries a null record, nothing further happens and the
					// user stays on this screen.
					if(practicePostRecord != null){
						// Published before navigation, so EventBus subscribers already hold the
						// new record when PostPerfectActivity opens.
						EventBus.getDefault().post(practicePostRecord);
						Intent intent = new Intent();
						intent.putExtra("titleRes", R.string.post_perfect_title);
						intent.putExtra("postRecord", practicePostRecord);
						intent.setClass(PostCompanyDetailActivity.this, PostPerfectActivity.class);
						startActivity(intent);
						// Asks AppManager to finish PostSearchCompanyActivity as well as this
						// activity, so neither screen stays on the stack behind
						// PostPerfectActivity.
						AppManager.getAppManager().finishActivity(PostSearchCompanyActivity.class);
						finish();
					}
					
				} else {
					// On failure, the display data is shown as text, so it must be non-null, or
					// toString throws.
					ToastUtil.show(PostCompanyDetailActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		};
		
		
		return uiListener;
	}
	
	/**
	 * 
	* @Title: changeOrgan 
	* @Description: 岗位变更时，添加单位信息
	 */
	private void changeOrgan(){
	    // These three values come from PostParamsConfig; the rest of the change request comes only
	    // from the organisation's UUID.
	    String actualEndTime = postParamsConfig.getActualEndTime();
		String changeReason = postParamsConfig.getChangeReason();
		String preUUID = postParamsConfig.getPreUUID();
		
		PracticePostRecord practicePostRecord = new PracticePostRecord();
		
	    // Parses the stored end time with TimesUtils.getDate and writes it back in "yyyy-MM-dd
	    // HH:mm:ss" form, so the request always carries that format whatever form the config
	    // holds.
	    practicePostRecord.setActualEndTime(TimesUtils.getDateStr(TimesUtils.getDate(actualEndTime), "yyyy-MM-dd HH:mm:ss"));
	    practicePostRecord.setChangeReason(changeReason);
	    practicePostRecord.setPracticeOrganUUID(practiceOrgan.getUuid());
	    // Sets the origin flag to 1 in the change request instead of copying it from the
	    // organisation, as createCompany does.
	    practicePostRecord.setComefromFlag(1);
	    
		// The previous post's UUID is passed separately from the record, and the server response
		// arrives in changeCompanyCallBack.
		PostApiClient.getInstance().changeOrgan(this, preUUID, practicePostRecord, changeCompanyCallBack());
	}

	private UIListener changeCompanyCallBack() {
		
		UIListener uiListener = new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				// The same check as in the create path: the dialog is dismissed only if one was
				// created and is still showing.
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				if (isSuccess) {
					ReadLastBinding readLastBinding = (ReadLastBinding) modelBinding;
					PracticePostRecord practicePostRecord = readLastBinding.getDisplayData();
					// The success handling matches the create path: publish the record, open
					// PostPerfectActivity, and close the search and detail screens.
					if(practicePostRecord != null){
						EventBus.getDefault().post(practicePostRecord);
						Intent intent = new Intent();
						intent.putExtra("titleRes", R.string.post_perfect_title);
						intent.putExtra("postRecord", practicePostRecord);
						intent.setClass(PostCompanyDetailActivity.this, PostPerfectActivity.class);
						startActivity(intent);
						AppManager.getAppManager().finishActivity(PostSearchCompanyActivity.class);
						finish();
					}
				} else {
					// The failure message is the response's display data converted to text, as in
					// the create path.
					ToastUtil.show(PostCompanyDetailActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		};
		
		
		return uiListener;
	}
}
