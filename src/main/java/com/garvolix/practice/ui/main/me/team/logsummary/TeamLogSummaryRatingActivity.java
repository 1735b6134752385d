/*
 * Shows a paged list of summary-type team logs for one team, marks each log as rated or not by the
 * current user's type, and lets the user open or delete a log. onCreate reads the intent extras
 * and the user type, then builds the title bar and a loading wrapper and hands that wrapper to the
 * base list setup. The base class drives paging: requestData asks TeamApiClient for the current
 * page, and callBack appends Image rows to the shared TeamLogAdapter and then advances or ends
 * paging. A long press deletes a log on the server and then removes its row, and a changed log
 * returned from TeamLogSummaryDetailActivity replaces its row by logUUID.
 */
package com.garvolix.practice.ui.main.me.team.logsummary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamLogType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getPracticeLog.GetPracticeLogBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter.MeTeamLogModel;
import com.garvolix.practice.ui.main.me.team.log.TeamLogAdapter.ViewType;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.HintDialog.OnConfirmListener;

import java.util.Date;
import java.util.List;

/**
 * 描述：点评
 */
public class TeamLogSummaryRatingActivity extends RefreshListViewActivity<MeTeamLogModel> {

    /**
     * Intent extra key under which the caller passes the team ID read in getBundleData.
     */
    public static final String TEAMID = "teamID";

    public static final String LOG_TYPE = "logType";

    /**
     * Team ID sent with every page request; it is null if the extra is absent.
     */
    private String teamID;

    /**
     * teamName, isLeader and isAdmin are only read from the launching intent and passed on
     * unchanged to the detail screen.
     */
    private String teamName;

    private boolean isLeader;

    private boolean isAdmin;

    /**
     * Empty until the first page request, then holds the time of that request, so later pages are
     * fetched against the same start time as page 1.
     */
    private String beginTimeStamp = "";

    /**
     * Created lazily by getAdapter; callBack and onActivityResult use this field directly rather
     * than calling getAdapter.
     */
    private TeamLogAdapter logAdapter;

    private LoadingLayout loadingLayout;

    /**
     * 当前用户类型
     */
    private int currentUserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_summary_rating);
        // getBundleData runs before initView so teamID and currentUserType are set before the list
        // is built.
        getBundleData();
        initView();
    }

    /**
     * 保存传递的参数
     */
    private void getBundleData() {
        Intent intent = getIntent();
        teamID = intent.getStringExtra(TEAMID);
        teamName = intent.getStringExtra("teamName");
        isLeader = intent.getBooleanExtra("isLeader", false);
        isAdmin = intent.getBooleanExtra("isAdmin", false);

        // The stored user type is parsed as an integer; a non-numeric value such as null makes
        // Integer.parseInt throw NumberFormatException.
        String userType = UserConfig.getInstance(this).getUserType();
        currentUserType = Integer.parseInt(userType);
    }

    public void initView() {
        // 初始化标题,点评的标题是固定的
        initTitleBar();
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    // 初始化titleBar
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.practice_function_summary_rating)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_log_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initLoadingLayout() {
        // The null check keeps the wrapper from being created twice if initLoadingLayout runs
        // again.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_content));
            loadingLayout.setReloadOnClickViewListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    // 当点击重新加载时调用此方法
                    setPage(1);
                    // With the page reset to 1, requestData takes a fresh beginTimeStamp and
                    // reloads from the first page.
                    requestData(true);
                }
            });

            // Tapping the empty view retries in the same way as the reload view.
            loadingLayout.setEmptyOnClickViewListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }
            });

            loadingLayout.showLoading();
        }
    }

    /**
     * 设置RefreshListView
     */
    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // Rows are separated by a 1-pixel divider drawn from a colour resource.
        getRefreshListView().getRefreshableView().setDivider(
                getResources().getDrawable(R.color.app_gray_line_color));
        getRefreshListView().getRefreshableView().setDividerHeight(1);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MeTeamLogModel meTeamLogModel = (MeTeamLogModel) getAdapter().getItem(position);
                TeamLogModel teamLogModel = meTeamLogModel.getTeamLogModel();
                // Only rows that carry a TeamLogModel open the detail screen; other rows ignore
                // the tap.
                if (null != teamLogModel) {
                    Intent intent = new Intent();
                    intent.putExtra("teamLogModel", teamLogModel);
                    intent.setClass(TeamLogSummaryRatingActivity.this,
                            TeamLogSummaryDetailActivity.class);
                    intent.putExtra("teamName", teamName);
                    intent.putExtra("isLeader", isLeader);
                    intent.putExtra("isAdmin", isAdmin);
                    // Started for a result so that onActivityResult can update this row if the log
                    // was changed there.
                    startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL);
                }
            }
        });

        getRefreshListView().getRefreshableView().setOnItemLongClickListener(
                new OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position,
                            long id) {
                        MeTeamLogModel meTeamLogModel = (MeTeamLogModel) getAdapter().getItem(position);
                        TeamLogModel teamLogModel = meTeamLogModel.getTeamLogModel();
                        if (null != teamLogModel) {
                            // The UUID and the position are captured now and used only if the user
                            // confirms the dialog.
                            final String logUUID = teamLogModel.getLogUUID();
                            HintDialog hintDialog = new HintDialog(TeamLogSummaryRatingActivity.this);
                            hintDialog.setOnConfirmListener(new OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    delPracticeLog(position, logUUID);
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                            hintDialog.show(R.string.team_log_delete_hint, 0, false);
                            // Returning true consumes the long press so no item click follows;
                            // rows without a log return false.
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * 删除日志
     * 
     * @param position
     * @param logUUID
     */
    private void delPracticeLog(final int position, String logUUID) {
        // On success the row is removed locally without reloading the list; on failure the server
        // message is shown and the list stays unchanged.
        TeamApiClient.getInstance().delPracticeLog(this, logUUID, new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> iModelBinding, boolean success) {
                if (success) {
                    // 删除当前位置,若只剩一条非日志行,则一并删除
                    DefaultAdapter<MeTeamLogModel> logAdapter = getAdapter();
                    logAdapter.removeModel(position);
                    // For example, if the adapter holds one non-Image row plus one log and that
                    // log is deleted, the count drops to 1 and the remaining row is removed as
                    // well, so the list ends up empty.
                    if (logAdapter.getCount() == 1
                            && logAdapter.getItem(0).getViewType() != ViewType.Image) {
                        logAdapter.removeModel(0);
                    }
                    logAdapter.notifyDataSetChanged();
                    // Runs after the removal so the loading state is worked out from the reduced
                    // list.
                    resetLoadingView();
                } else {
                    ToastUtil.show(TeamLogSummaryRatingActivity.this, iModelBinding
                            .getDisplayData().toString());
                }
            }
        });
    }

    /**
     * Lazily creates the single TeamLogAdapter and keeps it in logAdapter, so the base class and
     * this class share one instance.
     */
    @Override
    public DefaultAdapter<MeTeamLogModel> getAdapter() {
        if (null == logAdapter) {
            logAdapter = new TeamLogAdapter(this);
        }
        return logAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        // Only the first page takes a new timestamp; later pages reuse the stored one.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        // Requests the current page of summary logs, with empty strings for the other parameters;
        // this activity is the listener, so the response arrives in callBack.
        TeamApiClient.getInstance().getPracticeLog2(this, teamID, getPage(), beginTimeStamp, "",
                Integer.toString(TeamLogType.Summary.getType()), "","", this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> iModelBinding, boolean success) {
        // The base class handling runs first, then the page's rows are appended here.
        super.callBack(iModelBinding, success);
        if (success) {
            // On success the binding is cast to GetPracticeLogBinding, which carries totalPages
            // and the page's logs.
            GetPracticeLogBinding getPracticeLogBinding = (GetPracticeLogBinding) iModelBinding;
            int totalPages = getPracticeLogBinding.getTotalPages();
            List<TeamLogModel> teamLogModels = getPracticeLogBinding.getDisplayData();
            // A null or empty page adds nothing and leaves the page counter and the has-more flag
            // as they were.
            if (null != teamLogModels && teamLogModels.size() > 0) {
                for (TeamLogModel teamLogModel : teamLogModels) {
                    String logComment = teamLogModel.getLogComment();
                    String companyTeacherComment = teamLogModel.getCompanyTeacherComment();

                    // A log counts as rated when the comment for the current user's type is
                    // filled: type 2 checks logComment, type 3 checks companyTeacherComment, and
                    // any other type stays unrated.
                    boolean isRating = false;
                    if (currentUserType == 2 && !StringUtils.isEmpty(logComment)) {
                        isRating = true;
                    }
                    if (currentUserType == 3 && !StringUtils.isEmpty(companyTeacherComment)) {
                        isRating = true;
                    }

                    // Rows are appended, so each new page adds to the rows already shown.
                    logAdapter.addModel(new MeTeamLogModel(ViewType.Image, teamLogModel, isRating));
                }
                logAdapter.notifyDataSetChanged();
                // Paging continues while getPage() is below totalPages. For example, with
                // totalPages 3 the counter steps 1 to 2 and 2 to 3.
                if (getPage() < totalPages) {
                    // 还有更多数据未获取
                    setPage(getPage() + 1);
                } else {
                    // 数据已全部获取
                    setHasMoreData(false);
                }
            }
            // Runs after any successful response, including one with an empty page.
            resetLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理点评返回
        if (requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL
                && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL) {
            // Handled only when both the request code and the result code equal
            // RESULT_CODE_TEAM_LOG_DETAIL and the detail screen set isChange to true.
            boolean isChange = data.getBooleanExtra("isChange", false);
            if (isChange) {
                TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");

                String logComment = teamLogModel.getLogComment();
                String companyTeacherComment = teamLogModel.getCompanyTeacherComment();

                // Same rating rule as in callBack, applied to the log returned by the detail
                // screen.
                boolean isRating = false;
                if (currentUserType == 2 && !StringUtils.isEmpty(logComment)) {
                    isRating = true;
                }
                if (currentUserType == 3 && !StringUtils.isEmpty(companyTeacherComment)) {
                    isRating = true;
                }

                // Scans only the log rows for a matching logUUID and updates the first match; if
                // none matches, no row changes.
                for (int i = 0; i < logAdapter.getCount(); i++) {
                    MeTeamLogModel item = logAdapter.getItem(i);
                    if (item.getViewType() == ViewType.Image) {
                        // 这是一条日志
                        TeamLogModel teamLogModel2 = item.getTeamLogModel();
                        String logUUID = teamLogModel2.getLogUUID();
                        if (logUUID.equals(teamLogModel.getLogUUID())) {
                            // 这就是需要修改的那条数据
                            item.setTeamLogModel(teamLogModel);
                            item.setRating(isRating);
                            break;
                        }
                    }
                }
                logAdapter.notifyDataSetChanged();
            }
        }
    }

}
