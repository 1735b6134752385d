/*
 * Shows a team's administrators in a grid followed by an add cell, and opens TeamAdminAddActivity
 * to add more. onCreate sets the layout, builds the title bar and loading overlay, then reads
 * teamID from the launch intent, starts the member request and creates the grid adapter. When the
 * add screen returns RESULT_CODE_TEAM_ADMIN, the grid is cleared and the admins are fetched again.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamMemberAdapter;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.GridViewForScrollView;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.List;

/**
 * 班级管理的管理员界面
 *
 */
public class TeamAdminActivity extends BaseActivity {
    private LoadingLayout loadingLayout;
    private String teamID;
    private MeTeamMemberAdapter memberAdapter;
    /**
     * The launch intent is kept and reused to start the add screen, so it carries the original
     * extras along with teamID.
     */
    private Intent intent;
    /**
     * Last admin list received; its size is the grid position of the add cell.
     */
    private List<HttpUserModel> teamAdmins;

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
        // The request starts before initContentView creates memberAdapter, and the callback uses
        // that adapter, so the callback must not run before initContentView returns.
        getAdminMembers();
        initContentView();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_manager_admin_layout;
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
                R.id.fl_team_admin_title,
                DefaultTitleBarFragment
                        .newInstance(new Builder()
                                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                                .setLeftOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                }).setTitleRes(R.string.team_admin_text)));
    }

    /**
     * 初始化内容
     */
    private void initContentView() {
        GridViewForScrollView memberGrideView = (GridViewForScrollView) findViewById(R.id.gv_grid);
        memberAdapter = new MeTeamMemberAdapter(this);
        memberGrideView.setAdapter(memberAdapter);
        memberGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the last cell after the admins is the "add" item
                if (teamAdmins != null && teamAdmins.size() == position) {
                    intent.putExtra("teamID", teamID);
                    intent.setClass(TeamAdminActivity.this, TeamAdminAddActivity.class);
                    // The same constant is used as request code here and as the result code the
                    // add screen sets on success.
                    startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_ADMIN);
                }
            }
        });
    }

    /**
     * 初始化加载页面
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    // The retry overlay refetches the members without clearing the adapter first.
                    getAdminMembers();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 获取成员列表
     */
    private void getAdminMembers() {
        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> binding, boolean result) {
                if (result) {
                    // The loading overlay is hidden on any successful response, even when the data
                    // is null.
                    loadingLayout.hideLoading();
                    TeamGetMembersResult.TeamGetMembersResultData displayData = (TeamGetMembersResult.TeamGetMembersResultData) binding.getDisplayData();
                    if (displayData != null) {
                        if (displayData.getTeamAdmins() != null) {
                            teamAdmins = displayData.getTeamAdmins();
                            memberAdapter.addModels(teamAdmins);
                        }
                        // The null entry is the add cell placed after the admins, matching the
                        // position test in the click listener.
                        memberAdapter.addModel(null);
                        memberAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtil.show(TeamAdminActivity.this, binding.getDisplayData().toString());
                    // Shows the overlay whose reload listener retries the request.
                    loadingLayout.showClickView();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request and result codes must match, so a cancelled add screen leaves the grid as
        // it is.
        if (requestCode == CommonUtil.RESULT_CODE_TEAM_ADMIN && resultCode == CommonUtil.RESULT_CODE_TEAM_ADMIN) {
            loadingLayout.showLoading();
            // Cleared first because getAdminMembers only appends, so the reloaded list would
            // otherwise follow the old one.
            memberAdapter.clearModel();
            getAdminMembers();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
