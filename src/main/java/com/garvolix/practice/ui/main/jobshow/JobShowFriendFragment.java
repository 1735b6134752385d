/*
 * Shows the friends' dynamics by reusing the dynamic-feed list and replacing how each page is
 * requested. When online, requestData asks the server for friends' activities from a start
 * timestamp fixed at page 1. When offline, it fills the first page from local data in a background
 * task and otherwise stops paging. The binding flags it sets are static and shared with the team
 * feed, so every request sets all three just before calling. Header helpers build an ad pager and
 * a horizontal list of experts.
 */
package com.garvolix.practice.ui.main.jobshow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.network.http.activity.ActivityApiClient;
import com.garvolix.practice.network.http.activity.getByUser.GetByUserBinding;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.jobshow.adapter.AdvAdapter;
import com.garvolix.practice.ui.main.jobshow.adapter.DarenAdapter;
import com.garvolix.practice.ui.main.jobshow.model.AdvModel;
import com.garvolix.practice.ui.main.jobshow.model.DynamicModel;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.HorizontalListView;
import com.garvolix.practice.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class JobShowFriendFragment extends JobShowDynamicFragment {

    // 广告频道
    private ScrollPagerView advSPV;

    /**
     * Set only when page 1 is requested and reused for every later page of the same pass.
     */
    private String beginTimeStamp;

    // 达人频道
    private HorizontalListView darenHLV;

    /**
     * Its item at the clicked position supplies the user ID for the detail screen.
     */
    private DarenAdapter darenAdapter;

    /**
     * Filled by getHeaderView; requestAdvData looks up the page indicator in it, so the header
     * must be inflated first.
     */
    private LinearLayout headerView;

    @Override
    public void onInitView(View layoutView) {
        super.onInitView(layoutView);
    }

    @Override
    public View getHeaderView() {
        // Keeps the inflated header in headerView for the init helpers, while the value returned
        // to the base class is null.
        headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.layout_item_job_show_header, null);
        return null;
    }

    /**
     * @。Title: initAdvView
     * @。Description: 更新广告频道
     * @return：void
     */
    private void initAdvView(LinearLayout headerView) {
        // advSPV must be found before requestAdvData, which builds the adapter around it.
        advSPV = (ScrollPagerView) headerView.findViewById(R.id.spv_adv);
        requestAdvData();
    }

    /**
     * @。Title: initDarenView
     * @。Description: 更新达人频道
     * @return：void
     */
    private void initDarenView(LinearLayout headerView) {
        darenHLV = (HorizontalListView) headerView.findViewById(R.id.hlv_daren);
        // Tapping an expert opens FindPeopleDetailActivity with that person's ID in the userID
        // extra.
        darenHLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        FindPeopleDetailActivity.class);
                intent.putExtra("userID",
                        darenAdapter.getItem(position)
                                .getUserID());
                startActivity(intent);
            }
        });
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();

        // A transparent divider with zero height makes rows sit flush with no gap.
        getRefreshListView()
                .getRefreshableView()
                .setDivider(
                        getResources().getDrawable(R.drawable.photo_transparent));
        getRefreshListView().getRefreshableView().setDividerHeight(0);
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        boolean networkConnected = Tools.isNetworkConnected(getActivity());
        if (networkConnected) {
            // Page 1 starts a new pass. A first load that is not a pull-down first calls
            // setInitActivityDatas with these arguments, while a pull-down skips that call; both
            // reset the timestamp.
            if (getPage() == 1) {
                if (!isDownRefresh) {
                    setInitActivityDatas(false, true, "");
                }

                beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
            }

            // These static fields are shared across feeds, so all three are set right before the
            // friend request.
            GetByUserBinding.isRecommend = false;
            GetByUserBinding.isFriend = true;
            GetByUserBinding.teamIDs = "";
            ActivityApiClient.getInstance().getByFriend(getActivity(),
                    getUserID(), beginTimeStamp, getPage(), JobShowFriendFragment.this);
        } else {
            // Offline, only a first non-pull load is served, in a background task. onLoading fills
            // the list and moves to page 2, so the next request asks for page 2. Every other
            // offline case turns off load-more.
            if (getPage() == 1 && !isDownRefresh) {
                LoadAsyncTask<DynamicModel> loadAsyncTask = new LoadAsyncTask<>(
                        new LoadAsyncTask.OnLoadListener() {
                            @Override
                            public void onLoading() {
                                setActivityDatas(false, true, "");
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

    /**
     * @。Title: requestAdvData
     * @。Description: 填充广告频道的数据
     * @return：void
     */
    private void requestAdvData() {
        // Builds a fixed list of five ads and binds them to the pager with the page indicator
        // layout. Tapping any ad opens JobResumeShowActivity with the same url and title extras,
        // whatever the position.
        LinearLayout pageLL = (LinearLayout) headerView
                .findViewById(R.id.ll_page);

        List<AdvModel> adsList = new ArrayList<AdvModel>();
        adsList.add(new AdvModel("",
                "http://image.tianjimedia.com/uploadImages/2012/236/5UADNJV31013.jpg"));
        adsList.add(new AdvModel("",
                "http://pic.58pic.com/58pic/12/42/17/59e58PICyB8.jpg"));
        adsList.add(new AdvModel("",
                "http://img.61gequ.com/allimg/2011-4/201142614314278502.jpg"));
        adsList.add(new AdvModel("",
                "http://img3.3lian.com/2013/s1/20/d/56.jpg"));
        adsList.add(new AdvModel("",
                "http://pic.58pic.com/58pic/10/92/21/73I58PICGuY.jpg"));

        AdvAdapter advAdapter = new AdvAdapter(getActivity(), advSPV, adsList,
                pageLL);
        advSPV.setAdapter(advAdapter);

        advAdapter
                .setOnItemOnClickListerer(new AdvAdapter.OnImageItemOnClickListerer() {

                    @Override
                    public void toDetail(int position) {
                        Intent intent = new Intent();
                        intent.putExtra("url", "http://www.taoshenghuo.cn");
                        intent.putExtra("title", "广告秀");
                        intent.setClass(getActivity(), JobResumeShowActivity.class);
                        startActivity(intent);
                    }
                });
    }
}
