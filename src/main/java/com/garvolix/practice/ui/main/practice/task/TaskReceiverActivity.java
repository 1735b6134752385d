/*
 * Lets the user choose who receives a task: the whole team, or a hand-picked set of members. The
 * team, the earlier selection map and the two flags come in on the launching intent. The screen
 * shows two radio buttons above a member list that is loaded once from the server during onCreate.
 * Clicking a row adds or removes that member in the map, keyed by user ID, and the adapter redraws
 * every check box from that same map. Confirm returns both flags and the map with result code
 * 1016, but only when the team option is set or at least one member is picked.
 */
package com.garvolix.practice.ui.main.practice.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersResult;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择任务接收人：整个团队（群发）或指定成员，结果码1016带回isSelf、isAssign和members
 */
public class TaskReceiverActivity extends BaseActivity {
    /**
     * Read from the intent's "teamModel" extra, and later dereferenced without a check when the
     * view is built and when members are requested, so the launching intent has to supply it.
     */
    private TeamChatModel teamModel;
    /** 已选成员，按用户ID */
    private HashMap<String, HttpUserModel> memberMaps;
    /**
     * Once either radio button is clicked, isSelf and isAssign are always opposites. Both stay
     * false when the intent carried neither extra, and the confirm check rejects that state.
     */
    private boolean isSelf;
    private boolean isAssign;
    private RadioButton reciver_self_rb;
    private RadioButton reciver_assign_rb;
    private ListView member_list_lv;
    private ReceiverAdapter receiverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_task_receiver);
        Intent intent = getIntent();
        teamModel = (TeamChatModel) intent.getSerializableExtra("teamModel");
        memberMaps = (HashMap<String, HttpUserModel>) intent.getSerializableExtra("members");
        // The cast yields null when the extra is missing. An empty map replaces it so the later
        // containsKey, put and remove calls never meet null.
        if (memberMaps == null) {
            memberMaps = new HashMap<String, HttpUserModel>();
        }
        isSelf = intent.getBooleanExtra("isSelf", false);
        isAssign = intent.getBooleanExtra("isAssign", false);
        // This order is needed because the member callback fills receiverAdapter, which
        // initContentView creates before requestData runs.
        initTitleBar();
        initContentView();
        requestData();
    }

    private void initTitleBar() {
        Builder builder = new Builder();
        builder.setTitleText("选择接收人").setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TaskReceiverActivity.this.finish();
            }
        }).setRightItemTextRes(R.string.team_confirm_text).setRightOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Blocks confirm unless the team option is chosen or assign mode has picks. For
                // example, isAssign true with an empty map shows the prompt and returns nothing.
                if (!isSelf && !(isAssign && memberMaps.size() > 0)) {
                    ToastUtil.show(TaskReceiverActivity.this, "请选择接受人");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("isSelf", isSelf);
                intent.putExtra("isAssign", isAssign);
                intent.putExtra("members", memberMaps);
                setResult(1016, intent);
                finish();
            }
        });
        replaceFragment(R.id.fl_practice_task_receiver_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        reciver_self_rb = (RadioButton) findViewById(R.id.reciver_self_rb);
        // Uses teamModel's name as the format argument of the "whole team" label.
        reciver_self_rb.setText(getString(R.string.shixi_task_receive_self, teamModel.getTeamName()));
        reciver_assign_rb = (RadioButton) findViewById(R.id.reciver_assign_rb);
        member_list_lv = (ListView) findViewById(R.id.member_list_lv);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves both buttons and derives both flags from the clicked view's
                // ID, so any ID other than the team button means assign mode.
                isSelf = v.getId() == R.id.reciver_self_rb;
                isAssign = !isSelf;
                // Pushes the new flags back onto both buttons and sets the list's visibility to
                // match.
                resetReceiverType();
            }
        };
        reciver_self_rb.setOnClickListener(onClickListener);
        reciver_assign_rb.setOnClickListener(onClickListener);
        receiverAdapter = new ReceiverAdapter(this);
        member_list_lv.setAdapter(receiverAdapter);
        member_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HttpUserModel userModel = receiverAdapter.getItem(position);
                // Each click toggles the member: an ID already in the map is removed, and a new
                // one is stored with its model.
                if (memberMaps.containsKey(userModel.getUserID())) {
                    memberMaps.remove(userModel.getUserID());
                } else {
                    memberMaps.put(userModel.getUserID(), userModel);
                }
                // Redraws the rows so each check box reflects the updated map.
                receiverAdapter.notifyDataSetChanged();
            }
        });
        // Applies the incoming flags before any click, so a reopened screen shows the earlier
        // choice.
        resetReceiverType();
    }

    /** 群发时隐藏成员列表 */
    private void resetReceiverType() {
        reciver_self_rb.setChecked(isSelf);
        reciver_assign_rb.setChecked(isAssign);
        member_list_lv.setVisibility(isAssign ? View.VISIBLE : View.GONE);
    }

    private void requestData() {
        TeamApiClient.getInstance().getMembers(this, teamModel.getTeamID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // On success the display data is cast to the member result type.
                    TeamGetMembersResult.TeamGetMembersResultData teamMembers = (TeamGetMembersResult.TeamGetMembersResultData) modelBinding.getDisplayData();
                    List<HttpUserModel> users = new ArrayList<HttpUserModel>();
                    // The list is built as leader first, then admins, then ordinary members. Any
                    // group that comes back null is skipped.
                    if (teamMembers.getTeamLeader() != null) {
                        users.add(teamMembers.getTeamLeader());
                    }
                    if (teamMembers.getTeamAdmins() != null) {
                        users.addAll(teamMembers.getTeamAdmins());
                    }
                    if (teamMembers.getTeamMembers() != null) {
                        users.addAll(teamMembers.getTeamMembers());
                    }
                    // 发布人自己不在接收人里
                    String userID = UserConfig.getInstance(TaskReceiverActivity.this).getUserID();
                    // Clears the adapter first, so a repeated callback replaces the rows instead
                    // of adding duplicates.
                    receiverAdapter.clearModel();
                    for (HttpUserModel user : users) {
                        // Compares against the logged-in user's ID so the publisher never appears
                        // as a selectable row.
                        if (!user.getUserID().equals(userID)) {
                            receiverAdapter.addModel(user);
                        }
                    }
                    receiverAdapter.notifyDataSetChanged();
                } else {
                    // On failure the display data's text is shown as the error message.
                    ToastUtil.show(TaskReceiverActivity.this, modelBinding.getDisplayData().toString());
                }
            }
        });
    }

    /**
     * 成员行：勾选框、姓名
     */
    class ReceiverAdapter extends DefaultAdapter<HttpUserModel> {

        ReceiverAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are, and both child views are looked up again on
            // every bind.
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_item_practice_task_receiver, parent, false);
            }
            HttpUserModel userModel = getItem(position);
            ((CheckBox) convertView.findViewById(R.id.receiver_cb)).setChecked(memberMaps.containsKey(userModel.getUserID()));
            ((TextView) convertView.findViewById(R.id.tv_username)).setText(userModel.getUserName());
            return convertView;
        }
    }
}
