/*
 * Shows a paged list of invited and recommended positions near the device's location. onCreate
 * builds the title bar, which also captures the location, then wraps the content in a loading
 * layout and hands it to RefreshListViewActivity. requestData sends the request with this activity
 * as the callback, and callBack flattens both result lists into title and content rows, then
 * advances the page. Page 1 asks for all data and fixes a timestamp; later pages ask for
 * recommended positions only and reuse that timestamp.
 */
package com.garvolix.practice.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.network.http.position.PositionApiClient;
import com.garvolix.practice.network.http.position.recommendAndInvitationList.RecommendAndInvitationListResult;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;
import com.garvolix.practice.ui.main.job.adapter.InvAndRecAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * 邀请和推荐职位
 */
public class InvRecPositionActivity extends RefreshListViewActivity<InvAndRecAdapter.InvAndRecPosition> {

	/**
	 * These are the values sent as the request type.
	 */
	private final static int  TOTAL = 0;//请求全部数据  DataType
	private final static int  NEWPOSITION = 1;//请求新职位数据
	private final static int  RECOMMENDPOSITION = 2;//请求推荐职位数据

	/**
	 * Set on each request by requestData.
	 */
	private int type;// 全部0,邀请1,推荐2
	private String province = "";
	private String provinceCode = "";
	private String county = "";
	private String countyCode = "";
	/**
	 * These stay at zero until initTitleBar copies the application's location.
	 */
	private double Longitude = 0.0;
	private double Latitude = 0.0;
	private String location = "";
	private LocationModel locationModel;
	private LoadingLayout loadingLayout;
	private InvAndRecAdapter adapter;
	private BaseSearchBarFragment titBarFragment;
	/**
	 * Set only when page 1 is requested and reused for later pages, so all pages of one load are
	 * anchored to the same moment.
	 */
	private String beginTimeStamp;//请求的时间戳

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// The location is read once here, so later location updates do not reach this screen's
		// requests.
		locationModel = ((SLApplication) getApplication()).getLocation();
		// 按当前定位的城市和经纬度推荐；还没定位到城市时不限地点
		if (!StringUtils.isEmpty(locationModel.getCity())) {
			location = locationModel.getCity();
		}
		Longitude = locationModel.getLongitude();
		Latitude = locationModel.getLatitude();
		// The search bar is not focusable and its editor action is consumed; tapping it opens
		// MainSearchJobActivity instead.
		titBarFragment = BaseSearchBarFragment
				.newInstance(new BaseSearchBarFragment.Builder()
						.setOnEditorActionListener(new TextView.OnEditorActionListener() {
							@Override
							public boolean onEditorAction(TextView v,
														  int actionId, KeyEvent event) {
								return true;
							}
						})
						.setRightTextRes(R.string.empty_string_text)
						.setEditHintRes(R.string.job_recommend_search_job_hint)
						.setCancelDisplay(true)
						.setFocusable(false)
						.setCancelOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 暂无功能
							}
						})
						.setSearchOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								startActivity(new Intent(InvRecPositionActivity.this, MainSearchJobActivity.class));
							}
						})
						.setSearchCancelClickListener(
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										titBarFragment.setSearchEditClear();
									}
								})
						.setLeftItemLeftImageRes(R.drawable.icon_back_black)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}));
		replaceFragment(R.id.fl_job_recommend_title, titBarFragment);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_job_recommend);
		// initTitleBar must run before any request because it fills the location fields, and
		// initLoadingLayout must run before onInitView because it creates the layout passed in.
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	/**
	 * 请求数据
	 */
	@Override
	public void requestData(boolean isDownRefresh) {
		String userID = "";
		// Page 1 is a fresh load, so it asks for all data and records a new timestamp.
		if(getPage() == 1){
			type = TOTAL;
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}else{
			type = RECOMMENDPOSITION;
		}
		// An empty user ID is sent; the response arrives in callBack through the final argument.
		PositionApiClient.getInstance().recommendAndInvitationList(this,type,userID,location,Longitude,Latitude,beginTimeStamp,getPage(),HttpConfig.getInstance().getPageSize(),this);
	}

	/**
	 * 初始化适配器
	 */
	@Override
	public DefaultAdapter<InvAndRecAdapter.InvAndRecPosition> getAdapter() {
		// Created lazily and then reused. callBack, the reload click and the item click read the
		// adapter field directly, so they rely on this having run first.
		if (adapter == null) {
			adapter = new InvAndRecAdapter(this);
		}
		return adapter;
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
		// Gives a 10dp gap between rows, converted to pixels for this screen.
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this,10));
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PositionModel  positionModel = adapter.getItem(position).getPositionModel();
				// A row without a position model opens nothing.
				if (positionModel == null) {
					return;
				}
				Intent intent = new Intent(InvRecPositionActivity.this,JobDetailActivity.class);
				// JobDetailActivity reads the ID from the "positionID" extra.
				intent.putExtra("positionID",positionModel.getPositionID());
				startActivity(intent);
			}
		});
	}

	/**
	 * 初始化加载视图
	 */
	private void initLoadingLayout(){
		if(loadingLayout == null){
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_invite_recommend_position_content));
			// The reload tap clears the existing rows before requesting again, so new results are
			// not appended to stale ones.
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					adapter.clearModel();
					requestData(false);
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 加载数据后的回调方法
	 */
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		// The base class handles shared refresh state before rows are added here.
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			RecommendAndInvitationListResult.RecommentAndInvitationResult
					invitationResult = (RecommendAndInvitationListResult.RecommentAndInvitationResult) modelBinding.getDisplayData();
			ArrayList<PositionModel> newPosition =  invitationResult.getNewPositions().getContent();
			ArrayList<PositionModel> recommendPosition = invitationResult.getRecommendPositions().getContent();

			/**
			 * 新职位
			 */
			if(getPage() == 1 && newPosition != null && newPosition.size() != 0)
			{
				// The section header for new invitations is added only on page 1 and only when
				// that list is non-empty, so later pages append under it.
				adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionTitle, "新职位邀请"));
			}
			// The null check in the loop condition makes a null list add nothing.
			for (int i = 0; newPosition != null && i < newPosition.size(); i++)
			{
				PositionModel positionModel = newPosition.get(i);
				adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionContent, positionModel));
			}
			/**
			 * 推荐职位
			 */
			if(getPage() == 1 && recommendPosition != null && recommendPosition.size() != 0)
			{
				// The recommended section header follows the same page-1, non-empty rule.
				adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionTitle, "推荐职位"));
			}
			for (int i = 0; recommendPosition != null && i < recommendPosition.size(); i++)
			{
				PositionModel positionModel = recommendPosition.get(i);
				adapter.addModel(new InvAndRecAdapter.InvAndRecPosition(InvAndRecAdapter.ViewType.PositionContent, positionModel));
			}
			adapter.notifyDataSetChanged();
			// Paging follows the recommended list's page count alone, since later pages request
			// recommended positions only. With 3 total pages, the responses to pages 1 to 3
			// advance the page to 4, and the response to page 4 clears hasMoreData.
			int recommendTotalPages = invitationResult.getRecommendPositions().getTotalPages();
			if (getPage() < recommendTotalPages + 1) {
				setPage(getPage() + 1);
			} else {
				setHasMoreData(false);
			}
			// Reached only on success; failures are left to super.callBack.
			resetLoadingView();
		}
	}
}
