/*
 * Drives a paged "find" feed: requestData calls the recommend API with the page number, a start
 * timestamp and the current location, and callBack fills the list. It fills the header banner
 * pager, a single row of up to seven teams, then one row per user, and advances the page counter.
 * Taps on users, teams and follow buttons proceed only when the stored key, phone and user name
 * are all non-empty, and otherwise call joinLogin. A broadcast receiver and follow() both change a
 * user's follow flag in place and refresh the list.
 */
package com.garvolix.practice.ui.main.find.master;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.BannerModel;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.db.news.NewsModel;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.recommend.TopRecommendBinding;
import com.garvolix.practice.network.http.top.recommend.TopRecommendResult;
import com.garvolix.practice.network.http.user.UserApiClient;
import com.garvolix.practice.ui.base.BaseTitleBarFragment;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;
import com.garvolix.practice.ui.main.find.master.adapter.FindMasterAdapter;
import com.garvolix.practice.ui.main.find.search.MasterSearchActivity;
import com.garvolix.practice.ui.main.find.search.NewsActivity;
import com.garvolix.practice.ui.main.find.search.SearchTeamsActivity;
import com.garvolix.practice.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.practice.ui.main.jobshow.adapter.AdvAdapter;
import com.garvolix.practice.ui.main.jobshow.model.AdvModel;
import com.garvolix.practice.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.ScrollPagerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("InflateParams")
public class FindMasterFragment extends RefreshListViewFragment<FindMasterAdapter.MeFindMasterModel> {

    /**
     * Created lazily in getAdapter and shared by every callback that adds or updates rows.
     */
    private FindMasterAdapter findMasterAdapter;

    /**
     * Inflated in getHeaderView, and later searched again by requestAdvData for the page indicator
     * layout.
     */
    private LinearLayout headerView;

    private ScrollPagerView advSPV;

    /**
     * Set once a response reports the last user page; nothing in this class clears it, so scroll
     * positioning stays off afterwards.
     */
    private boolean isLoadLast;

    /**
     * The row the list scrolls to after a page loads. It is the adapter count plus one, taken
     * before that page's user rows are added.
     */
    private int prePosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
    }

    /**
     * Set when page 1 is requested and sent unchanged with every later page request.
     */
    private String beginTimeStamp;

    /**
     * Created on the first follow and then reused for each later one.
     */
    private ProgressDialogFragment dialogFragment;

    @Override
    public View getHeaderView() {
        // The header is inflated with a null parent, which is what the InflateParams suppression
        // on the class covers.
        headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
                R.layout.layout_item_find_master_header, null);
        // The banner pager is looked up here, so requestAdvData must not run before the header has
        // been created.
        initAdvView(headerView);
        return headerView;
    }

    @Override
    public void onInitView(View v) {
        super.onInitView(v);
        initUpdateBroadcastReceiver();
    }

    @Override
    protected void initTitleBar(int viewID, BaseTitleBarFragment titleBarFragment) {
        // The passed view id and title bar are ignored: it always uses find_people_title and a
        // search bar that opens MasterSearchActivity.
        super.initTitleBar(R.id.find_people_title, BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setSearchOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), MasterSearchActivity.class);
                        startActivity(intent);
                    }
                })));
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();

        // The list uses a one-dp divider drawn from a colour resource, with its scroll bar hidden.
        getRefreshListView().getRefreshableView().setDivider(
                getActivity().getResources().getDrawable(R.color.app_bg_color2));

        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(getActivity(), 1));

        getRefreshListView().getRefreshableView().setVerticalScrollBarEnabled(false);
    }

    @Override
    public DefaultAdapter<FindMasterAdapter.MeFindMasterModel> getAdapter() {
        // Built only once; later calls return the same instance with its listener already set.
        if (findMasterAdapter == null) {
            findMasterAdapter = new FindMasterAdapter(getActivity());

            findMasterAdapter.setOnActionListener(new FindMasterAdapter.OnActionListener() {

                @Override
                public void onTopicItemClick() {
                }

                @Override
                public void onMoreClick() {
                }

                @Override
                public void onMasterItemClick(FindMasterAdapter.MeFindMasterModel meFindMasterModel) {
                    // Login gate repeated in three handlers: key, phone and user name must all be
                    // non-empty, or joinLogin is called instead.
                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();

                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(userName)) {
                        HttpUserModel userModel = meFindMasterModel.getUserModel();
                        String userID = userModel.getUserID();
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), FindMasterDetailActivity.class);
                        intent.putExtra("userID", userID);
                        startActivity(intent);
                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }

                @Override
                public void onTeamItemClick(TeamChatModel teamModel) {

                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();

                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(userName)) {

                        String teamID = teamModel.getTeamID();

                        Intent intent = new Intent();
                        // A team with an id opens MeTeamCreateActivity with its id and name. An
                        // empty id opens team search instead, and the extra entry built in
                        // setTeamModels sets only a logo and a name.
                        if (!StringUtils.isEmpty(teamID)) {
                            intent.putExtra("teamID", teamModel.getTeamID());
                            intent.putExtra("teamName", teamModel.getTeamName());
                            intent.setClass(getActivity(), MeTeamCreateActivity.class);
                            startActivity(intent);
                        } else {
                            intent.setClass(getActivity(), SearchTeamsActivity.class);
                            startActivity(intent);
                        }

                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }

                }

                @Override
                public void onAddFavoriteClick(HttpUserModel httpUserModel) {

                    String key = UserConfig.getInstance(getActivity()).getKey();
                    String phone = UserConfig.getInstance(getActivity()).getUserPhone();
                    String userName = UserConfig.getInstance(getActivity()).getUserName();

                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(phone) && !StringUtils.isEmpty(userName)) {
                        follow(httpUserModel);
                    } else {
                        SLApplication.getApplication().joinLogin(getActivity());
                    }
                }
            });
        }
        return findMasterAdapter;
    }

    private void initUpdateBroadcastReceiver() {
        // Registration happens only while the fragment is attached, because it needs the activity.
        if (getActivity() != null && isAdded()) {
            UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(), UpdateBroadcastReceiver.MasterAction);
            UpdateBroadcastReceiver.getIntance().setOnRefreshMasterUpdateListener(
                    new UpdateBroadcastReceiver.OnRefreshMasterUpdateListener() {

                        @Override
                        public void callBack(Intent data) {
                            onRefreshData(data);
                        }
                    });
        }
    }

    private void onRefreshData(Intent data) {
        // The broadcast carries the user id and the new follow state, which defaults to false when
        // the extra is absent.
        String userId = data.getStringExtra("userID");
        boolean follow = data.getBooleanExtra("follow", false);

        // Only Master rows are checked; the first one whose user id matches is updated and the
        // loop stops. The list is refreshed even when nothing matched.
        for (int i = 0; i < findMasterAdapter.getCount(); i++) {
            FindMasterAdapter.MeFindMasterModel masterModel = findMasterAdapter.getItem(i);
            if (masterModel.getViewType() == FindMasterAdapter.ViewType.Master) {
                HttpUserModel userModel = masterModel.getUserModel();
                if (userModel.getUserID().equals(userId)) {
                    userModel.setFollow(follow);
                    break;
                }
            }
        }

        findMasterAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestData(boolean isDownRefresh) {

        int page = getPage();
        String type;
        // Page 1 sends type "0" and every later page sends "1", along with an empty keyword.
        if (page == 1) {
            type = "0";
        } else {
            type = "1";
        }

        String keyword = "";
        double Longitude = getApplication().getLocation().getLongitude();
        double Latitude = getApplication().getLocation().getLatitude();
        // A fresh timestamp is taken only for page 1, so later pages reuse the one from the first
        // request.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }

        // This fragment is passed as the listener, so the response comes back through callBack
        // below.
        TopApiClient.getInstance().recommend(getActivity(), page, beginTimeStamp, type, keyword, Longitude, Latitude,
                this);

    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The superclass handler runs first, before any rows are added.
        super.callBack(modelBinding, isSuccess);

        if (isSuccess) {
            TopRecommendBinding topFoundBinding = (TopRecommendBinding) modelBinding;
            TopRecommendResult displayData = topFoundBinding.getDisplayData();

            TopRecommendResult.BannerResultData bannerList = displayData.getResult().getBannerList();
            List<BannerModel> bannerListData = bannerList.getContent();

            // The banner pager is rebuilt only when the response has banners; otherwise the
            // previous banners stay.
            if (bannerListData != null && bannerListData.size() > 0) {
                requestAdvData(bannerListData);
            }

            TopRecommendResult.TeamFindResultData teamList = displayData.getResult().getTeamList();
            List<TeamChatModel> teamListData = teamList.getContent();

            if (teamListData != null && teamListData.size() > 0) {
                // The team section title is added only on the first page of teams.
                if (teamList.isFirst()) {
                    findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                            getString(R.string.find_practice_team), ""));
                }
                // Teams are capped at seven. For example, 10 teams keep the first 7, and
                // setTeamModels then appends one extra entry, giving 8 in the row.
                int teamSize = teamListData.size();
                if (teamSize > 7) {
                    teamSize = 7;
                }
                setTeamModels(teamListData.subList(0, teamSize));
            }

            TopRecommendResult.UserFindResultData userList = displayData.getResult().getUserList();
            List<HttpUserModel> userListData = userList.getContent();
            userList.getNumberOfElements();
            // prePosition is recorded only when more user pages follow, and it is taken after the
            // team rows but before this page's user rows.
            if (userList.isLast()) {
                isLoadLast = true;
            } else {
                prePosition = findMasterAdapter.getCount() + 1;
            }

            if (userListData != null && userListData.size() > 0) {
                // The user section title is added only on the first page of users.
                if (userList.isFirst()) {
                    findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                            getString(R.string.find_practice), ""));
                }

                setMasterModels(userListData);
            }

            findMasterAdapter.notifyDataSetChanged();

            // With totalPages 3, the counter goes 1→2, 2→3. It stops when the callback for the
            // last page arrives with the counter at 3.
            int totalPages = userList.getTotalPages();
            if (getPage() < totalPages) {
                setPage(getPage() + 1);
            } else {
                setHasMoreData(false);
            }

            // This runs after the counter has advanced, so it already holds for page 1's response
            // when more pages remain. The offset is the window height minus 210dp; on a 1920 px
            // screen at density 3 that is 1920 − 630 = 1290 px.
            if (getPage() != 1 && !isLoadLast) {
                getRefreshListView()
                        .getRefreshableView()
                        .setSelectionFromTop(
                                prePosition,
                                Tools.getWindowSize(getActivity()).heightPixels
                                        - Tools.dip2px(getActivity(), 210));
            }

            resetLoadingView();
        }
    }

    /**
     * Adds a news section: a title row with a "more" label, then one TopicText row per news item,
     * in list order.
     */
    private void setNewsModels(List<NewsModel> newsListData) {
        findMasterAdapter.addModel(new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.TopicTitle,
                getString(R.string.find_master_infomation), getString(R.string.more_text)));
        for (int i = 0; i < newsListData.size(); i++) {
            NewsModel newsModel = newsListData.get(i);
            FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(
                    FindMasterAdapter.ViewType.TopicText);

            meFindMasterModel.setTitle(newsModel.getNewsTitle());
            meFindMasterModel.setNewsModel(newsModel);
            findMasterAdapter.addModel(meFindMasterModel);
        }
    }

    private void setTeamModels(List<TeamChatModel> teamListData) {

        // The extra entry has an empty logo URL and a fixed name, and is appended after the kept
        // teams.
        TeamChatModel teamModel = new TeamChatModel();

        teamModel.setTeamLogoUrl("");
        teamModel.setTeamName("更多团队");

        teamListData.add(teamModel);

        // All teams, extra entry included, go into a single Team row rather than one row each.
        FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(FindMasterAdapter.ViewType.Team);
        meFindMasterModel.setTeamModels(teamListData);
        findMasterAdapter.addModel(meFindMasterModel);
        findMasterAdapter.notifyDataSetChanged();
    }

    private void setMasterModels(List<HttpUserModel> userListData) {

        // Adds one Master row per user, in the order the response lists them.
        for (int i = 0; i < userListData.size(); i++) {
            HttpUserModel httpUserModel = userListData.get(i);
            FindMasterAdapter.MeFindMasterModel meFindMasterModel = new FindMasterAdapter.MeFindMasterModel(
                    FindMasterAdapter.ViewType.Master);

            meFindMasterModel.setUserModel(httpUserModel);
            findMasterAdapter.addModel(meFindMasterModel);
        }
    }

    private void initAdvView(LinearLayout headerView) {
        advSPV = (ScrollPagerView) headerView.findViewById(R.id.spv_adv);
    }

    private void requestAdvData(final List<BannerModel> bannerListData) {
        // Old banner pages are removed before the new adapter is attached, so pages do not pile up
        // across responses.
        advSPV.removeAllViews();
        LinearLayout pageLL = (LinearLayout) headerView.findViewById(R.id.ll_page);

        List<AdvModel> advList = new ArrayList<AdvModel>();

        for (int i = 0; i < bannerListData.size(); i++) {
            BannerModel topicModel = bannerListData.get(i);
            // Each banner becomes an AdvModel with an empty first argument and the banner's image
            // URL.
            advList.add(new AdvModel("", topicModel.getBannerImgUrl()));
        }

        final AdvAdapter advAdapter = new AdvAdapter(getActivity(), advSPV, advList, pageLL);
        advSPV.setAdapter(advAdapter);

        advAdapter.setOnItemOnClickListerer(new AdvAdapter.OnImageItemOnClickListerer() {
            @Override
            public void toDetail(int position) {
                // The clicked position indexes the banner list captured from this response.
                BannerModel bannerModel = bannerListData.get(position);
                String itemType = bannerModel.getItemType();
                Intent intent = new Intent();
                // Item type "0" opens JobResumeShowActivity with the link URL and title, type "2"
                // opens NewsActivity, and any other type does nothing.
                if ("0".equals(itemType)) {
                    intent.putExtra("url", bannerModel.getBannerLinkUrl());
                    intent.putExtra("title", bannerModel.getBannerTitle());
                    intent.setClass(getActivity(), JobResumeShowActivity.class);
                    startActivity(intent);
                } else if (!"1".equals(itemType) && "2".equals(itemType)) {
                    intent.setClass(getActivity(), NewsActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    private void follow(final HttpUserModel httpUserModel) {
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }

        // The dialog is shown for the whole request and closed in the callback.
        dialogFragment.show(getFragmentManager(), R.string.please_wait_text);

        UserApiClient.getInstance().follow(getActivity(), httpUserModel.getUserID(), new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

                // It is dismissed before the result is checked, so both success and failure close
                // it.
                dialogFragment.dismiss();
                if (isSuccess) {

                    // The flag is set on the same model the row holds, so the refresh shows the
                    // new state without reloading.
                    httpUserModel.setFollow(true);
                    findMasterAdapter.notifyDataSetChanged();
                    ToastUtil.show(getActivity(), "关注成功！");
                } else {
                    // On failure the toast shows the binding's display data converted with
                    // toString.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                }
            }
        });
    }

}
