/*
 * Shows a paged, pull-to-refresh list of the users who follow a given user, fetched with
 * getBeFollow. onCreate builds the title bar, then wraps the content area in a loading layout
 * before passing it to the base list activity, so the wrapper must exist first. Each requestData
 * call sends the page number, a start timestamp fixed on page 1 and the target user ID. callBack
 * appends the returned users to the MeFansAdapter. Tapping a row opens that user's detail screen.
 */
package com.garvolix.practice.ui.main.me.fans;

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
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

public class MeFansActivity extends RefreshListViewActivity<HttpUserModel>{

	private MeFansAdapter fansAdapter;
	/**
	 * Start time of the current paging run; it is set when page 1 is requested and sent unchanged
	 * with every later page.
	 */
	private String beginTimeStamp;
	private LoadingLayout loadingLayout;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_me_fans);
		
		initTitleBar();
		initLoadingLayout();
		onInitView(loadingLayout);
	}
	
	/** 获取用户ID */
	private String getUserID(){
		// The extra is read on every request rather than cached, so it decides whose followers
		// each page lists.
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
		replaceFragment(R.id.fl_me_fans_title, DefaultTitleBarFragment
				.newInstance(new Builder().setTitleRes(R.string.me_fans_text).setLeftItemLeftImageRes(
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
		// The null check keeps a second call from wrapping the content view again.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_fans_content));
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					// Rows are cleared before reloading so the reloaded results are not appended
					// after the old ones; this needs fansAdapter, which getAdapter creates.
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
				// Opens the tapped follower's detail screen, keyed by that user's ID under the
				// same "userID" extra this screen reads.
				HttpUserModel item = fansAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(MeFansActivity.this, FindPeopleDetailActivity.class);
				intent.putExtra("userID", item.getUserID());
				startActivity(intent);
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
			// Example: page 1 stamps the current time; page 2 and later pages reuse that stamp, so
			// all pages of one run share it.
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		UserApiClient.getInstance().getBeFollow(this, getPage(), beginTimeStamp, getUserID(), this);
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		if (isSuccess) {
			// The cast assumes every successful binding reaching here is a UserGetFollowBinding;
			// any other type would throw ClassCastException.
			UserGetFollowBinding getFollowBinding = (UserGetFollowBinding) modelBinding;
			List<HttpUserModel> userModels = getFollowBinding
					.getDisplayData();
			resetAdapter(userModels.size());
			fansAdapter.addModels(userModels);
			fansAdapter.notifyDataSetChanged();
			resetLoadingView();
		}
	}
}
