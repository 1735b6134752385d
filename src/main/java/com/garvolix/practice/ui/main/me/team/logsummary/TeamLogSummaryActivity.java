/*
 * Shows a team's summary logs as one list: locally stored drafts first, then logs fetched page by
 * page from the server. Each block is headed by a title row, with a spacer row between them when
 * both blocks exist. draftCount and isHasLog record which blocks are in the adapter, and every
 * insert or removal derives its positions from them, so they must change together with the
 * adapter. Page 1 rebuilds the whole list in callBack and later pages append. Draft changes
 * rebuild only the draft block in onEventMainThread, while create and detail screens patch the
 * list through onActivityResult.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.db.team.TeamLogTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getPracticeLog.GetPracticeLogBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter;
import com.garvolix.practice.ui.main.me.team.log.TeamLogEditActivity;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamLogSummaryActivity
        extends RefreshListViewActivity<TeamLogAdapter.MeTeamLogModel> {

    /**
     * Intent extra key for the team ID; the same key is used when opening the create screen.
     */
    public static final String TEAMID = "teamID";

    public static final String LOG_TYPE = "logType";

    private TeamLogAdapter logAdapter;

    private TeamLogTable teamLogTable;

    /**
     * Time anchor sent with every page request; it is reset only when page 1 is requested, so
     * later pages query from the same instant.
     */
    private String beginTimeStamp = "";

    /**
     * Empty for leaders and admins and the current user's ID otherwise; it is sent as the user
     * filter of each request.
     */
    private String userIDs = "";

    private String teamID;

    private String teamName;

    private boolean isLeader;

    private boolean isAdmin;

    /**
     * Number of draft rows. Together with the title above them, the draft block fills positions
     * 0..draftCount, and 0 means there is no draft block at all.
     */
    private int draftCount = 0;

    /**
     * True while the server-log title row is in the adapter; it decides whether a spacer sits at
     * position draftCount + 1.
     */
    private boolean isHasLog = false;

    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_summary);
        // Registered before any draft event can be posted, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        teamLogTable = new TeamLogTable(this);
        getBundleData();
        initView();
    }

    /**
     * Role flags default to false when missing, which limits requests to the current user's own
     * logs.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        teamID = intent.getStringExtra(TEAMID);
        teamName = intent.getStringExtra("teamName");
        isLeader = intent.getBooleanExtra("isLeader", false);
        isAdmin = intent.getBooleanExtra("isAdmin", false);
        if (isLeader || isAdmin) {
            userIDs = "";
        } else {
            userIDs = UserConfig.getInstance(TeamLogSummaryActivity.this).getUserID();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted TeamLogModel, and it is also called
     * directly after a local draft delete or a create result. The argument is ignored: the draft
     * block is rebuilt from the table and server rows below it stay in place.
     */
    public void onEventMainThread(TeamLogModel teamLogModel) {
        try {
            // Clears the old draft block with draftCount + 1 removals in the loop, plus one here
            // for the separator when server logs exist; 3 drafts remove 4 or 5.
            if (draftCount != 0) {
                if (isHasLog) {
                    logAdapter.removeModel(0);
                }
                for (int i = draftCount; i >= 0; i--) {
                    logAdapter.removeModel(0);
                }
            }
            List<TeamLogModel> modelList = teamLogTable.querySummaryByTeamID(teamID);
            if (modelList != null && modelList.size() > 0) {
                // Reinserts the title at 0 and the drafts at 1..N. With N = 2 and server logs
                // present, the spacer goes to 3, just above the server-log title.
                logAdapter.addModel(0, new TeamLogAdapter.MeTeamLogModel(
                        TeamLogAdapter.ViewType.Title, R.string.team_log_draft));
                draftCount = modelList.size();
                for (int i = 0; i < modelList.size(); i++) {
                    TeamLogAdapter.MeTeamLogModel model = new TeamLogAdapter.MeTeamLogModel(
                            TeamLogAdapter.ViewType.Image, modelList.get(i), false);
                    logAdapter.addModel(i + 1, model);
                }
                if (isHasLog) {
                    logAdapter.addModel(draftCount + 1,
                            new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
                }
            } else {
                // With no drafts no spacer is added, so the server-log title moves to position 0.
                draftCount = 0;
            }
            logAdapter.notifyDataSetChanged();
            resetLoadingView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initView() {
        initTitleBar();
        initBottomMenu();
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.practice_function_summary)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_log_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initBottomMenu() {
        ArrayList<BottomMenuOpeator.BottomMenuType> bottoms = new ArrayList<BottomMenuOpeator.BottomMenuType>();
        bottoms.add(BottomMenuOpeator.BottomMenuType.LOG_WRITE);
        BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, bottoms,
                findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
        bottomMenuOpeator.showBottomMenuOpeator();
        bottomMenuOpeator.setBottomMenuActionListener(
                new BottomMenuOpeator.BottomMenuActionListener() {
                    @Override
                    public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                        if (bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_WRITE) {
                            Intent intent = new Intent();
                            intent.putExtra(TEAMID, teamID);
                            intent.setClass(TeamLogSummaryActivity.this, TeamLogSummaryCreateActivity.class);
                            // The request code equals the result code checked in onActivityResult,
                            // so only a matching create result patches the list.
                            startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_CREATE);
                        }
                    }
                });
    }

    private void initLoadingLayout() {
        // Built once; both the reload and the empty-view clicks restart from page 1 as a pull-down
        // refresh.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }
            });
            loadingLayout.showLoading();
        }
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // One-pixel dividers in the gray line color.
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.color.app_gray_line_color));
        getRefreshListView().getRefreshableView().setDividerHeight(1);
        getRefreshListView().getRefreshableView()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            final int position, long id) {
                        // Title and spacer rows carry no log model, so clicks on them do nothing.
                        // A draft opens the edit screen under the create request code, so its
                        // result goes through the same branch as a new log; other logs open the
                        // detail screen with the role flags.
                        TeamLogAdapter.MeTeamLogModel item = getAdapter().getItem(position);
                        final TeamLogModel teamLogModel = item.getTeamLogModel();
                        if (teamLogModel != null) {
                            final boolean draft = teamLogModel.isDraft();
                            Intent intent = new Intent();
                            intent.putExtra("teamLogModel", teamLogModel);
                            if (draft) {
                                intent.setClass(TeamLogSummaryActivity.this, TeamLogEditActivity.class);
                                intent.putExtra("isDraft", draft);
                                startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_CREATE);
                            } else {
                                intent.setClass(TeamLogSummaryActivity.this,
                                        TeamLogSummaryDetailActivity.class);
                                intent.putExtra("teamName", teamName);
                                intent.putExtra("isLeader", isLeader);
                                intent.putExtra("isAdmin", isAdmin);
                                startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL);
                            }
                        }
                    }
                });
        getRefreshListView().getRefreshableView()
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                                   final int position, long id) {
                        // The long press is consumed only for log rows; header rows return false.
                        TeamLogAdapter.MeTeamLogModel item = getAdapter().getItem(position);
                        final TeamLogModel teamLogModel = item.getTeamLogModel();
                        if (teamLogModel != null) {
                            final String logUUID = teamLogModel.getLogUUID();
                            final boolean draft = teamLogModel.isDraft();
                            HintDialog hintDialog = new HintDialog(TeamLogSummaryActivity.this);
                            hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    // A draft is deleted from the table and the draft block is
                                    // rebuilt. A server log is deleted by request, passing the
                                    // position captured at long-press time.
                                    if (draft) {
                                        teamLogTable.delete(teamLogModel);
                                        onEventMainThread(teamLogModel);
                                    } else {
                                        delPracticeLog(position, logUUID);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                            hintDialog.show(R.string.team_log_delete_hint, 0, false);
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Once the server confirms, the row at position is removed, then header rows left without logs
     * are dropped. Without drafts, a count of 1 means only the log title remains. With N = 2
     * drafts, a count of 5 (title, 2 drafts, spacer, log title) triggers removal of index 4 and
     * then 3. The higher index goes first so the lower one still points at the spacer. On failure
     * the binding's display data is shown as a toast.
     */
    private void delPracticeLog(final int position, String logUUID) {
        TeamApiClient.getInstance().delPracticeLog(this, logUUID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    DefaultAdapter<TeamLogAdapter.MeTeamLogModel> adapter = getAdapter();
                    adapter.removeModel(position);
                    if (draftCount == 0 && adapter.getCount() == 1) { // 都为空时
                        isHasLog = false;
                        adapter.removeModel(0);
                    }
                    if (draftCount != 0
                            && adapter.getCount() == (draftCount + 1 + 2)) { // 都有值,分隔线+标题
                        //需要删除两个 一个是标题一个是分割线
                        isHasLog = false;
                        adapter.removeModel(draftCount + 2);
                        adapter.removeModel(draftCount + 1);
                    }
                    adapter.notifyDataSetChanged();
                    resetLoadingView();
                } else {
                    String data = modelBinding.getDisplayData().toString();
                    ToastUtil.show(TeamLogSummaryActivity.this, data);
                }
            }
        });
    }

    @Override
    public DefaultAdapter<TeamLogAdapter.MeTeamLogModel> getAdapter() {
        // Created on first call and kept in logAdapter, which the other methods use directly.
        if (logAdapter == null) {
            logAdapter = new TeamLogAdapter(this);
        }
        return logAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Page 1 takes a fresh timestamp. The summary type is sent as a string, two further
        // filters are sent empty, and this activity is the listener, so the reply lands in
        // callBack.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        TeamApiClient.getInstance().getPracticeLog2(this, teamID, getPage(),
                beginTimeStamp, userIDs, Integer.toString(TeamLogType.Summary.getType()), "",
                "", this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // On page 1 the list is cleared and the drafts are reloaded before the result is checked,
        // so a failed refresh still shows the drafts.
        super.callBack(modelBinding, isSuccess);
        if (getPage() == 1) {
            logAdapter.clearModel();
            isHasLog = false;
            List<TeamLogModel> logModels = teamLogTable.querySummaryByTeamID(teamID);
            if (logModels != null && logModels.size() > 0) {
                draftCount = logModels.size();
                logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(
                        TeamLogAdapter.ViewType.Title, R.string.team_log_draft));
                for (int i = 0; i < logModels.size(); i++) {
                    TeamLogAdapter.MeTeamLogModel model = new TeamLogAdapter.MeTeamLogModel(
                            TeamLogAdapter.ViewType.Image, logModels.get(i), false);
                    logAdapter.addModel(model);
                }
                logAdapter.notifyDataSetChanged();
                resetLoadingView();
            } else {
                draftCount = 0;
            }
        }
        if (isSuccess) {
            GetPracticeLogBinding binding = (GetPracticeLogBinding) modelBinding;
            int totalPage = binding.getTotalPages();
            List<TeamLogModel> modelList = binding.getDisplayData();
            // Only page 1 adds the spacer (when drafts exist) and the server-log title, and marks
            // the log section present. Later pages just append rows.
            if (modelList != null && modelList.size() > 0) {
                if (getPage() == 1) {
                    if (draftCount != 0) {
                        logAdapter.addModel(
                                new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
                    }
                    isHasLog = true;
                    logAdapter.addModel(
                            new TeamLogAdapter.MeTeamLogModel(
                                    TeamLogAdapter.ViewType.Title,
                                    R.string.shixi_log_text));
                }
                for (TeamLogModel teamLogModel : modelList) {
                    boolean rating = false;
                    String logComment = teamLogModel.getLogComment();
                    String companyTeacherComment = teamLogModel.getCompanyTeacherComment();
                    // A row counts as rated only when both comment fields are non-empty; if either
                    // one is missing, the marker stays hidden.
                    if (!StringUtils.isEmpty(logComment)
                            && !StringUtils.isEmpty(companyTeacherComment)) {
                        rating = true;
                    }
                    TeamLogAdapter.MeTeamLogModel model = new TeamLogAdapter.MeTeamLogModel(
                            TeamLogAdapter.ViewType.Image, teamLogModel, rating);
                    logAdapter.addModel(model);
                }
                logAdapter.notifyDataSetChanged();
                // The page advances while it is below totalPage; on the last page the more-data
                // flag is cleared. A reply with no logs leaves the page and the more-data flag
                // unchanged.
                if (getPage() < totalPage) {
                    setPage(getPage() + 1);
                } else {
                    setHasMoreData(false);
                }
            }
            resetLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the log section is absent, a spacer goes to N + 1 and the log title to N + 2, or the
        // title alone to 0 when there are no drafts. The new log then goes into the first log
        // slot: N + 3 with drafts and 1 without, so N = 2 gives 5.
        if (requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_CREATE && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_CREATE) {
            // 创建返回结果 草稿->创建实习日志
            if (!isHasLog) {
                isHasLog = true;
                if (draftCount != 0) {
                    //加分隔线
                    logAdapter.addModel(draftCount + 1,
                            new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
                }
                logAdapter.addModel(draftCount + ((draftCount == 0) ? 0 : 2),
                        new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Title,
                                R.string.shixi_log_text));
            }
            // The result intent must carry the created log under the teamLogModel key.
            TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
            // 创建成功 获取model 加入
            boolean rating = false;
            String logComment = teamLogModel.getLogComment();
            String companyTeacherComment = teamLogModel.getCompanyTeacherComment();
            if (!StringUtils.isEmpty(logComment)
                    && !StringUtils.isEmpty(companyTeacherComment)) {
                rating = true;
            }
            TeamLogAdapter.MeTeamLogModel model = new TeamLogAdapter.MeTeamLogModel(
                    TeamLogAdapter.ViewType.Image, teamLogModel, rating);
            logAdapter.addModel(draftCount + 1 + ((draftCount == 0) ? 0 : 2), model);
            logAdapter.notifyDataSetChanged();
            resetLoadingView();
            // Rebuilds the draft block, since the table may have changed. Because isHasLog is
            // already true, the spacer is removed and reinserted too.
            onEventMainThread(teamLogModel);
        }
        // When isChange is set, the first Image row with the same UUID, drafts included, gets the
        // returned model and a freshly computed rating. If no row matches, the list is only
        // redrawn.
        if (requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL) {
            // 详情界面返回
            boolean isChange = data.getBooleanExtra("isChange", false);
            if (isChange) {
                TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
                boolean rating = false;
                String logComment = teamLogModel.getLogComment();
                String companyTeacherComment = teamLogModel.getCompanyTeacherComment();
                if (!StringUtils.isEmpty(logComment)
                        && !StringUtils.isEmpty(companyTeacherComment)) {
                    rating = true;
                }
                for (int i = 0; i < logAdapter.getCount(); i++) {
                    TeamLogAdapter.MeTeamLogModel item = logAdapter.getItem(i);
                    if (item.getViewType() == TeamLogAdapter.ViewType.Image) {
                        TeamLogModel teamLogModelItem = item.getTeamLogModel();
                        String logUUID = teamLogModelItem.getLogUUID();
                        if (logUUID.equals(teamLogModel.getLogUUID())) {
                            item.setTeamLogModel(teamLogModel);
                            item.setRating(rating);
                            break;
                        }
                    }
                }
                logAdapter.notifyDataSetChanged();
            }
        }
    }
}
