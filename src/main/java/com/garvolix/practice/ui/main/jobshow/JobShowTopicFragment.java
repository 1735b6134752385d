/*
 * Lists topic posts for the user from getUserID, reusing the paging and list of
 * JobShowDynamicFragment but fetching through ActivityApiClient.getByTopic. A caller can supply a
 * header view and switch pull-down refresh off before the list view is initialised.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.practice.utils.TimesUtils;

import java.util.Date;

/**
 * 职场秀应用贴吧主题
 */
@SuppressLint("NewApi") 
public class JobShowTopicFragment extends JobShowDynamicFragment {
	
	private boolean isPullDownToRefresh = true;
	private String beginTimeStamp;
	private View headerView;
	
	public void setPullDownToRefresh(boolean isPullDownToRefresh){
		this.isPullDownToRefresh = isPullDownToRefresh;
	}
	
	public void addHeaderView(View v){
		headerView = v;
	}
	
	@Override
	public void requestData(boolean isDownRefresh) {
		// A fresh timestamp is taken only on page 1, so every later page sends the same start time
		// as the first request.
		if(getPage() == 1){
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		GetByUserBinding.isRecommend = false;
		GetByUserBinding.isFriend  = false;
		// The static fields on GetByUserBinding are shared, so all three are set before each
		// request; here teamIDs holds the user ID.
		GetByUserBinding.teamIDs = getUserID();
		ActivityApiClient.getInstance().getByTopic(this.getActivity(), getUserID(), beginTimeStamp, getPage(), this);
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		this.getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
	}
	
	@Override
	public View getHeaderView() {
		return headerView;
	}
}
