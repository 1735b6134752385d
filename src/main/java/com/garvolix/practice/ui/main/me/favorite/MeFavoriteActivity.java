/*
 * Lists the users a given user follows, fetched with getFollow, and reuses MeFansAdapter for the
 * rows. Setup mirrors the followers screen: title bar, loading wrapper, then the base list
 * activity. Each page request carries the page number, a timestamp fixed on page 1 and the target
 * user ID. Row taps open the user's detail screen for a result under request code 1011. When that
 * screen answers with code 1011 and an isChange flag set, the list is requested again from page 1.
 */
package com.garvolix.practice.ui.main.me.favorite;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.network.http.user.getFollow.UserGetFollowBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.me.fans.MeFansAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class MeFavoriteActivity extends RefreshListViewActivity<HttpUserModel>{

	private MeFansAdapter fansAdapter;
	/**
	 * Set only when page 1 is requested, so every later page of the same run sends the same start
	 * time.
	 */
	private String beginTimeStamp;
	private LoadingLayout loadingLayout;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_me_favorite);
		
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}
	
	/** 获取用户ID */
	private String getUserID(){
		String userID = getIntent().getStringExtra("userID");
		//未传入用户ID时使用当前登录用户
		boolean isEmpty = StringUtils.isEmpty(userID);
		if(isEmpty){
			userID = UserConfig.getInstance(this).getUserID();
		}
		return userID;
	}

	/** 设置标题 */
	private void initTitleBar() {
		replaceFragment(R.id.fl_me_favorite_title, DefaultTitleBarFragment
				.newInstance(new Builder().setTitleRes(R.string.me_favorite_text).setLeftItemLeftImageRes(
						R.drawable.icon_back_black).setLeftOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						})));
	}

	/** 初始化整个页面加载框 */
	private void initLoadingLayout() {
		// The null check means the content view is wrapped only once.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_favorite_content));
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					// Clearing first stops the reloaded results from being appended after the old
					// rows; fansAdapter must already exist via getAdapter.
					fansAdapter.clearModel();
					requestData(false);
				}
			});
			loadingLayout.showLoading();
		}
	}
	
	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
		getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
		getRefreshListView().getRefreshableView().setOnItemClickListener(new OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HttpUserModel item = fansAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MeFavoriteActivity.this, FindPeopleDetailActivity.class);
				intent.putExtra("userID", item.getUserID());
				// Started for a result so the detail screen can report a change back through
				// onActivityResult.
				startActivityForResult(intent,1011);
			}
		});
	}

	@Override
	public DefaultAdapter<HttpUserModel> getAdapter() {
		if (fansAdapter == null) {
			fansAdapter = new MeFansAdapter(this);
		}
		return fansAdapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		if(getPage() == 1){
			// Example: a reset to page 1 takes a new stamp, and page 2 then sends that same stamp.
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		UserApiClient.getInstance().getFollow(this, getPage(), beginTimeStamp, getUserID(), this);
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			// Assumes successful bindings here are UserGetFollowBinding; another type would throw
			// ClassCastException.
			UserGetFollowBinding getFollowBinding = (UserGetFollowBinding) modelBinding;
			List<HttpUserModel> userModels = getFollowBinding
					.getDisplayData();
			resetAdapter(userModels.size());
			fansAdapter.addModels(userModels);
			fansAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both codes must be 1011; other results, such as backing out with no result set, leave
		// the list as it is.
		if(requestCode==1011&&resultCode==1011){
			boolean isChange = data.getBooleanExtra("isChange", false);
			if(isChange){
				// Resetting to page 1 makes requestData take a fresh timestamp, so the reload
				// starts a new paging run.
				setPage(1);
				requestData(true);
			}
		}
	}
}
