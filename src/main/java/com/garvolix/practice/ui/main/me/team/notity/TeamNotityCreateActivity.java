/*
 * Composes a notice and sends it to the team that opened this screen and to any other checked
 * teams. The grid lists every team from TeamChatTable, and only the launching team is checked at
 * the start. Tapping a cell toggles one team, and the select-all box rebuilds every row as checked
 * or unchecked. isCurrentTeamSelect follows the launching team's check state and decides both
 * where that team's ID goes in the ID string and whether a result is returned. On a successful
 * save, the returned notice is stored in TeamNotifyTable, a practice refresh broadcast is sent,
 * and the screen closes.
 */
package com.garvolix.practice.ui.main.me.team.notity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.db.team.TeamNotifyTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.notity.adapter.TeamNotifyCreateAdapter;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;

import java.util.List;

public class TeamNotityCreateActivity extends BaseActivity {

    private CheckBox cb_checked_all;
    private GridView gv_teams_checked_container;

    private EditText notity_title_et, notity_content_et;
    private Button notity_submit_btn;

    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Loaded once in setGroupSend; select-all rebuilds the grid rows from this list.
     */
    private List<TeamChatModel> teamList;
    private TeamChatTable teamChatTable;
    private TeamNotifyCreateAdapter teamNotifyCheckAdapter;

    //当前团队id
    private String teamID;
    //判断当前团队是否选中
    private boolean isCurrentTeamSelect = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_team_notity_create_layout);
        initTitleBar();
        // Must run before setGroupSend and clickCreateNotify, because it binds the views they use
        // and reads the teamID that setGroupSend compares against.
        initContentView();
        setGroupSend();
        clickCreateNotify();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_notity_create_title,
                DefaultTitleBarFragment.newInstance(new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setResult(1010);
                                finish();
                            }
                        }).setTitleRes(R.string.shixi_notity_create_text)));
    }

    private void initContentView() {
        notity_title_et = (EditText) findViewById(R.id.notity_title_et);
        notity_content_et = (EditText) findViewById(R.id.notity_content_et);
        notity_submit_btn = (Button) findViewById(R.id.notity_submit_btn);
        cb_checked_all = (CheckBox) findViewById(R.id.cb_checked_all);
        gv_teams_checked_container = (GridView) findViewById(R.id.gv_teams_checked_container);
        teamID = getIntent().getStringExtra("teamID");
        // Only attaches the listener here. teamList stays null until setGroupSend runs, and the
        // listener's null check covers that.
        checkAll();
    }

    /**
     * 添加已加入的团队
     */
    private void setGroupSend() {
        teamChatTable = new TeamChatTable(this);
        teamNotifyCheckAdapter = new TeamNotifyCreateAdapter(this);
        //将返回的所有团队显示在界面
        teamList = teamChatTable.queryByAllTeam();
        for (TeamChatModel teamChatModel : teamList) {
            // Only the launching team starts checked; all other teams start unchecked.
            if (teamID.equals(teamChatModel.getTeamID())) {
                teamNotifyCheckAdapter.addModel(new TeamNotifyCreateAdapter.TeamNotifyCreateModel(true, teamChatModel));
            } else {
                teamNotifyCheckAdapter.addModel(new TeamNotifyCreateAdapter.TeamNotifyCreateModel(false, teamChatModel));
            }
        }
        gv_teams_checked_container.setAdapter(teamNotifyCheckAdapter);
        gv_teams_checked_container.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamNotifyCreateAdapter.TeamNotifyCreateModel teamNotifyCreateModel = teamNotifyCheckAdapter.getItem(position);
                //取反
                teamNotifyCreateModel.setChecked(!teamNotifyCreateModel.isChecked());
                // Tapping the launching team's cell keeps isCurrentTeamSelect in step with that
                // cell's new state.
                if (teamNotifyCreateModel.getTeamChatModel().getTeamID().equals(teamID)) {
                    if (teamNotifyCreateModel.isChecked()) {
                        isCurrentTeamSelect = true;
                    } else {
                        isCurrentTeamSelect = false;
                    }
                }
                teamNotifyCheckAdapter.notifyDataSetChanged();
                // Unchecking any team clears select-all. Checking the last unchecked team does not
                // set it again.
                if (!teamNotifyCreateModel.isChecked()) {
                    cb_checked_all.setChecked(false);
                }
            }
        });
    }

    /**
     * 全选，全选时需要重新绑定
     */
    private void checkAll() {
        cb_checked_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read inside the click handler, so this is the box's state after the click.
                boolean isChecked = cb_checked_all.isChecked();
                if (isChecked) {
                    if (teamList != null && teamList.size() > 0) {
                        // Rows are rebuilt from teamList, which discards earlier per-cell toggles.
                        // With a missing or empty list, nothing changes.
                        teamNotifyCheckAdapter.clearModel();
                        for (TeamChatModel teamChatModel : teamList) {
                            teamNotifyCheckAdapter.addModel(new TeamNotifyCreateAdapter.TeamNotifyCreateModel(true, teamChatModel));
                            teamNotifyCheckAdapter.notifyDataSetChanged();
                            isCurrentTeamSelect = true;
                        }
                    }
                } else {
                    if (teamList != null && teamList.size() > 0) {
                        teamNotifyCheckAdapter.clearModel();
                        for (TeamChatModel teamChatModel : teamList) {
                            teamNotifyCheckAdapter.addModel(new TeamNotifyCreateAdapter.TeamNotifyCreateModel(false, teamChatModel));
                            teamNotifyCheckAdapter.notifyDataSetChanged();
                            isCurrentTeamSelect = false;
                        }
                    }
                }

            }

        });
    }

    private void clickCreateNotify() {
        notity_submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotices();
            }
        });
    }

    private void saveNotices() {
        // Builds a comma-separated list of the checked teams' IDs, with the launching team placed
        // last.
        String teamUUIDs = "";

        boolean isSelected = false;
        List<TeamNotifyCreateAdapter.TeamNotifyCreateModel> teamNotifyCreateModels = teamNotifyCheckAdapter.getModels();
        for (TeamNotifyCreateAdapter.TeamNotifyCreateModel teamNotifyCreateModel : teamNotifyCreateModels) {
            if (teamNotifyCreateModel.isChecked()) {
                isSelected = true;
                // The launching team is skipped here and added once below, depending on
                // isCurrentTeamSelect.
                if (!teamID.equals(teamNotifyCreateModel.getTeamChatModel().getTeamID())) {
                    teamUUIDs += teamNotifyCreateModel.getTeamChatModel().getTeamID() + ",";
                }
            }
        }

        // Example: with teams A and B checked, the loop gives "A,B,". If launching team T is
        // selected, this yields "A,B,T"; otherwise the trailing comma is cut to give "A,B".
        if (isCurrentTeamSelect) {
            teamUUIDs += teamID;
        } else {
            if (!"".equals(teamUUIDs)) {
                teamUUIDs = teamUUIDs.substring(0, teamUUIDs.length() - 1);
            }
        }

        String notityTitle = notity_title_et.getText().toString();
        String notityContent = notity_content_et.getText().toString();
        // Checks run in the order title, content, selection, so only the first problem is shown.
        // Selection passes if any row is checked.
        if (StringUtils.isEmpty(notityTitle)) {
            ToastUtil.show(this, "请输入标题");
        } else if (StringUtils.isEmpty(notityContent)) {
            ToastUtil.show(this, "请输入内容");
        } else if (!isSelected) {
            ToastUtil.show(this, "请选择您要群发的团队");
        } else {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogFragment.ProgressDialog(this);
                progressDialog.setTextRes(R.string.please_wait_text);
            }
            progressDialog.show();
            String userUUID = UserConfig.getInstance(this).getUserID();
            String publisher = UserConfig.getInstance(this).getUserName();
            TeamApiClient.getInstance().saveGroupNotice(this, userUUID, teamUUIDs, notityTitle, notityContent, publisher, new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    progressDialog.dismiss();
                    if (isSuccess) {
                        // The reply's display data is the created notice. It is marked unread
                        // ("0") before being passed back and stored locally.
                        TeamNotifyModel teamNotifyModel = (TeamNotifyModel) modelBinding.getDisplayData();
                        teamNotifyModel.setIsRead("0");
                        Intent intent = new Intent();
                        intent.putExtra("teamNotifyModel", teamNotifyModel);
                        TeamNotifyTable teamNotifyTable = new TeamNotifyTable(TeamNotityCreateActivity.this);
                        teamNotifyTable.insert(teamNotifyModel);
                        // A result is set only when the launching team was a target. Otherwise the
                        // caller gets no RESULT_CODE_TEAM_CREATE_NOTICE and adds no row.
                        if (isCurrentTeamSelect) {
                            setResult(CommonUtil.RESULT_CODE_TEAM_CREATE_NOTICE, intent);
                        }
                        // The broadcast carries the launching team's ID even when that team was
                        // not selected.
                        sendPracticeBroadcastReceiver(PracticementFragment.PRACTICE_REFRESH_TYPE_UPDATE, teamID);
                        finish();
                    } else {
                        ToastUtil.show(TeamNotityCreateActivity.this, "创建公告失败");
                    }
                }
            });
        }
    }

    /**
     * 刷新实习界面
     */
    private void sendPracticeBroadcastReceiver(String ref, String teamID) {
        // The refresh type and team ID travel as extras on a SchoolShixi team update.
        Intent intent = new Intent();
        intent.putExtra("refresh_type", ref);
        intent.putExtra(PracticementFragment.TEAM_ID, teamID);
        UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.SchoolShixi, intent);
    }
}
