/*
 * Lists one user's posts through ActivityApiClient.getByUser, on top of JobShowDynamicFragment's
 * paging and list. It can take a header view and have pull-down refresh switched off before the
 * list view is initialised. On every scroll it also posts to EventBus the result of
 * AttachUtil.isAdapterViewAttach for the list.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AbsListView;

import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.dragTop.AttachUtil;

import de.greenrobot.event.EventBus;

import java.util.Date;

/**
 * 职场秀用户动态列表
 */
@SuppressLint("NewApi") 
public class JobShowUserFragment extends JobShowDynamicFragment {
	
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
		// Page 1 stamps the current time; later pages send that same value so paging stays
		// anchored to the first request.
		if(getPage() == 1){
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		GetByUserBinding.isRecommend = false;
		GetByUserBinding.isFriend  = false;
		// GetByUserBinding's static fields are shared with other requests, so each call sets all
		// three; teamIDs is cleared here.
		GetByUserBinding.teamIDs = "" ;
		ActivityApiClient.getInstance().getByUser(this.getActivity(), getUserID(), beginTimeStamp, getPage(), this);
	}
	
	@Override
	public void initRefreshView() {
		super.initRefreshView();
		this.getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
		this.getRefreshListView().getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Posts on every scroll callback, so subscribers get a new event even when the
				// result has not changed.
				EventBus.getDefault().post(AttachUtil.isAdapterViewAttach(view));
			}
		});
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}
}
