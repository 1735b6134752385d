/*
 * Feed of one team's dynamics, using the ID from getUserID as the team ID in both the request and
 * the static teamIDs flag. Online, page 1 fixes a start timestamp and every page is requested by
 * team from it. Offline, only a first non-pull load fills the list from local data in a background
 * task; any other offline request turns off load-more. Pull-to-refresh can be disabled, and a
 * header can be injected before the view is built.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.view.View;

import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;

import java.util.Date;

@SuppressLint("NewApi")
public class JobShowTeamFragment extends JobShowDynamicFragment {

    private View headerView;

    /**
     * Read only in initRefreshView, so it must be set before the list is initialised.
     */
    private boolean isPullDownToRefresh = true;

    public void setPullDownToRefresh(boolean isPullDownToRefresh) {
        this.isPullDownToRefresh = isPullDownToRefresh;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
    }

    private String beginTimeStamp;

    @Override
    public void requestData(boolean isDownRefresh) {
        // Without an Activity there is nothing to check connectivity or send the request with, so
        // the call does nothing.
        if (getActivity() == null) {
            return;
        } else {
            boolean networkConnected = Tools.isNetworkConnected(getActivity());
            if (networkConnected) {
                if (getPage() == 1) {
                    if (!isDownRefresh) {
                        setInitActivityDatas(false, false, getUserID());
                    }

                    beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
                }
                // 请求团队
                GetByUserBinding.isRecommend = false;
                GetByUserBinding.isFriend = false;
                GetByUserBinding.teamIDs = getUserID();

                ActivityApiClient.getInstance().getByTeam(getActivity(),
                        getUserID(), beginTimeStamp, getPage(),
                        JobShowTeamFragment.this);
            } else {
                if (getPage() == 1 && !isDownRefresh) {
                    LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<DynamicModel>(
                            new LoadAsyncTask.OnLoadListener() {
                                @Override
                                public void onLoading() {
                                    setActivityDatas(false, false, getUserID());
                                    // Moving to page 2 makes the next request ask for the page
                                    // after the locally loaded one.
                                    setPage(2);
                                }

                                @Override
                                public void onLoaded() {
                                    resetLoadingView();
                                }

                            });
                    loadAsyncTask.execute("");
                } else {
                    getRefreshListView().setHasMoreData(false);
                }

            }

        }
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        getRefreshListView().setPullRefreshEnabled(isPullDownToRefresh);
    }

    @Override
    public View getHeaderView() {
        return headerView;
    }

    @Override
    public void doPullRefresh() {
        // The list is null until initRefreshView runs; before that a refresh request from the
        // broadcast path is dropped, otherwise refreshing starts with a 1 ms delay.
        if (getRefreshListView() != null)
            getRefreshListView().doPullRefreshing(true, 1L);
    }
}
