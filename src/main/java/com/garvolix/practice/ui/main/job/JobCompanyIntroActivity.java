/*
 * Shows a company's profile page. onCreate builds the title bar, wraps the content area in a
 * loading layout that starts on its spinner, and binds the views. It then reads the "companyID"
 * extra and requests the company detail. The request callback either stores the CompanyModel and
 * fills the views through setCompanyData, or switches to the empty view and shows a toast. The
 * stored companyID is what the reload listener re-requests with. Tapping the video icon checks the
 * network type before handing a video URI to an external viewer, and tapping the other row opens
 * JobCompanyOtherActivity.
 */
package com.garvolix.practice.ui.main.job;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.CompanyModel;
import com.garvolix.practice.network.http.company.CompanyApiClient;
import com.garvolix.practice.network.http.company.detail.CompanyDetailBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.job.JobCompanyOtherActivity;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 公司（职位）介绍
 * 
 */
public class JobCompanyIntroActivity extends BaseActivity {

	private LoadingLayout loadingLayout;
	private ImageView company_bg_iv;
	private TextView company_name_tv;
	private TextView company_business_tv;
	private TextView company_scale_tv;
	private TextView company_quality_tv;
	private TextView company_location_tv;
	private TextView company_intro_tv;
	private ImageView company_video_iv;
	private LinearLayout other_ll;

	private String companyID;
	private CompanyModel companyModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_company_intro);

		initTitleBar();
		// The loading layout has to exist before initData starts the request, because the detail
		// callback calls loadingLayout without a null check.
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
				.setTitleRes(R.string.company_description_text)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		//@formatter:on
		replaceFragment(R.id.fl_job_company_intro_title, DefaultTitleBarFragment.newInstance(builder));
	}

	/**
	 * 初始化加载进度
	 */
	private void initLoadingLayout() {
		// The null guard means LoadingLayout.wrap runs at most once per activity instance, even if
		// this method is called again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_job_company_intro_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The retry view is hidden first. If companyID is empty, the tap only hides
					// that view and no new request is made.
					loadingLayout.hideClickView();
					if (!StringUtils.isEmpty(companyID)) {
						getDetail(companyID);
					}
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void initContentView() {
		company_bg_iv = (ImageView) findViewById(R.id.company_bg_iv);
		ViewGroup.LayoutParams layoutParams = company_bg_iv.getLayoutParams();
		// The image spans the window width minus a 20dp margin and keeps a 16:9 ratio. For
		// example, on a 1080px-wide window where dip2px(this, 20) returns 60, the width is 1020
		// and the height is 1020 * 9 / 16 = 573, since integer division drops the .75.
		layoutParams.width = Tools.getWindowSize(this).widthPixels - Tools.dip2px(this, 20);
		layoutParams.height = layoutParams.width * 9 / 16;
		company_bg_iv.setLayoutParams(layoutParams);

		company_name_tv = (TextView) findViewById(R.id.company_name_tv);
		company_business_tv = (TextView) findViewById(R.id.company_business_tv);
		company_scale_tv = (TextView) findViewById(R.id.company_scale_tv);
		company_quality_tv = (TextView) findViewById(R.id.company_quality_tv);
		company_location_tv = (TextView) findViewById(R.id.company_location_tv);
		company_intro_tv = (TextView) findViewById(R.id.company_intro_tv);

		company_video_iv = (ImageView) findViewById(R.id.company_video_iv);
		company_video_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playVideo();
			}
		});

		other_ll = (LinearLayout) findViewById(R.id.other_ll);
		other_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JobCompanyIntroActivity.this, JobCompanyOtherActivity.class);
				startActivity(intent);
			}
		});
	}

	private void initData() {
		// The value is kept in a field so the reload listener can reuse it. A missing extra gives
		// null, which is passed to the request as is.
		companyID = getIntent().getStringExtra("companyID");
		getDetail(companyID);
	}

	/**
	 * 获取公司详情信息
	 * 
	 * @param companyID
	 */
	private void getDetail(String companyID) {
		CompanyApiClient.getInstance().companyDetail(this, companyID, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					// The spinner is hidden before the views are filled, so the content becomes
					// visible as soon as the data arrives.
					loadingLayout.hideLoading();
					// This cast relies on companyDetail always delivering a CompanyDetailBinding
					// on success.
					CompanyDetailBinding companyDetailBinding = (CompanyDetailBinding) modelBinding;
					companyModel = companyDetailBinding.getDisplayData();
					setCompanyData();
				} else {
					loadingLayout.showEmptyView();
					ToastUtil.show(JobCompanyIntroActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}

	/**
	 * 设置公司
	 * 
	 */
	private void setCompanyData() {
		// A null model leaves every view as the layout defines it, even though the spinner has
		// already been hidden.
		if (companyModel != null) {
			String companyImgUrl = companyModel.getCompanyImgUrl();
			// Falls back to a bundled background drawable when the model has no image URL.
			if (!StringUtils.isEmpty(companyImgUrl)) {
				ImageLoaderUtil.getInstance().displayImage(this, companyImgUrl, company_bg_iv);
			} else {
				company_bg_iv.setImageResource(R.drawable.icon_company_intro_bg);
			}

			String companyIntroductionUrl = companyModel.getCompanyIntroductionUrl();
			// The video icon is visible only when the introduction URL is non-empty, so playVideo
			// can be reached only in that case.
			if (!StringUtils.isEmpty(companyIntroductionUrl)) {
				company_video_iv.setVisibility(View.VISIBLE);
			} else {
				company_video_iv.setVisibility(View.GONE);
			}

			String companyName = companyModel.getCompanyName();
			company_name_tv.setText(companyName);

			String industry = companyModel.getIndustry();
			company_business_tv.setText(industry);

			String companyScale = companyModel.getCompanyScale();
			company_scale_tv.setText(companyScale);

			String companyType = companyModel.getCompanyType();
			company_quality_tv.setText(companyType);

			String companyAddress = companyModel.getCompanyAddress();
			company_location_tv.setText(companyAddress);

			String companyDescription = companyModel.getCompanyDescription();
			company_intro_tv.setText(companyDescription);
		}
	}

	/**
	 * 播放视频
	 */
	private void playVideo() {
		// Network type 0 only shows a toast and type 1 plays at once. Every other value asks for
		// confirmation first, because of data charges.
		int networkType = Tools.getNetworkType(this);
		if (networkType == 0) {
			ToastUtil.show(this, R.string.network_not_connected); // 没有网络
		} else if (networkType == 1) {
			goVideo("http://203.0.113.10/video/2014.mp4"); // WI-FI网络
		} else {
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setMessage("您正在使用2G/3G网络，继续观看会产生流量费用，是否继续？");
			dialog.setTitle("提示");
			dialog.setPositiveButton("继续", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The confirmed branch starts the same playback as the Wi-Fi branch, then
					// closes the dialog.
					goVideo("http://203.0.113.10/video/2014.mp4");
					dialog.dismiss();
				}
			});
			// A null listener makes the cancel button simply dismiss the dialog.
			dialog.setNegativeButton("取消", null);
			dialog.show();
		}
	}

	/**
	 * 启动视频播放
	 * @param url
	 */
	private void goVideo(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// FLAG_ACTIVITY_CLEAR_TOP is set with setFlags, which replaces any flags the intent
		// already had.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setType("video/*");
		// Intent.setType clears the data URI, so this setDataAndType call is what leaves both the
		// URI and the video MIME type on the intent.
		intent.setDataAndType(uri, "video/*");
		startActivity(intent);
	}
}
