/*
 * Lets the user pick team members for the log filter and returns the picks to
 * TeamLogFiltrateActivity. onCreate reads teamID and starts with an empty selection. Setup then
 * shows the loading state and requests the team's members, whose leader, admins and normal members
 * are added to the adapter in that order as check box rows. The adapter's select and unselect
 * callbacks grow and shrink teamMemberList, and confirm returns that list with result code 1008
 * only if it is non-empty. A failed or empty load shows a clickable view that requests the data
 * again.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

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
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 团队日志筛选 -> 选择成员
 *
 */

public class TeamLogFiltrateMemberActivity extends BaseActivity {

    private ListView lv_list;
    private TeamMemberAdapter teamMemberAdapter;
    private List<HttpUserModel> teamMemberList; //已选择的成员列表
    /**
     * The launching intent doubles as the result intent, so the returned intent still carries
     * teamID.
     */
    private Intent intent;
    private String teamID;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_filtrate_member_layout);
        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        // The selection starts empty on every launch; earlier picks from the filter screen are not
        // preselected.
        teamMemberList = new ArrayList<HttpUserModel>();
        onInitView();
    }

    /**
     * 加载视图
     */
    public void onInitView() {
        initTitleBar();
        initContentView();
        // loadingLayout must exist before requestData, because the request callback calls it.
        initLoadingLayout();
        requestData();
    }

    /**
     * 设置标题栏
     */
    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_log_select_member_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightItemTextRes(R.string.team_confirm_text).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty selection is refused with a toast, so the caller never gets an
                        // empty list under code 1008.
                        if(teamMemberList != null && teamMemberList.size() != 0) {
                            intent.putExtra("teamMemberList", (Serializable) teamMemberList);
                            setResult(1008, intent);
                            finish();
                        }else{
                            ToastUtil.show(TeamLogFiltrateMemberActivity.this, R.string.team_log_select_member_tips);
                        }
                    }
        });
        replaceFragment(R.id.fl_team_log_filtrate_member_title, DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * 加载内容视图
     */
    private void initContentView() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        teamMemberAdapter = new TeamMemberAdapter(this);
        lv_list.setAdapter(teamMemberAdapter);
        teamMemberAdapter.setOnSelectTeamMemberItemListener(new TeamMemberAdapter.OnSelectTeamMemberItemListener() {
            @Override
            public void onTeamMemberSelect(HttpUserModel teamMemberModel) {
                // The member is added without checking for an existing entry.
                teamMemberList.add(teamMemberModel);
            }

            @Override
            public void onTeamMemberNotSelect(HttpUserModel teamMemberModel) {
                for(int i = 0; i < teamMemberList.size(); i++){
                    // Matching is by user ID, not object identity, so a different instance of the
                    // same user is still found. Only the first match is removed.
                    if(teamMemberModel.getUserID().equals(teamMemberList.get(i).getUserID())){
                        teamMemberList.remove(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 加载LoadingLayout
     */
    private void initLoadingLayout(){
        // The null guard builds the wrapper and its listeners only once.
        if(loadingLayout == null){
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_filtrate_member_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry and empty views behave the same: hide the clickable view and
                    // request again.
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 请求数据
     */
    private void requestData(){
        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // On success the display data is cast to the members result, which holds the
                    // leader, admin and normal lists separately.
                    TeamGetMembersResult.TeamGetMembersResultData teamMembers = (TeamGetMembersResult.TeamGetMembersResultData) modelBinding.getDisplayData();
                    HttpUserModel teamLeader = teamMembers.getTeamLeader();
                    if (teamLeader != null) {
                        // Every row gets the same section label and is tagged with its role, and
                        // roles are added leader first, then admins, then normal members.
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox, getResources().getString(R.string.practice_function_team_member), teamLeader, TeamMemberType.PositionType.Leader));
                    }
                    List<HttpUserModel> teamAdmins = teamMembers.getTeamAdmins();
                    if (teamAdmins != null && teamAdmins.size() != 0) {
                        for (int i = 0; i < teamAdmins.size(); i++) {
                            HttpUserModel teamAdmin = teamAdmins.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox, getResources().getString(R.string.practice_function_team_member), teamAdmin, TeamMemberType.PositionType.Admin));
                        }
                    }
                    List<HttpUserModel> teamNormals = teamMembers.getTeamMembers();
                    if (teamNormals != null && teamNormals.size() != 0) {
                        for (int i = 0; i < teamNormals.size(); i++) {
                            HttpUserModel teamNormal = teamNormals.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox, getResources().getString(R.string.practice_function_team_member), teamNormal, TeamMemberType.PositionType.Normal));
                        }
                    }
                    teamMemberAdapter.notifyDataSetChanged();
                    // A count of 0 means the team has no leader, admins or members, so the empty
                    // view is shown in place of the list.
                    if (teamMemberAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // On failure the display data's text becomes the toast message, and the
                    // clickable view offers a retry.
                    ToastUtil.show(TeamLogFiltrateMemberActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
