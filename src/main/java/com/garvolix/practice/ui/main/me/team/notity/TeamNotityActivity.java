/*
 * Shows a team's notices in a paged pull-to-refresh list and lets leaders or admins create and
 * delete them. onCreate reads the team ID and the leader and admin flags from the launching intent
 * before it builds the title bar, bottom menu and loading wrapper, because the menu and the
 * long-press handler depend on those flags. requestData fetches one page through TeamApiClient
 * with this activity as the listener. callBack then appends the returned models to the adapter and
 * stores the server's total count for the team in TeamChatTable. Replies from the detail and
 * create screens update the list in place, and leaving the screen hands the team ID back to the
 * caller.
 */
package com.garvolix.practice.ui.main.me.team.notity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.notify.TeamNotifyBinding;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.notity.adapter.TeamNotifyAdapter;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamNotityActivity extends RefreshListViewActivity<TeamNotifyModel> {

    /**
     * Set once from the launching intent in getBundleData. The two flags below decide whether the
     * create menu item and long-press deletion are offered.
     */
    private String teamID;
    private boolean isLeader;
    private boolean isAdmin;
    /**
     * Built lazily by getAdapter; the other methods use this field directly.
     */
    private TeamNotifyAdapter adapter;
    private LoadingLayout loadingLayout;

    private ProgressDialogFragment.ProgressDialog progressDialog;

    /**
     * Sent with every page request but reassigned only when page 1 is requested, so pages 2, 3 and
     * later send the same value as the first page.
     */
    private String beginTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());

        // Must run before initBottomMenu, which reads isLeader and isAdmin to decide whether to
        // offer the create item.
        getBundleData();

        initTitleBar();

        initBottomMenu();

        initLoadingView();

        // The wrapper is created, and starts in its loading state, before onInitView receives it.
        onInitView(loadingLayout);
    }

    private void initTitleBar(){
        replaceFragment(R.id.fl_me_team_notify_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backActivity();
                    }
                }).setTitleRes(R.string.shixi_notify_text)));
    }

    private void initBottomMenu() {
        ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
        // Members who are neither leader nor admin get an empty menu list.
        if (isLeader || isAdmin) {
            menuTypes.add(BottomMenuOpeator.BottomMenuType.Notity_Create);
        }
        BottomMenuOpeator menuOperator = new BottomMenuOpeator(this, menuTypes,
                findViewById(R.id.bottom_menu_view), (LinearLayout) findViewById(R.id.bottom_menu_ll));
        menuOperator.showBottomMenuOpeator();
        menuOperator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
            @Override
            public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
                if (bottomMenuType == BottomMenuOpeator.BottomMenuType.Notity_Create) {
                    Intent notityCreateIntent = new Intent();
                    notityCreateIntent.putExtra("teamID", teamID);
                    notityCreateIntent.setClass(TeamNotityActivity.this, TeamNotityCreateActivity.class);
                    // The create screen replies under this same code, and onActivityResult matches
                    // it to insert the new notice at the top.
                    startActivityForResult(notityCreateIntent, CommonUtil.RESULT_CODE_TEAM_CREATE_NOTICE);
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through backActivity so the caller receives the team ID. The event is
        // then reported as not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backActivity();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void backActivity() {
        // Both the title-bar back button and the hardware back key end here, returning the team ID
        // under RESULT_CODE_TEAM_NOTICE.
        Intent intent = new Intent();
        intent.putExtra(PracticementFragment.TEAM_ID, teamID);
        setResult(CommonUtil.RESULT_CODE_TEAM_NOTICE, intent);
        finish();
    }

    private void initLoadingView() {
        // Guarded so that a repeat call keeps the first wrapper and its listeners.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_me_team_notify_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reload and empty-view taps behave the same: hide the prompt, clear the rows
                    // and request again, with false meaning it is not a pull-down refresh.
                    loadingLayout.hideClickView();
                    adapter.clearModel();
                    requestData(false);
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    adapter.clearModel();
                    requestData(false);
                }
            });
            loadingLayout.showLoading();
        }
    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_notify_layout;
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // Adds 10dip of padding on the left and right, a 2-pixel divider in app_bg_color2 and a
        // white background.
        getRefreshListView().getRefreshableView().setPadding(getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip),
                0, getResources().getDimensionPixelSize(R.dimen.app_margin_10_dip), 0);
        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
        getRefreshListView().getRefreshableView().setDividerHeight(2);
        getRefreshListView().getRefreshableView().setBackgroundResource(R.color.white);
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The tapped model is passed serialized. onActivityResult handles the reply only
                // when its result code equals this request code.
                intent.putExtra("content", (Serializable)adapter.getItem(position));
                intent.setClass(TeamNotityActivity.this, TeamNotityDetailActivity.class);
                startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_NOTICE);
            }
        });
        getRefreshListView().getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Only leaders or admins get the delete dialog on a long press. For others it
                // returns false, so the press is not consumed.
                if (isLeader || isAdmin) {
                    showDeleteDialog(adapter.getItem(position));
                    return true;
                }
                return false;
            }
        });
    }

    private void getBundleData() {
        Intent intent = getIntent();
        // A missing teamID extra leaves the field null, and missing flags default to false.
        teamID = intent.getStringExtra("teamID");
        isLeader = intent.getBooleanExtra("isLeader", false);
        isAdmin = intent.getBooleanExtra("isAdmin", false);
    }

    @Override
    public DefaultAdapter<TeamNotifyModel> getAdapter() {
        if (adapter == null) {
            adapter = new TeamNotifyAdapter(this);
            // The adapter's own delete action opens the same confirmation dialog as a long press.
            adapter.setOnActionNotifyListener(new TeamNotifyAdapter.OnActionNotifyListener() {
                @Override
                public void onDeleteClick(TeamNotifyModel teamNotifyModel) {
                    showDeleteDialog(teamNotifyModel);
                }
            });
        }
        return adapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
    	//首先将时间设置成当前时间，加载下一页的时候用到
    	if(getPage() == 1){
    		// Only page 1 takes a fresh timestamp. For example, when page 2 is loaded it reuses
    		// the value captured when page 1 was fetched.
    		beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
    	}
        // Page size comes from the shared HttpConfig. Because this activity is passed as the
        // listener, the reply arrives in callBack.
        int pageSize = HttpConfig.getInstance().getPageSize();
        TeamApiClient.getInstance().getNotify(this, teamID, beginTimeStamp, getPage(), pageSize, this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The base class handles the response first; everything below runs only on success.
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            TeamNotifyBinding teamNotifyBinding = (TeamNotifyBinding) modelBinding;
            List<TeamNotifyModel> displayData = teamNotifyBinding.getDisplayData();
            // resetAdapter is given the size of this page before the page's models are appended.
            resetAdapter(displayData.size());
            adapter.addModels(displayData);
            adapter.notifyDataSetChanged();
            resetLoadingView();
            // The server's total count, not the number of rows shown, is written to the local team
            // table for teamID.
            int totalCount = teamNotifyBinding.getTotalCount();
            TeamChatTable chatTable = new TeamChatTable(this);
            chatTable.updateTeamNoticeCount(teamID, totalCount);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Reply from the detail screen: the notice with the matching ID gets its read flag and
    	// read count copied over. The loop stops at the first match, and an ID not in the list
    	// changes nothing.
    	if(requestCode == CommonUtil.RESULT_CODE_TEAM_NOTICE && resultCode == CommonUtil.RESULT_CODE_TEAM_NOTICE){
    		TeamNotifyModel teamNotifyModel = (TeamNotifyModel) data.getSerializableExtra("teamNotifyModel");
    		List<TeamNotifyModel> models = adapter.getModels();
    		for (TeamNotifyModel item : models) {
    			if (item.getNoticeID().equals(teamNotifyModel.getNoticeID())) {
    				item.setIsRead(teamNotifyModel.getIsRead());
    				item.setReadedNum(teamNotifyModel.getReadedNum());
    				break;
    			}
			}
    		adapter.notifyDataSetChanged();
    	}
    	
    	if(requestCode == CommonUtil.RESULT_CODE_TEAM_CREATE_NOTICE && resultCode == CommonUtil.RESULT_CODE_TEAM_CREATE_NOTICE){
			TeamNotifyModel teamNotifyModel = (TeamNotifyModel) data.getSerializableExtra("teamNotifyModel");
			// Reply from the create screen: the new notice goes to position 0, so it appears first
			// without a reload.
			adapter.addModel(0, teamNotifyModel);
			adapter.notifyDataSetChanged();
			resetLoadingView();
    	}
    }

    private void showDeleteDialog(final TeamNotifyModel teamNotifyModel) {
        HintDialog dialog = new HintDialog(this);
        // Cancelling does nothing; only confirming starts the delete request.
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                delNotice(teamNotifyModel);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(R.string.team_notify_delete_hint_text, 0, false);
    }

    private void delNotice(final TeamNotifyModel teamNotifyModel) {
        // The progress dialog is created once and reused for later deletes.
        if (progressDialog == null) {
            progressDialog = new ProgressDialogFragment.ProgressDialog(this);
            progressDialog.setTextRes(R.string.please_wait_text);
        }
        progressDialog.show();
        TeamApiClient.getInstance().delNotice(this, teamNotifyModel.getNoticeID(), new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Dismissed before the outcome is checked, so it also closes on failure.
                progressDialog.dismiss();
                if (isSuccess) {
                    adapter.removeModel(teamNotifyModel);
                    // After the removal, every remaining row has its delete state turned off.
                    for (TeamNotifyModel model : adapter.getModels()) {
                        model.setShowDelete(false);
                    }
                    adapter.notifyDataSetChanged();
                    resetLoadingView();
                    // Tells the practice screen to update for this team.
                    sendPracticeBroadcastReceiver(PracticementFragment.PRACTICE_REFRESH_TYPE_UPDATE, teamID);
                } else {
                    ToastUtil.show(TeamNotityActivity.this, "删除公告失败");
                }
            }
        });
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
