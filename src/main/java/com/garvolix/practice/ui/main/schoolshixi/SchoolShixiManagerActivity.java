/*
 * Shows a team's practice management menu as a list of rows, each opening a related screen for the
 * team passed in through the intent. onCreate sets up the title bar, a loading overlay and the
 * list, then builds the rows from the leader and admin flags, the school role bits and the team's
 * chat mark. Tapping a row starts the activity class stored in that row, passing the team ID and
 * whatever flags that screen needs. Two rows hold state that changes later: background chat-engine
 * threads report the group's message-block state through handler, and EventBus "update" events
 * refresh the manager row's red point.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IGroup;
import com.sm.lib.chat.IGroupManager;
import com.sm.lib.chat.IMessage;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.AppManager;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.message.chat.ChatActivity;
import com.garvolix.practice.ui.main.me.team.create.MeTeamShowActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.practice.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.practice.ui.main.me.team.logsummary.TeamLogSummaryActivity;
import com.garvolix.practice.ui.main.me.team.logsummary.TeamLogSummaryRatingActivity;
import com.garvolix.practice.ui.main.me.team.manager.TeamManagerActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityActivity;
import com.garvolix.practice.ui.main.practice.apply.ApplyStudentActivity;
import com.garvolix.practice.ui.main.practice.apply.ApplyTeacherActivity;
import com.garvolix.practice.ui.main.practice.sign.PracticeSignRecordListActivity;
import com.garvolix.practice.ui.main.practice.sign.SchoolShixiSignDetailActivity;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

public class SchoolShixiManagerActivity extends BaseActivity {
    private DefaultTitleBarFragment titleFragment;
    private LoadingLayout loadingLayout;
    private ListView listview;

    /**
     * Team read from the "teamChatModel" intent extra in initData; nearly every method
     * dereferences it, so it must be present before initData builds the rows.
     */
    private TeamChatModel teamChatModel;
    private MeTeamCreateAdapter createAdapter;
    /**
     * Kept so later events can change the red point of the existing row; it stays null unless the
     * leader/admin branch of setAdapterModel ran.
     */
    private MeTeamCreateAdapter.MeTeamCreateModel teamManagerModel;
    /**
     * The single message-block row that handler updates; it is only created for an admin who is
     * not the leader and whose team has a chat group.
     */
    private MeTeamCreateAdapter.MeTeamCreateModel teamMessageBlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolshixi_manager);

        // Registers for EventBus delivery to onEventMainThread; it is paired with the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);

        // Order matters: initData uses listview from initContentView and hides loadingLayout from
        // initLoadingView, so both must run first.
        initTitleBar();
        initLoadingView();
        initContentView();
        initData();
    }

    /**
     * EventBus calls this on the main thread for each posted TeamChatModel. Only events tagged
     * exactly "update" are applied; null events and any other tag are ignored.
     */
    public void onEventMainThread(TeamChatModel returnTeamChatModel){
        if(returnTeamChatModel == null){
            return;
        }
        String tag = returnTeamChatModel.getTag();
        if(StringUtils.isEmpty(tag) || !tag.equals("update")){
            return;
        }
        // The secondary college fields are copied only when the manager row exists, so a
        // non-leader, non-admin user's teamChatModel is not updated. The red point shows while the
        // code is empty, which matches the rule in getTeamManagerModel.
        if(teamManagerModel != null){
            teamChatModel.setSecondaryCollegeCode(returnTeamChatModel.getSecondaryCollegeCode());
            teamChatModel.setSecondaryCollegeName(returnTeamChatModel.getSecondaryCollegeName());
            String secondaryCollegeCode = teamChatModel.getSecondaryCollegeCode();
            if(StringUtils.isEmpty(secondaryCollegeCode)) {
                teamManagerModel.setDisplayRedPoint(true);
            }else{
                teamManagerModel.setDisplayRedPoint(false);
            }
        }
        // Runs even when teamManagerModel is null, redrawing the list with any changes made
        // elsewhere.
        createAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    private void initTitleBar() {
        if (titleFragment == null) {
            // The fragment is built once; a later call reuses it and only replaces it into the
            // container again.
            titleFragment = DefaultTitleBarFragment.newInstance(
                    new Builder()
                            .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                            .setTitleRes(R.string.schoolshixi_manager_text)
                            .setLeftOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SchoolShixiManagerActivity.this.finish();
                                }
                            }));
        }
        replaceFragment(R.id.fl_schoolshixi_manager_title, titleFragment);
    }

    private void initLoadingView() {
        if (loadingLayout == null) {
            // Wraps the content container so the overlay can cover the list; it stays visible
            // until initData has added the rows and calls hideLoading.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_schoolshixi_manager_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        listview = (ListView) findViewById(R.id.lv_list);
    }

    private void initData() {
        // The menu depends on this extra. If it is missing, setAdapterModel fails on its first
        // getLeader call.
        teamChatModel = (TeamChatModel) getIntent().getSerializableExtra("teamChatModel");

        // The adapter is attached before any rows exist; setAdapterModel fills it and calls
        // notifyDataSetChanged at the end.
        createAdapter = new MeTeamCreateAdapter(SchoolShixiManagerActivity.this);
        listview.setAdapter(createAdapter);
        createAdapter.setOnActionListener(new MeTeamCreateAdapter.OnActionListener() {
            @Override
            public void onAddMember() {

            }

            @Override
            public void onGetMember() {

            }

            @Override
            public void onGetMemberDetail(String userID) {

            }

            @Override
            public void getTeamLocation(float lng, float lat, String location) {

            }

            @Override
            public void blockTeamMessage(final String groupID, final boolean isCheck){
                // The chat engine calls run off the main thread. On failure the row is set back to
                // its previous block state through the handler.
                new Thread(){
                    public void run(){
                        try{
                            IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(SchoolShixiManagerActivity.this);
                            IGroupManager groupManager = chatEngine.getGroupManager();
                            if(isCheck){
                                groupManager.blockGroupMessage(groupID);
                            }else{
                                groupManager.unblockGroupMessage(groupID);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                            // A failure reports the opposite of the requested state, so handler's
                            // what == 1 case returns the switch to its old position. For example,
                            // if blocking (isCheck true) throws, the row is set back to unblocked.
                            handler.obtainMessage(1, !isCheck).sendToTarget();
                        }
                    }
                }.start();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Team fields are read once per tap and shared by all branches below.
                MeTeamCreateAdapter.MeTeamCreateModel teamModel = createAdapter.getItem(position);
                String teamID = teamChatModel.getTeamID();
                boolean isLeader = teamChatModel.getLeader();
                String teamName = teamChatModel.getTeamName();

                // Rows with no class, such as the Line separator, do nothing when tapped. The
                // branches compare simple class names, not Class objects.
                Class<?> clazz = teamModel.getClazz();
                if (clazz != null) {
                    Intent intent = new Intent();
                    if (clazz.getSimpleName().equals(SchoolShixiSignDetailActivity.class.getSimpleName())) {
                        Intent logIntent = new Intent(SchoolShixiManagerActivity.this, SchoolShixiSignDetailActivity.class);
                        logIntent.putExtra("teamID", teamID);
                        startActivity(logIntent);

                    }else if (clazz.getSimpleName().equals(PracticeSignRecordListActivity.class.getSimpleName())) {
                        intent.setClass(SchoolShixiManagerActivity.this, PracticeSignRecordListActivity.class);
                        intent.putExtra("teamID", teamID);
                        startActivity(intent);

                    }else if (clazz.getSimpleName().equals(TeamNotityActivity.class.getSimpleName())) {
                        intent.putExtra("teamID", teamID);
                        intent.putExtra("isLeader", isLeader);
                        intent.putExtra("isAdmin", teamChatModel.getAdmin());
                        intent.setClass(SchoolShixiManagerActivity.this, TeamNotityActivity.class);
                        // Started for a result so the notice screen can report back with
                        // CommonUtil.RESULT_CODE_TEAM_NOTICE.
                        startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_NOTICE);
                        
                    }else if (clazz.getSimpleName().equals(TeamLogActivity.class.getSimpleName())) {
                        Intent logIntent = new Intent(SchoolShixiManagerActivity.this, TeamLogActivity.class);
                        logIntent.putExtra("teamID", teamID);
                        logIntent.putExtra("isAdmin", teamChatModel.getAdmin());
                        logIntent.putExtra("isLeader", isLeader);
                        logIntent.putExtra("teamName", teamName);
                        startActivity(logIntent);

                    } else if (clazz.getSimpleName().equals(MeTeamShowActivity.class.getSimpleName())) {
                        // This is the only branch that passes the whole team model as well as its
                        // ID.
                        intent.putExtra("TeamModel", teamChatModel);
                        intent.putExtra("teamID", teamID);
                        intent.setClass(SchoolShixiManagerActivity.this, clazz);
                        startActivity(intent);

                    } else if (clazz.getSimpleName().equals(TeamMemberActivity.class.getSimpleName())) {
                        Intent teamMemberIntent = new Intent(SchoolShixiManagerActivity.this, TeamMemberActivity.class);
                        teamMemberIntent.putExtra("teamID", teamID);
                        startActivityForResult(teamMemberIntent, CommonUtil.RESULT_CODE_TEAM_MEMBER);

                    } else if (clazz.getSimpleName().equals(TeamManagerActivity.class.getSimpleName())) {
                        // Passes 100 both as an extra and as the request code, so the manager
                        // screen can answer with the same value.
                        intent.putExtra("resultCode", 100);
                        intent.putExtra("teamID", teamID);
                        intent.setClass(SchoolShixiManagerActivity.this, clazz);
                        startActivityForResult(intent, 100);

                    } else if (clazz.getSimpleName().equals(ApplyStudentActivity.class.getSimpleName())) {
                        intent.putExtra("teamID", teamID);
                        intent.setClass(SchoolShixiManagerActivity.this, ApplyStudentActivity.class);
                        startActivity(intent);

                    } else if (clazz.getSimpleName().equals(ApplyTeacherActivity.class.getSimpleName())) {
                        intent.putExtra("teamID", teamID);
                        intent.setClass(SchoolShixiManagerActivity.this, ApplyTeacherActivity.class);
                        startActivity(intent);

                    } else if (clazz.getSimpleName().equals(TeamLogSummaryActivity.class.getSimpleName())) {
                        Intent logIntent = new Intent(SchoolShixiManagerActivity.this, TeamLogSummaryActivity.class);
                        logIntent.putExtra("teamID", teamID);
                        logIntent.putExtra("isAdmin", teamChatModel.getAdmin());
                        logIntent.putExtra("isLeader", isLeader);
                        logIntent.putExtra("teamName", teamName);
                        startActivity(logIntent);

                    } else if (clazz.getSimpleName().equals(TeamLogSummaryRatingActivity.class.getSimpleName())) {
                        Intent logIntent = new Intent(SchoolShixiManagerActivity.this, TeamLogSummaryRatingActivity.class);
                        logIntent.putExtra("teamID", teamID);
                        logIntent.putExtra("isAdmin", teamChatModel.getAdmin());
                        logIntent.putExtra("isLeader", isLeader);
                        logIntent.putExtra("teamName", teamName);
                        startActivity(logIntent);

                    }else if (clazz.getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                        // The chat row exists only when chatMark is 1; startTeamChat also needs a
                        // non-empty group ID.
                        if(teamChatModel != null){
                            startTeamChat();
                        }
                    }
                }
            }
        });
        setAdapterModel();
        loadingLayout.hideLoading();
    }

    /**
     * Opens the team's group chat. An empty group ID means nothing happens.
     */
    private void startTeamChat() {
        String groupId = teamChatModel.getTeamGroupID();
        if (!StringUtils.isEmpty(groupId)) {
            // If a ChatActivity is already in the app's activity stack, this screen and that chat
            // are both finished first, so the new chat starts without the old one underneath.
            if (AppManager.getAppManager().findActivity(ChatActivity.class)) {
                finish();
                AppManager.getAppManager().finishActivity(ChatActivity.class);
            }

            Intent intent = new Intent(SchoolShixiManagerActivity.this, ChatActivity.class);
            intent.putExtra("chatID", groupId);
            // The chat type is passed as the enum constant's name, so the receiving side must
            // parse it by name.
            intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_GROUP.name());
            startActivity(intent);
        }
    }

    /**
     * Builds the list in display order. Leader or admin gets: sign records, notices, logs, an
     * optional show row, members, manager, summary rating. Anyone else gets: own sign-in, notices,
     * logs, an optional show row, members, summary. Each row's class is what onItemClick
     * dispatches on.
     */
    private void setAdapterModel() {
        boolean isLeader = teamChatModel.getLeader();
        boolean isAdmin = teamChatModel.getAdmin();

        if (isLeader || isAdmin) {
            createAdapter.addModel(getTeachSignModel());
            createAdapter.addModel(getTeamNotifyModel());
            createAdapter.addModel(getTeamLogModel());

            SchoolHttpModel schoolHttpModel = SLApplication.getApplication().getSchoolHttpModel();
            if (schoolHttpModel != null) {
                // The show row is added only when bit 0 of the school role is set. For example,
                // role 3 gives 3 & 1 = 1 and the row is added; role 2 gives 0 and it is not. With
                // no school model, the row is never added.
                if ((schoolHttpModel.getRole() & 1) != 0) {
                    createAdapter.addModel(getTeamShowModel());
                }
            }

            createAdapter.addModel(getTeamMemberModel());
            createAdapter.addModel(getTeamManagerModel());
            createAdapter.addModel(getShixiSummaryRatingMdodel());

        } else {
            createAdapter.addModel(getSignModel());
            createAdapter.addModel(getTeamNotifyModel());
            createAdapter.addModel(getTeamLogModel());

            SchoolHttpModel schoolHttpModel = SLApplication.getApplication().getSchoolHttpModel();
            if (schoolHttpModel != null) {
                if ((schoolHttpModel.getRole() & 1) != 0) {
                    createAdapter.addModel(getTeamShowModel());
                }
            }
            createAdapter.addModel(getTeamMemberModel());
            createAdapter.addModel(getShixiSummaryMdodel());
        }

        // The chat section is added only for leader or admin and only when chatMark is exactly 1:
        // first a Line separator, then the chat row.
        if(isLeader || isAdmin){
            if (teamChatModel.getChatMark() == 1) {
                createAdapter.addModel(new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.Line));
                createAdapter.addModel(getShixiChatModel());
                final String groupID = teamChatModel.getTeamGroupID();
                // The block row is for an admin who is not the leader and whose team has a chat
                // group. A leader, or a team with an empty group ID, gets no block row and starts
                // no thread.
                if(!isLeader && !StringUtils.isEmpty(groupID)) {
                    // Fetch the group's current block state from the server and report it to the handler
                    new Thread() {
                        public void run() {
                            try {
                                IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(SchoolShixiManagerActivity.this);
                                IGroupManager groupManager = chatEngine.getGroupManager();
                                // The server copy is written to the local store before its blocked
                                // flag is read. Any failure is only printed, so the block row
                                // keeps its default state.
                                IGroup group = groupManager.getGroupFromServer(groupID);
                                groupManager.createOrUpdateLocalGroup(group);
                                boolean msgBlocked = group.getMsgBlocked();
                                Message message = new Message();
                                message.obj = msgBlocked;
                                message.what = 1;
                                // what = 1 with a Boolean obj is the format handler expects. The
                                // handler runs on the main thread, so this message is handled only
                                // after onCreate returns. By then getMessageBlock below has
                                // assigned teamMessageBlock.
                                handler.sendMessage(message);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    createAdapter.addModel(getMessageBlock(groupID));
                }
            }
        }

        createAdapter.notifyDataSetChanged();
    }
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Case 1 carries the block state in msg.obj. Both setAdapterModel's server fetch
                // and blockTeamMessage's failure path send it.
                case 1:
                    boolean msgBlocked = (Boolean)msg.obj;
                    teamMessageBlock.setBlock(msgBlocked);
                    createAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    private MeTeamCreateAdapter.MeTeamCreateModel getSignModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.schoolshixi_sign_text, SchoolShixiSignDetailActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getTeachSignModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.team_look_sign_text, PracticeSignRecordListActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getTeamNotifyModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.schoolshixi_notice_text, TeamNotityActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getTeamLogModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.schoolshixi_log_text, TeamLogActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getTeamShowModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_show, MeTeamShowActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getTeamMemberModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_team_member, TeamMemberActivity.class);
    }

    /**
     * The row is created once and reused. Each call recomputes the red point from the team's
     * secondary college code: shown when the code is empty, hidden otherwise.
     */
    private MeTeamCreateAdapter.MeTeamCreateModel getTeamManagerModel() {
        if(teamManagerModel == null){
            teamManagerModel = new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText,
                    R.string.practice_function_team_manage, TeamManagerActivity.class);
        }
        if(teamChatModel != null){
            String secondaryCollegeCode = teamChatModel.getSecondaryCollegeCode();
            if(StringUtils.isEmpty(secondaryCollegeCode)) {
                teamManagerModel.setDisplayRedPoint(true);
            }else{
                teamManagerModel.setDisplayRedPoint(false);
            }
        }
        return teamManagerModel;
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getShixiApplyModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_apply, ApplyStudentActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getShixiApprovalMdodel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_approval, ApplyTeacherActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getShixiSummaryMdodel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_summary, TeamLogSummaryActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getShixiSummaryRatingMdodel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_summary_rating, TeamLogSummaryRatingActivity.class);
    }

    private MeTeamCreateAdapter.MeTeamCreateModel getShixiChatModel() {
        return new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.ContentText, R.string.practice_function_chat, ChatActivity.class);
    }

    /**
     * The row is created once. Later calls return the same instance and ignore their groupID
     * argument. handler and blockTeamMessage both work on this instance through teamMessageBlock.
     */
    private MeTeamCreateAdapter.MeTeamCreateModel getMessageBlock(String groupID) {
        if(teamMessageBlock == null){
            teamMessageBlock = new MeTeamCreateAdapter.MeTeamCreateModel(MeTeamCreateAdapter.ViewType.MessageBlock, R.string.team_detail_block_message, groupID, true, false);
        }
        return teamMessageBlock;
    }


}
