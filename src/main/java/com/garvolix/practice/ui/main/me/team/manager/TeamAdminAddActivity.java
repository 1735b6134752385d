/*
 * Lists a team's members with checkboxes so the user can choose some to make administrators, and
 * sends the choice to the server. onCreate builds the title bar, with an add action on the right,
 * and the loading overlay, then reads teamID, starts the member request and creates the adapter.
 * The adapter's select and unselect callbacks keep teamMemberList in step with the checked rows;
 * the add action sends that list through updateMembers and, on success, returns
 * RESULT_CODE_TEAM_ADMIN so TeamAdminActivity reloads its grid.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvolix.practice.R;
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
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理员添加页面
 *
 */
public class TeamAdminAddActivity extends BaseActivity {
    private LoadingLayout loadingLayout;
    private String teamID;
    private TeamMemberAdapter teamMemberAdapter;
    /**
     * Pending changes: one entry per checked member, holding its userID and the Admin position
     * type, added on select and removed on unselect.
     */
    private List<TeamMemberType> teamMemberList;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private void onLoadData() {
        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        // Created before the request and the adapter listener, so neither the callbacks nor
        // addAdmin meet a null list.
        teamMemberList = new ArrayList<>();
        getMembers();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_team_admin_add_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        replaceFragment(
                R.id.fl_me_who_title,
                DefaultTitleBarFragment
                        .newInstance(new Builder()
                                .setTitleRes(R.string.team_manager_addadmin_text)
                                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                                .setLeftOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).setRightItemTextRes(R.string.team_add_text).setRightOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The right title action submits the checked members;
                                        // addAdmin rejects an empty selection before any request.
                                        addAdmin();
                                    }
                                })));
    }

    /**
     * 初始化加载页面
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_who));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    getMembers();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        PinnedHeaderListView headerListView = (PinnedHeaderListView) findViewById(R.id.lv_who);
        teamMemberAdapter = new TeamMemberAdapter(this);
        headerListView.setAdapter(teamMemberAdapter);
        teamMemberAdapter.setOnSelectTeamMemberItemListener(new TeamMemberAdapter.OnSelectTeamMemberItemListener() {
            @Override
            public void onTeamMemberSelect(HttpUserModel teamMemberModel) {
                TeamMemberType member = new TeamMemberType();
                member.setUserID(teamMemberModel.getUserID());
                // The position type is sent as the string form of the Admin value, which is the
                // change updateMembers is asked to apply.
                member.setPostionType(String.valueOf(TeamMemberType.PositionType.Admin.getValue()));
                teamMemberList.add(member);
            }

            @Override
            public void onTeamMemberNotSelect(HttpUserModel teamMemberModel) {
                // Removes only the first entry whose userID matches, which is enough as long as
                // each member is added once per check.
                for (int i = 0; i < teamMemberList.size(); i++) {
                    if (teamMemberModel.getUserID().equals(teamMemberList.get(i).getUserID())) {
                        teamMemberList.remove(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 获取添加成员列表
     */
    private void getMembers() {
        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> binding, boolean result) {
                if (result) {
                    TeamGetMembersResult.TeamGetMembersResultData displayData = (TeamGetMembersResult.TeamGetMembersResultData) binding.getDisplayData();
                    // Only the plain team members are listed for selection; a null result is
                    // treated like an empty list.
                    List<HttpUserModel> teamMembers = displayData != null ? displayData.getTeamMembers() : null;
                    if (teamMembers != null && teamMembers.size() != 0) {
                        // A text header row goes before the checkbox rows, and only when there is
                        // at least one member, so an empty list adds nothing.
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text, R.string.practice_function_team_member, getResources().getString(R.string.practice_function_team_member)));
                        for (int i = 0; i < teamMembers.size(); i++) {
                            HttpUserModel model = teamMembers.get(i);
                            // Each row starts with the Normal position type; the Admin type
                            // appears only in teamMemberList once a row is checked.
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox, getResources().getString(R.string.practice_function_team_member), model, TeamMemberType.PositionType.Normal));
                        }
                    }
                    teamMemberAdapter.notifyDataSetChanged();
                    // A count of zero means no members came back; the empty view is shown, and no
                    // empty-click listener is set on this overlay.
                    if (teamMemberAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    ToastUtil.show(TeamAdminAddActivity.this, binding.getDisplayData().toString());
                    // On failure the server message is toasted and the retry overlay is shown,
                    // whose listener calls getMembers again.
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * 添加管理员
     */
    private void addAdmin() {
        // Nothing is sent when no member is checked; a hint toast is shown instead.
        if (teamMemberList != null && teamMemberList.size() != 0) {
            TeamApiClient.getInstance().updateMembers(this, teamID, teamMemberList, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> binding, boolean result) {
                    if (result) {
                        // The result is set before finish so TeamAdminActivity's onActivityResult
                        // sees the code it checks and reloads.
                        setResult(CommonUtil.RESULT_CODE_TEAM_ADMIN);
                        finish();
                        ToastUtil.show(TeamAdminAddActivity.this, binding.getDisplayData().toString());
                    } else {
                        // On failure the screen stays open with the selection kept, so the user
                        // can try again.
                        ToastUtil.show(TeamAdminAddActivity.this, binding.getDisplayData().toString());
                    }
                }
            });
        } else {
            ToastUtil.show(this, R.string.team_invite_toast_text);
        }

    }
}
