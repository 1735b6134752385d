/*
 * Shows one job position. onCreate builds the title bar, wraps the content in a loading layout,
 * binds the views and sizes the applicant strip. initData then reads the positionID extra,
 * requests the position detail, fills the applicant adapter and, when a user key is stored, sends
 * a statistics request. The detail callback stores the PositionModel, which setPositionData and
 * setPositionBlip read. The same model supplies the company ID when the company row opens
 * JobCompanyIntroActivity. The reload listener re-requests the detail using the stored positionID.
 */
package com.garvolix.practice.ui.main.job;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.PositionBlip;
import com.garvolix.practice.network.http.base.PositionJobType;
import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.network.http.im.ImApiClient;
import com.garvolix.practice.network.http.position.PositionApiClient;
import com.garvolix.practice.network.http.position.detail.PositionDetailBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.job.adapter.JobDetailApplyAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.HorizontalListView;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.shapeimageview.RoundedImageView;
import com.garvolix.practice.widget.LineBreakLayout;

import java.util.List;

/**
 * 职位详情
 * 
 */
public class JobDetailActivity extends BaseActivity {

	/** 职位ID标签 */
	public static final String KEY_POSITIONID = "positionID";

	private LoadingLayout loadingLayout;

	private TextView job_name_tv;
	private TextView job_look_tv;
	private TextView job_deliver_tv;

	private TextView job_location_tv;
	private TextView job_degree_tv;
	private TextView job_duty_tv;

	private TextView job_commpany_name_tv;
	private LineBreakLayout job_commpany_feature_lbl;

	private TextView job_salary_tv;

	private RoundedImageView job_publish_head_iv;
	private TextView job_publish_name_tv;
	private TextView job_publish_duty_tv;

	private TextView company_require_tv;
	private TextView company_address_tv;

	private HorizontalListView job_apply_hlv;
	private JobDetailApplyAdapter applyAdapter;

	/**
	 * Read once in initData and reused by the reload listener and by the statistics request.
	 */
	private String positionID;
	/**
	 * Stays null until a successful detail response, which is why the company-row click handler
	 * checks it first.
	 */
	private PositionModel positionModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_detail);

		initTitleBar();
		initLoadingLayout();
		initContentView();

		initData();
	}

	/**
	 * 初始化标题
	 */
	private void initTitleBar() {
		//@formatter:off
		Builder builder = new Builder()
				.setTitleRes(R.string.job_detail_text)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		//@formatter:on
		replaceFragment(R.id.fl_job_detail_title, DefaultTitleBarFragment.newInstance(builder));
	}

	/**
	 * 初始化加载进度
	 */
	private void initLoadingLayout() {
		// The null guard keeps LoadingLayout.wrap from running more than once for this activity.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_job_detail_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry view is hidden first. An empty positionID makes the tap do nothing
					// further.
					loadingLayout.hideClickView();
					if (!StringUtils.isEmpty(positionID)) {
						getDetail(positionID); // 需要重新加载数据
					}
				}
			});
			// The spinner stays until the detail callback hides it or switches to the empty view.
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		job_name_tv = (TextView) findViewById(R.id.job_name_tv);
		job_look_tv = (TextView) findViewById(R.id.job_look_tv);
		job_deliver_tv = (TextView) findViewById(R.id.job_deliver_tv);

		job_location_tv = (TextView) findViewById(R.id.job_location_tv);
		job_degree_tv = (TextView) findViewById(R.id.job_degree_tv);
		job_duty_tv = (TextView) findViewById(R.id.job_duty_tv);

		job_commpany_name_tv = (TextView) findViewById(R.id.job_commpany_name_tv);
		job_commpany_feature_lbl = (LineBreakLayout) findViewById(R.id.job_commpany_feature_lbl);

		job_salary_tv = (TextView) findViewById(R.id.job_salary_tv);

		job_publish_head_iv = (RoundedImageView) findViewById(R.id.job_publish_head_iv);
		job_publish_name_tv = (TextView) findViewById(R.id.job_publish_name_tv);
		job_publish_duty_tv = (TextView) findViewById(R.id.job_publish_duty_tv);

		company_require_tv = (TextView) findViewById(R.id.company_require_tv);
		company_address_tv = (TextView) findViewById(R.id.company_address_tv);

		RelativeLayout job_content_rl = (RelativeLayout) findViewById(R.id.job_content_rl);
		job_content_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps made before the detail has loaded are ignored, because there is no company
				// ID to pass yet.
				if (positionModel == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(JobDetailActivity.this, JobCompanyIntroActivity.class);
				// The extra key "companyID" must match the one JobCompanyIntroActivity reads in
				// its initData.
				intent.putExtra("companyID", positionModel.getPositionOwnedCompanyID());
				startActivity(intent);
			}
		});

		job_apply_hlv = (HorizontalListView) findViewById(R.id.job_apply_hlv);
		// The strip's height is one eighth of the window width minus a 30dp margin, plus 5dp. For
		// example, on a 1080px window where dip2px gives 90 for 30dp and 15 for 5dp, this is (1080
		// - 90) / 8 = 123 after truncation, so the height is 123 + 15 = 138.
		int imageWidth = (Tools.getWindowSize(this).widthPixels - Tools.dip2px(this, 30)) / 8;
		ViewGroup.LayoutParams layoutParams = job_apply_hlv.getLayoutParams();
		layoutParams.height = imageWidth + Tools.dip2px(this, 5);
		job_apply_hlv.setLayoutParams(layoutParams);
	}

	private void initData() {
		positionID = getIntent().getStringExtra(KEY_POSITIONID);
		// With no position ID, no request is sent, and the loading layout stays on the spinner
		// shown in initLoadingLayout.
		if (!StringUtils.isEmpty(positionID)) {
			getDetail(positionID);
		}

		// The adapter is created before setApplyData, which adds entries to it and attaches it.
		// This step does not wait for the network.
		applyAdapter = new JobDetailApplyAdapter(this);
		setApplyData();

		// 如果登录了去执行统计
		String key = UserConfig.getInstance(this).getKey();
		if (!StringUtils.isEmpty(key)) {
			// Sends the positionID read above, which may be empty here because this call is not
			// guarded by the ID check.
			statistics();
		}
	}

	/**
	 * 执行职位统计
	 */
	private void statistics() {
		String toUserId = "";
		// The callback body is empty, so the outcome of the statistics call has no visible effect
		// on this screen.
		ImApiClient.getInstance().statistics(this, toUserId, positionID, "5", new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
			}
		});
	}

	/**
	 * 获取职位详情
	 *
	 * @param positionID
	 */
	private void getDetail(String positionID) {
		PositionApiClient.getInstance().positionDetail(this, positionID, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					PositionDetailBinding detailBinding = (PositionDetailBinding) modelBinding;
					positionModel = detailBinding.getDisplayData();
					// A successful response with a null model still hides the spinner, leaving the
					// views blank.
					if (positionModel != null) {
						setPositionData();
					}
					// The spinner is hidden only after the views have been filled, so the content
					// appears already populated.
					loadingLayout.hideLoading();
				} else {
					// On failure, the empty view is shown, and the reload listener set in
					// initLoadingLayout is what calls getDetail again.
					loadingLayout.showEmptyView();
				}
			}
		});
	}

	/**
	 * 设置职位数据
	 *
	 */
	private void setPositionData() {
		job_name_tv.setText(positionModel.getPositionName());
		// The counts are converted to strings and inserted into the formatted resource texts.
		job_look_tv.setText(getString(R.string.job_look_count_text, String.valueOf(positionModel.getLookedCount())));
		job_deliver_tv.setText(getString(R.string.job_apply_count_text, String.valueOf(positionModel.getDeliverCount())));

		job_degree_tv.setText(positionModel.getHighestDegree());
		job_location_tv.setText(String.valueOf(positionModel.getWorkingPlace()));

		int jobType = positionModel.getPositionType();
		// PositionJobType.ALL and PositionJobType.Practice each get their own text. Any other type
		// value, including unknown ones, falls through to the part-time text.
		if (jobType == PositionJobType.ALL.getType()) {
			job_duty_tv.setText(R.string.job_all_text);
		} else if (jobType == PositionJobType.Practice.getType()) {
			job_duty_tv.setText(R.string.job_practice_text);
		} else {
			job_duty_tv.setText(R.string.job_part_text);
		}

		job_commpany_name_tv.setText(getString(R.string.job_company_name_text, positionModel.getPositionOwnedCompanyName()));
		setPositionBlip();

		job_salary_tv.setText(positionModel.getPositionSalary());

		String publisherImgUrl = positionModel.getPublisherImgUrl();
		if (!StringUtils.isEmpty(publisherImgUrl)) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(this, publisherImgUrl, job_publish_head_iv);
		} else {
			job_publish_head_iv.setImageResource(R.drawable.icon_me_contact_photo);
		}
		job_publish_name_tv.setText(positionModel.getPublisherUserName());
		// The publisher's duty is prefixed with "|" so it reads as a separator after the name.
		job_publish_duty_tv.setText("|" + positionModel.getPublisherDuty());

		company_require_tv.setText(positionModel.getPositionDescription());
		company_address_tv.setText(positionModel.getCompanyAddress());
	}

	/**
	 * 设置职位标签
	 */
	private void setPositionBlip() {
		List<PositionBlip> positionBlips = positionModel.getPositionBlips();
		// A null or empty list returns early, so any labels already shown stay in place.
		if (positionBlips == null || positionBlips.size() == 0) {
			return;
		}
		// Clearing first stops repeated calls, such as after a reload, from stacking duplicate
		// labels.
		job_commpany_feature_lbl.removeAllViews(); // 移除原有的所有标签
		for (int i = 0; i < positionBlips.size(); i++) {
			job_commpany_feature_lbl.addView(getLabelView(positionBlips.get(i).getBlip()));
		}
	}

	@SuppressLint("InflateParams")
	private View getLabelView(String label) {
		// Inflating with a null root means the layout's own root layout params are not applied;
		// addView gives the view default params instead. The annotation silences the lint warning
		// about this.
		View view = LayoutInflater.from(this).inflate(R.layout.layout_item_job_detail_blip_label, null);
		TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
		// An empty or null label keeps whatever text the item layout defines.
		if (!TextUtils.isEmpty(label)) {
			labelTV.setText(label);
		}
		return view;
	}

	/**
	 * 设置投过简历用户数据
	 *
	 */
	private void setApplyData() {
		// Seven blank HttpUserModel entries are added and then a null entry, for eight entries in
		// all. None of them come from the position response.
		for (int i = 0; i < 7; i++) {
			HttpUserModel model = new HttpUserModel();
			applyAdapter.addModel(model);
		}
		applyAdapter.addModel(null);
		// The adapter is attached only after all entries have been added.
		job_apply_hlv.setAdapter(applyAdapter);
	}
}
