/*
 * Drives the practice-management screen for the user's current team. On start it fetches the
 * user's teams from the server, takes the first as the current team, and fills the header, notice
 * badge, check-in label and a grid of function entries from that team. The current team lives in
 * httpTeamModel and is shared by every click handler, the team picker, the broadcast listener and
 * onActivityResult. Team details are read from the local TeamChatTable and fetched again from the
 * server only when the cached copy is ten or more minutes old. Other screens send broadcasts whose
 * "refresh_type" extra tells this fragment whether to reload the whole team list or just one team.
 */
package com.garvolix.practice.ui.main.practice;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.lib.chat.IMessage.SMChatType;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.db.team.TeamNotifyTable;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserBinding;
import com.garvolix.practice.ui.base.BaseFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver.OnRefreshTeamUpdateListener;
import com.garvolix.practice.ui.main.job.InvRecPositionActivity;
import com.garvolix.practice.ui.main.me.message.MeMessageFragment;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.team.MeTeamActivity;
import com.garvolix.practice.ui.main.me.team.create.MeTeamShowActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.me.team.file.TeamFileActivity;
import com.garvolix.practice.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.practice.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityActivity;
import com.garvolix.practice.ui.main.practice.adapter.PracticeManagementAdapter;
import com.garvolix.practice.ui.main.practice.adapter.PracticeManagementAdapter.PracticeManagerType;
import com.garvolix.practice.ui.main.practice.apply.ApplyStudentActivity;
import com.garvolix.practice.ui.main.practice.apply.ApplyTeacherActivity;
import com.garvolix.practice.ui.main.practice.evaluate.EvaluateStudentActivity;
import com.garvolix.practice.ui.main.practice.evaluate.EvaluateTeacherActivity;
import com.garvolix.practice.ui.main.practice.sign.PracticeSignRecordListActivity;
import com.garvolix.practice.ui.main.practice.task.PracticeTaskActivity;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.LoadingTeamLayout;
import com.garvolix.practice.views.shapeimageview.RoundedImageView;
import com.garvolix.practice.widget.SelectTeamPopupWindow;
import com.garvolix.practice.widget.SelectTeamPopupWindow.OnActionTeamSelectListener;

import java.util.Date;
import java.util.List;

public class PracticementFragment extends BaseFragment implements OnClickListener {
    private RelativeLayout btnPracticeLog;
    /**
     * Values read from the "refresh_type" extra of the practice broadcast; create, dissolve and
     * exit reload the whole team list, while update and change reload a single team.
     */
    public static String PRACTICE_REFRESH_TYPE_UPDATE = "practiceUpdate";
    public static String PRACTICE_REFRESH_TYPE_CREATE = "practiceCreate";
    public static String PRACTICE_REFRESH_TYPE_EXIT = "practiceExit";
    public static String PRACTICE_REFRESH_TYPE_DISSOLVE = "practiceDissolve";
    /**
     * Unlike update, change switches the screen to the given team even when it is not the one
     * currently shown.
     */
    public static String PRACTICE_REFRESH_TYPE_CHANGE = "practiceChange";//修改当前团队，获取团队数据
    /**
     * Intent extra key for the team ID that travels with refresh broadcasts and with
     * notice-activity results.
     */
    public static String TEAM_ID = "teamID";

    private TextView tvPracticeTeamName;

    private TextView tvPracticeCheckIn;

    private TextView tvPracticeClassName;

    private Button btnPracticeTeamChat;

    private Button btn_practice_team_change;

    private RelativeLayout btnPracticeNotice;

    private ImageView ivPracticeTeamSearch;

    private ImageView transprent_iv;

    private RoundedImageView team_logo_iv;

    private TextView tv_practice_notice_count;
    /**
     * The team currently shown. It is null until the first team list loads, and every handler
     * reads or replaces it.
     */
    private TeamChatModel httpTeamModel;
    /**
     * Teams of the user, either from the server or reloaded from teamChatTable. The first entry
     * becomes the current team whenever the list is reset.
     */
    private List<TeamChatModel> teamList;
    private LoadingTeamLayout loadingLayout;
    private GridViewForScrollView gvPractice;
    private PracticeManagementAdapter practiceManagementAdapter;
    /**
     * Created only when there is more than one team, so the header click handler checks the same
     * size condition before showing it.
     */
    private SelectTeamPopupWindow selectTeamPopWindow;

    private TeamChatTable teamChatTable;

    private TeamNotifyTable teamNotifyTable;

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_practice_management_layout;
    }

    @Override
    public void onInitView(View v) {
        // Both tables are created first because the network callbacks and broadcast handlers
        // started below read and write them.
        teamChatTable = new TeamChatTable(getActivity());
        teamNotifyTable = new TeamNotifyTable(getActivity());
        // The loading wrapper must exist before getTeamList, since its callback hides or switches
        // the loading layout.
        initLoadingView();
        initContentView();
        initListener();
        String token = HttpConfig.getInstance().getKey(getActivity());
        // The team list is requested only when a stored key exists; otherwise the loading view
        // shown by initLoadingView stays up.
        if (!StringUtils.isEmpty(token)) {
            getTeamList();
        }
        initUpdateBroadcastReceiver();
    }

    private void initUpdateBroadcastReceiver() {
        // Registration needs an attached activity, so a fragment that is not added never listens
        // for practice refreshes.
        if (getActivity() != null && isAdded()) {
            UpdateBroadcastReceiver.getIntance().registerReceive(
                    getActivity(), UpdateBroadcastReceiver.practiceAction);
            UpdateBroadcastReceiver.getIntance()
                    .setOnPracticeRefreshUpdateListener(new OnRefreshTeamUpdateListener() {

                        @Override
                        public void callBack(Intent data) {
                            String refresh_type = data
                                    .getStringExtra("refresh_type");
                            if (refresh_type
                                    .equals(PRACTICE_REFRESH_TYPE_CREATE)
                                    || refresh_type
                                    .equals(PRACTICE_REFRESH_TYPE_DISSOLVE)
                                    || refresh_type
                                    .equals(PRACTICE_REFRESH_TYPE_EXIT)) {
                                // Creating, dissolving or leaving a team changes the set of teams,
                                // so the list is rebuilt from the local table rather than the
                                // server, and the first team becomes current again.
                                teamList = teamChatTable.queryByAllTeam();
                                resetTeamInfoData(teamList);
                            } else if (refresh_type
                                    .equals(PRACTICE_REFRESH_TYPE_UPDATE)) {
                                String teamID = data.getStringExtra(TEAM_ID);
                                // An update for some other team is ignored; only changes to the
                                // team on screen trigger a reload of its name and details.
                                if (teamID.equals(httpTeamModel.getTeamID())) {
                                    httpTeamModel = teamChatTable.queryById(teamID);
                                    resetTeamName();
                                    getTeamDetailTime();
                                }
                            } else if (refresh_type.equals(PRACTICE_REFRESH_TYPE_CHANGE)) {
                                String teamID = data.getStringExtra(TEAM_ID);
                                if (!StringUtils.isEmpty(teamID)) {
                                    httpTeamModel = teamChatTable.queryById(teamID);
                                    resetTeamName();
                                    getTeamDetailTime();
                                }
                            }
                        }
                    });
        }
    }

    private void initContentView() {
        tvPracticeTeamName = (TextView) getLayoutView().findViewById(
                R.id.tv_practice_team_name);
        // Sets the down arrow at once; resetTeamInfoData later swaps it for a transparent image if
        // there is only one team to pick.
        resetTitleLeftRes(R.drawable.icon_white_bottom_arrow_img);
        transprent_iv = (ImageView) getLayoutView().findViewById(R.id.transprent_iv);
        // The dimming overlay starts hidden and is shown only while the team picker popup is open.
        transprent_iv.setVisibility(View.GONE);
        tvPracticeTeamName.setOnClickListener(this);

        tvPracticeCheckIn = (TextView) getLayoutView().findViewById(
                R.id.tv_practice_check_in);

        tvPracticeClassName = (TextView) getLayoutView().findViewById(
                R.id.tv_practice_class_name);

        btnPracticeTeamChat = (Button) getLayoutView().findViewById(
                R.id.btn_practice_team_chat);
        btn_practice_team_change = (Button) getLayoutView().findViewById(
                R.id.btn_practice_team_change);

        btnPracticeNotice = (RelativeLayout) getLayoutView().findViewById(
                R.id.rl_practice_notice);

        ivPracticeTeamSearch = (ImageView) getLayoutView().findViewById(
                R.id.iv_practice_team_search);

        team_logo_iv = (RoundedImageView) getLayoutView().findViewById(R.id.team_logo_iv);

        tv_practice_notice_count = (TextView) getLayoutView().findViewById(R.id.tv_practice_notice_count);
        btnPracticeLog = (RelativeLayout) getLayoutView().findViewById(R.id.rl_practice_log);

        gvPractice = (GridViewForScrollView) getLayoutView().findViewById(
                R.id.gv_practice);

        // The adapter is created here but attached to the grid only after a team list arrives, in
        // initPracticeFunctions.
        practiceManagementAdapter = new PracticeManagementAdapter(getActivity());
    }

    /**
     * Despite the name, the drawable goes in the right (end) slot of the team-name text, with 5 dp
     * of padding converted to pixels for the device density.
     */
    public void resetTitleLeftRes(int titleRightRes) {
        // Skipped when the fragment is detached, since the drawable lookup needs the activity's
        // resources.
        if (getActivity() != null && isAdded()) {
            tvPracticeTeamName.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(titleRightRes), null);
            tvPracticeTeamName.setCompoundDrawablePadding(Tools.dip2px(getActivity(), 5));
        }
    }

    private void initListener() {
        ivPracticeTeamSearch.setOnClickListener(this);
        tvPracticeCheckIn.setOnClickListener(this);
        btnPracticeTeamChat.setOnClickListener(this);
        btnPracticeNotice.setOnClickListener(this);
        btnPracticeLog.setOnClickListener(this);
        btn_practice_team_change.setOnClickListener(this);
    }

    /**
     * Runs each time a team list is applied, so the adapter and item listener are re-set on every
     * list reset.
     */
    private void initPracticeFunctions() {
        gvPractice.setAdapter(practiceManagementAdapter);
        gvPractice.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                PracticeManagerType type = practiceManagementAdapter
                        .getItem(position);
                // Clicks before a team is loaded do nothing; each branch then passes the current
                // team's ID or whole model to the target screen.
                if (httpTeamModel != null) {
                    if (type == PracticeManagerType.Member) {
                        Intent intent = new Intent(getActivity(),
                                TeamMemberActivity.class);
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_MEMBER);
                    } else if (type == PracticeManagerType.Show) {
                        Intent intent = new Intent(getActivity(),
                                MeTeamShowActivity.class);
                        intent.putExtra("TeamModel", httpTeamModel);
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        startActivity(intent);
                    } else if (type == PracticeManagerType.Experience) {
                        // 实习申请
                        Boolean isLeader = httpTeamModel.getLeader();
                        Intent intent = new Intent();
                        if (isLeader) {
                            intent.setClass(getActivity(),
                                    ApplyTeacherActivity.class);
                        } else {
                            intent.setClass(getActivity(),
                                    ApplyStudentActivity.class);
                        }
                        startActivity(intent);
                    } else if (type == PracticeManagerType.File) {
                        Intent intent = new Intent(getActivity(),
                                TeamFileActivity.class);
                        intent.putExtra("teamID", httpTeamModel.getTeamID());
                        startActivity(intent);
                    } else if (type == PracticeManagerType.Infomation) {
                        startActivity(new Intent(getActivity(), InvRecPositionActivity.class));
                    } else if (type == PracticeManagerType.Manager) {
                        Boolean isAdmin = httpTeamModel.getAdmin();
                        Boolean isLeader = httpTeamModel.getLeader();
                        // The manager screen opens only for admins or leaders; request code 100 is
                        // also sent as the "resultCode" extra.
                        if (isAdmin || isLeader) {
                            Intent intent = new Intent(getActivity(),
                                    TeamManagerActivity.class);
                            intent.putExtra("TeamModel", httpTeamModel);
                            intent.putExtra("resultCode", 100);
                            intent.putExtra("teamID", httpTeamModel.getTeamID());
                            startActivityForResult(intent, 100);
                        } else {
                            Toast.makeText(getActivity(), "您还不是团队的管理员，没有此权限", Toast.LENGTH_SHORT).show();
                        }
                    } else if (type == PracticeManagerType.Task) {
                        Intent intent = new Intent(getActivity(), PracticeTaskActivity.class);
                        intent.putExtra("teamModel", httpTeamModel);
                        startActivity(intent);
                    } else if (type == PracticeManagerType.Evaluate) {
                        Boolean isLeader = httpTeamModel.getLeader();
                        Intent intent = new Intent();
                        if (isLeader) {
                            intent.setClass(getActivity(), EvaluateTeacherActivity.class);
                        } else {
                            intent.setClass(getActivity(), EvaluateStudentActivity.class);
                        }
                        startActivity(intent);
                    }
                }
            }
        });
    }

    private void initLoadingView() {
        // The null check makes this a one-time setup, so the wrapper and its reload listener are
        // created only once.
        if (loadingLayout == null) {
            View contentView = getLayoutView().findViewById(R.id.ll_practice_content);
            loadingLayout = LoadingTeamLayout.wrap(contentView);
            loadingLayout
                    .setReloadOnClickViewListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry after a failed load: the error view is hidden and the team
                            // list is requested again from the server.
                            loadingLayout.hideClickView();
                            getTeamList();
                        }
                    });
            loadingLayout.showLoading();
        }
    }

    private void initSelectTeamPopupWindow() {
        resetTitleLeftRes(R.drawable.icon_white_bottom_arrow_img);
        // The popup receives the teamList that is current at creation, so it is rebuilt whenever a
        // list with more than one team is applied.
        selectTeamPopWindow = new SelectTeamPopupWindow(getActivity(), teamList,
                new OnActionTeamSelectListener() {

                    @Override
                    public void selectTeamClick(
                            TeamChatModel teamChatModel) {
                        resetTitleLeftRes(R.drawable.icon_white_bottom_arrow_img);
                        transprent_iv.setVisibility(View.GONE);
                        // The picked team is reloaded from teamChatTable by ID. If no row is
                        // found, httpTeamModel becomes null and the header is left unchanged.
                        httpTeamModel = teamChatTable.queryById(teamChatModel.getTeamID());
                        if (httpTeamModel != null) {
                            resetTeamName();
                            getTeamDetailTime();
                        }
                    }
                });
        // Dismissal, by selection or by tapping outside, hides the overlay and restores the down
        // arrow that opening swapped for an up arrow.
        selectTeamPopWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                transprent_iv.setVisibility(View.GONE);
                resetTitleLeftRes(R.drawable.icon_white_bottom_arrow_img);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_practice_team_name:
                // The picker opens only with two or more teams; with one team there is nothing to
                // switch to and no popup exists.
                if (teamList != null && teamList.size() > 1) {
                    transprent_iv.setVisibility(View.VISIBLE);
                    resetTitleLeftRes(R.drawable.icon_white_up_arrow_img);
                    selectTeamPopWindow.showPopWindow(v, -1, 0, 0);
                }
                break;
            case R.id.tv_practice_check_in:
                // Leaders see the list of sign-in records; other members sign in once, and a
                // second tap only shows the already-signed message.
                boolean isLeader = httpTeamModel.getLeader();
                if (isLeader) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PracticeSignRecordListActivity.class);
                    intent.putExtra("teamID", httpTeamModel.getTeamID());
                    startActivity(intent);
                } else {
                    boolean sign = httpTeamModel.getSign();
                    if (!sign) {
                        teamSign(httpTeamModel.getTeamID());
                    } else {
                        ToastUtil.show(getActivity(), R.string.team_signed_tips_text);
                    }
                }
                break;
            case R.id.btn_practice_team_chat:
                // Group chat opens only when the team has a chat group ID, using the group chat
                // type.
                if (!StringUtils.isEmpty(httpTeamModel.getTeamGroupID())) {
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    intent.putExtra("chatID", httpTeamModel.getTeamGroupID());
                    intent.putExtra("chatType", SMChatType.CHATTYPE_GROUP.name());
                    startActivityForResult(intent, MeMessageFragment.REQUEST_CODE_CHAT);
                }
                break;
            case R.id.btn_practice_team_change:
                Intent intent;
                // Switching teams happens on MeTeamActivity; the result comes back through the
                // practiceChange broadcast rather than onActivityResult.
                intent = new Intent();
                intent.setClass(getActivity(), MeTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_practice_notice:
                // The notice screen gets the admin and leader flags so it can decide what the user
                // may do; its result is handled in onActivityResult.
                Intent notice_intent = new Intent(getActivity(), TeamNotityActivity.class);
                notice_intent.putExtra("teamID", httpTeamModel.getTeamID());
                notice_intent.putExtra("isAdmin", httpTeamModel.getAdmin());
                notice_intent.putExtra("isLeader", httpTeamModel.getLeader());
                startActivityForResult(notice_intent, CommonUtil.RESULT_CODE_TEAM_NOTICE);
                break;
            case R.id.rl_practice_log:
                Intent log_intent = new Intent(getActivity(), TeamLogActivity.class);
                log_intent.putExtra("teamID", httpTeamModel.getTeamID());
                log_intent.putExtra("isAdmin", httpTeamModel.getAdmin());
                log_intent.putExtra("isLeader", httpTeamModel.getLeader());
                log_intent.putExtra("teamName", httpTeamModel.getTeamName());
                startActivity(log_intent);
                break;
            default:
                break;
        }
    }

    /**
     * 团队签到
     */
    private void teamSign(String teamID) {
        // The team is captured when the request starts, so the callback toggles the sign flag of
        // that team even if httpTeamModel changes before the reply.
        final TeamChatModel signModel = httpTeamModel;
        // The sign request carries the current time as a formatted string plus the longitude,
        // latitude and address of the application's last known location.
        String time = TimesUtils.getDateTimeStr(new Date());
        String longitude = String.valueOf(
                SLApplication.getApplication().getLocation().getLongitude());
        String latitude = String.valueOf(
                SLApplication.getApplication().getLocation().getLatitude());
        String address = String.valueOf(
                SLApplication.getApplication().getLocation().getAddress());
        TeamApiClient.getInstance().sign(getActivity(), teamID, time, longitude, latitude, address,
                new UIListener() {
                    public void callBack(IModelBinding<?, ?> modelBinding,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtil.show(getActivity(),
                                    R.string.team_sign_tips_text);
                            // A success flips the flag, from unsigned to signed here, then updates
                            // the label and writes the new flag into the stored row for that team
                            // ID.
                            signModel.setSign(!signModel.getSign());
                            setRightSign();
                            TeamChatModel httpTeamModelData = teamChatTable.queryById(signModel.getTeamID());
                            httpTeamModelData.setSign(signModel.getSign());
                            teamChatTable.update(httpTeamModelData);
                        } else {
                            // On failure the binding's display data is shown as the toast text.
                            ToastUtil.show(getActivity(), modelBinding
                                    .getDisplayData().toString());
                        }
                    }
                });
    }

    private void setRightSign() {
        boolean isLeader = httpTeamModel.getLeader();
        // Leaders always see the view-records label; for others a null sign flag counts as not
        // signed.
        if (isLeader) {
            tvPracticeCheckIn.setText(R.string.team_look_sign_text);
        } else {
            Boolean sign = httpTeamModel.getSign();
            tvPracticeCheckIn.setText((sign != null && sign) ? R.string.team_signed_text : R.string.team_sign_text);
        }
    }

    /**
     * 获取团队列表
     */
    private void getTeamList() {
        // 获取团队列表
        TeamApiClient.getInstance().getByUser(getActivity(), "",
                new UIListener() {
                    public void callBack(IModelBinding<?, ?> modelBinding,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            TeamGetByUserBinding teamBinding = (TeamGetByUserBinding) modelBinding;
                            teamList = teamBinding.getTeamChatModels();
                            resetTeamInfoData(teamList);
                        } else {
                            ToastUtil.show(getActivity(), modelBinding
                                    .getDisplayData().toString());
                            // A failure switches the loading layout to its click view, whose
                            // reload listener calls this method again.
                            loadingLayout.showClickView();
                        }
                    }
                });
    }

    private void resetTeamInfoData(List<TeamChatModel> teamChatModels) {
        // An empty or null list shows the empty view, chosen by the user type stored in UserConfig
        // and parsed as an integer.
        if (teamChatModels != null && teamChatModels.size() > 0) {
            // Both callers assign teamList before passing it in, so the size check on teamList
            // matches the argument. With more than one team the picker is built; with one, the
            // arrow is swapped for a transparent image.
            if (teamList.size() > 1) {
                initSelectTeamPopupWindow();
            } else {
                resetTitleLeftRes(R.drawable.photo_transparent);
            }
            // The first team always becomes current after a list reset, whichever team was shown
            // before.
            httpTeamModel = teamList.get(0);

            initPracticeFunctions();
            resetTeamName();
            getTeamDetailTime();

            loadingLayout.hideLoading();
        } else {
            loadingLayout.showEmptyView(Integer.parseInt(UserConfig
                    .getInstance(getActivity()).getUserType()));
        }
    }

    /**
     * 显示或隐藏团队未读通知数
     */
    private void setTeamNotifyCount() {
        // The badge only toggles visibility, with no number. For example, 5 notices on the team
        // and 3 stored locally give 5 - 3 = 2, so the badge is shown; 3 notices with 3 or more
        // stored gives 0 or less and hides it.
        List<TeamNotifyModel> teamNotifyModels = teamNotifyTable.queryByTeamID(httpTeamModel.getTeamID());
        int teamNoticeCount = httpTeamModel.getTeamNoticeCount();
        int notifyCountSize = teamNotifyModels != null ? teamNotifyModels.size() : 0;
        int mNotifyCount = teamNoticeCount - notifyCountSize;
        if (mNotifyCount <= 0) {
            tv_practice_notice_count.setVisibility(View.GONE);
        } else {
            tv_practice_notice_count.setVisibility(View.VISIBLE);
        }
    }

    private void getTeamDetailTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // Minutes since the team was last refreshed. Updated 12 minutes ago gives 720000 ms / 1000
        // / 60 = 12, which is at least 10, so the server is asked; 5 minutes ago uses the cached
        // model.
        int chaTime = (int) ((currentTimeMillis - httpTeamModel.getUpdatTime()) / 1000 / 60);
        Log.i(PracticementFragment.class.getSimpleName(), "chaTime:" + chaTime + "--UpdatTime:" + httpTeamModel.getUpdatTime());
        if (chaTime >= 10) {
            getTeamDetails(httpTeamModel.getTeamID());
        } else {
            resetTeamInfo();
        }
    }

    private void getTeamDetails(final String teamID) {
        TeamApiClient.getInstance().getDetails(getActivity(), teamID,
                new UIListener() {
                    public void callBack(IModelBinding<?, ?> modelBinding,
                                         boolean isSuccess) {
                        if (isSuccess) {
                            // A successful reply replaces the current team with the server model,
                            // stamps it with the current time for the ten-minute check, stores the
                            // first-letter spelling of its name, and saves it to the table.
                            httpTeamModel = (TeamChatModel) modelBinding
                                    .getDisplayData();
                            httpTeamModel.setUpdatTime(System.currentTimeMillis());
                            httpTeamModel.setTeamNameFrist(Cn2Spell.converterToFirst1(httpTeamModel.getTeamName()));
                            teamChatTable.insertOrUpdate(httpTeamModel);
                            resetTeamInfo();
                        } else {
                            // Even on failure the screen is redrawn from the model already held,
                            // so the grid and labels are never left empty.
                            resetTeamInfo();
                        }
                    }
                });
    }

    private void resetTeamName() {
        String teamName = httpTeamModel.getTeamName();
        // An empty name leaves whatever the header already shows.
        if (!StringUtils.isEmpty(teamName)) {
            tvPracticeTeamName.setText(teamName);
        }
    }

    private void resetTeamInfo() {
        if (httpTeamModel != null) {
            setTeamNotifyCount();
            String teamLogoUrl = httpTeamModel.getTeamLogoUrl();
            if (!StringUtils.isEmpty(teamLogoUrl)) {
                ImageLoaderUtil.getInstance().displaySmallTeamImage(
                        getActivity(), teamLogoUrl,
                        team_logo_iv);
            } else {
                team_logo_iv.setImageResource(R.drawable.icon_team_default_logo);
            }

            // Teams without a description show a prompt telling the user that no team introduction
            // has been set yet.
            String teamDescription = httpTeamModel.getTeamDescription();
            tvPracticeClassName
                    .setText(StringUtils.isEmpty(teamDescription) ? "您还没有设置团队简介" : teamDescription);
            boolean isAdmin = httpTeamModel.getAdmin();
            boolean isLeader = httpTeamModel.getLeader();
            // The grid is rebuilt from scratch in enum declaration order. The manager entry
            // appears only for leaders or admins, the task entry is never added, and every other
            // type is always added.
            practiceManagementAdapter.clearModel();
            for (PracticeManagerType practiceManagerType : PracticeManagerType
                    .values()) {
                if (practiceManagerType == PracticeManagerType.Manager) {
                    if (isLeader || isAdmin) {
                        practiceManagementAdapter.addModel(practiceManagerType);
                    }
                } else if (practiceManagerType == PracticeManagerType.Task) {
                    // the task entry is not shown in the grid
                } else {
                    practiceManagementAdapter.addModel(practiceManagerType);
                }
            }
            practiceManagementAdapter.notifyDataSetChanged();

            // The check-in label is refreshed last, from the same current team as the rest of the
            // screen.
            setRightSign();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a notice-screen result returned with the notice code is handled; if it is for the
        // team on screen, that team is reloaded from the table and its details are refreshed when
        // stale.
        if (requestCode == CommonUtil.RESULT_CODE_TEAM_NOTICE && resultCode == CommonUtil.RESULT_CODE_TEAM_NOTICE) {
            String teamID = data.getStringExtra(TEAM_ID);
            if (teamID.equals(httpTeamModel.getTeamID())) {
                httpTeamModel = teamChatTable.queryById(teamID);
                resetTeamName();
                getTeamDetailTime();
            }
        }
    }
}
