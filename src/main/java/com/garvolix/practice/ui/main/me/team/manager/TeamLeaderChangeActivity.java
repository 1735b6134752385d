/*
 * Lists a team's admins and normal members under section headers so the leader can hand leadership
 * to one of them. The team id arrives as the intent extra "teamID". getMembers fills
 * teamMemberAdapter with header and member rows and moves loadingLayout to its loaded, empty or
 * retry state. Tapping a member row calls updateMember, which sends that member with the Leader
 * position type. On success it clears the leader flag in the local team record, marks it admin and
 * member, sets result code 100 and closes. onInitView must run before onLoadData, because the
 * getMembers callback uses loadingLayout.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamMemberType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 交出群主
 */
public class TeamLeaderChangeActivity extends BaseActivity {

    /**
     * Holds Text rows for section headers and Item rows for members; the click handler reads rows
     * back by position.
     */
    private TeamMemberAdapter teamMemberAdapter;
    /**
     * Wraps the ll_who view to show loading, empty or retry states over the list.
     */
    private LoadingLayout loadingLayout;
    /**
     * Team id used by both server requests and by the local TeamChatTable lookup.
     */
    private String teamID;
    /**
     * Payload for updateMember; the click handler builds a new list for each tap.
     */
    private List<TeamMemberType> teamMemberList;
    /**
     * Local team store; its record for teamID is rewritten after a successful handover.
     */
    private TeamChatTable teamChatTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        // Views and loadingLayout must exist before onLoadData starts the member request.
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        teamID = getIntent().getStringExtra("teamID");
        teamMemberList = new ArrayList<>();
        teamChatTable = new TeamChatTable(this);
        // The callback adds rows to teamMemberAdapter, which initContentView creates on the next
        // line, so it must be created before the callback runs.
        getMembers();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_team_leader_change;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_who_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setTitleRes(R.string.team_leader_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initLoadingView() {
        // The null check means the wrapper and its retry listener are set up only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_who));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry hides the retry view and requests the members again; the failure path
                    // adds no rows, so the adapter has none to clear.
                    loadingLayout.hideClickView();
                    getMembers();
                }
            });
            // Loading stays visible until the getMembers callback hides it or swaps it for the
            // empty or retry view.
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        PinnedHeaderListView headerListView = (PinnedHeaderListView) findViewById(R.id.lv_who);
        teamMemberAdapter = new TeamMemberAdapter(this);
        headerListView.setAdapter(teamMemberAdapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamMemberAdapter.MeTeamMemberModel memberModel = teamMemberAdapter.getItem(position);
                // Header rows are ignored; only member rows trigger the handover.
                if (memberModel.getViewType().equals(TeamMemberAdapter.ViewType.Item)) {
                    TeamMemberType teamMember = new TeamMemberType();
                    teamMember.setUserID(memberModel.getTeamMemberModel().getUserID());
                    // The position type is sent as the decimal string of Leader's value.
                    teamMember.setPostionType(String.valueOf(TeamMemberType.PositionType.Leader.getValue()));
                    // teamMemberList is replaced on each tap, so updateMember sends only
                    // the member chosen by this tap.
                    teamMemberList = new ArrayList<>();
                    teamMemberList.add(teamMember);
                    updateMember();
                }
            }
        });
    }

    /**
     * 获取群成员
     */
    private void getMembers() {
        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Rows are appended in order: admin header and admins, then normal header and
                // normal members.
                if (isSuccess) {
                    TeamGetMembersResult.TeamGetMembersResultData teamMembers = (TeamGetMembersResult.TeamGetMembersResultData) modelBinding.getDisplayData();
                    List<HttpUserModel> teamAdmins = teamMembers.getTeamAdmins();
                    // The admin section appears only when the list is non-null and non-empty; each
                    // admin becomes an Item row tagged Admin.
                    if (teamAdmins != null && teamAdmins.size() != 0) {
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text, R.string.team_position_normal_text, getResources().getString(R.string.team_position_admin_text)));
                        for (int i = 0; i < teamAdmins.size(); i++) {
                            HttpUserModel teamAdmin = teamAdmins.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item, getResources().getString(R.string.team_position_member_text), teamAdmin, TeamMemberType.PositionType.Admin));
                        }
                    }

                    List<HttpUserModel> teamNormals = teamMembers.getTeamMembers();
                    // Normal members follow the same rule; each becomes an Item row tagged Normal.
                    if (teamNormals != null && teamNormals.size() != 0) {
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text, R.string.team_position_normal_text, getResources().getString(R.string.team_position_normal_text)));
                        for (int i = 0; i < teamNormals.size(); i++) {
                            HttpUserModel teamNormal = teamNormals.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item, getResources().getString(R.string.team_position_normal_text), teamNormal, TeamMemberType.PositionType.Normal));
                        }
                    }
                    teamMemberAdapter.notifyDataSetChanged();
                    // With both lists null or empty no rows are added, so the count is 0 and the
                    // empty view is shown.
                    if (teamMemberAdapter.getCount() == 0)
                        loadingLayout.showEmptyView();
                    else
                        loadingLayout.hideLoading();
                } else {
                    // On failure the display data's text is shown in a toast and the retry view is
                    // offered.
                    ToastUtil.show(TeamLeaderChangeActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 修改职位
     */
    private void updateMember() {
        TeamApiClient.getInstance().updateMembers(this, teamID, teamMemberList, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // Reads the stored record for this team so the local roles match the handover.
                    TeamChatModel teamChatModel = teamChatTable.queryById(teamID);
                    // Once leadership has passed on, this record is no longer leader but is still
                    // an admin and a member.
                    teamChatModel.setLeader(false);
                    teamChatModel.setAdmin(true);
                    teamChatModel.setMember(true);
                    teamChatTable.update(teamChatModel);
                    // Result code 100 tells the calling screen that leadership changed.
                    setResult(100);
                    finish();
                    // The toast uses this activity as context and is shown after finish has been
                    // requested.
                    ToastUtil.show(TeamLeaderChangeActivity.this, modelBinding.getDisplayData().toString());
                } else
                    ToastUtil.show(TeamLeaderChangeActivity.this, modelBinding.getDisplayData().toString());
            }
        });
    }
}
