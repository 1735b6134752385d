/*
 * Shows a team's practice logs as a paged list, with locally stored drafts placed ahead of logs
 * fetched from the server. The adapter list runs: draft title, drafts, a Line10 separator when
 * both sections exist, log title, server logs. draftCount and isHasLog record which of these parts
 * are present, and every insert or removal computes its index from them. requestData fetches a
 * page, and callBack rebuilds the list on page 1 or appends rows on later pages. onEventMainThread
 * rebuilds only the draft section, and results from the create, filter and detail screens patch
 * the list or restart the query.
 */
package com.garvolix.practice.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamLogModel;
import com.garvolix.practice.db.team.TeamLogTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getPracticeLog.GetPracticeLogBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamLogActivity extends RefreshListViewActivity<TeamLogAdapter.MeTeamLogModel> {
	
	private LoadingLayout loadingLayout;
	private TeamLogAdapter logAdapter;
	
	private String teamID; 
	public static final String TEAMID = "teamID";
	public static final String LOG_TYPE = "logType";
	/**
	 * Set to the current time when page 1 is requested and reused for later pages, so every page
	 * of one load is queried against the same moment.
	 */
	private String beginTimeStamp = "";
	/**
	 * Comma-separated user IDs sent as the user filter. It is empty for leaders and admins unless
	 * the filter screen picks members.
	 */
	private String userIDs = "";
	/**
	 * Comma-separated log types. It starts as "0,1,2" and is replaced by whatever the filter
	 * screen returns, which may be empty.
	 */
	private String logType = "0,1,2";
	/**
	 * Date-only filter bounds; requestData widens them to the start and end of the day.
	 */
	private String beginTime = "";
	private String endTime = "";
	private List<HttpUserModel> teamMemberModels = new ArrayList<HttpUserModel>();
	private ArrayList<String> logTypes = new ArrayList<String>();
	private TeamLogTable teamLogTable;
	private String teamName;
	private boolean isLeader;//当前是不是创建人
	private boolean isAdmin;//是否是管理员
	/**
	 * Number of draft rows shown after the draft title; 0 means the draft section is absent. All
	 * index arithmetic below relies on it matching the adapter.
	 */
	private int draftCount = 0;
	
	private boolean isHasLog = false;//是否已有日志
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_team_log_layout);
		// Registration lets onEventMainThread receive TeamLogModel events; onDestroy unregisters.
		EventBus.getDefault().register(this);
		teamLogTable = new TeamLogTable(this);
		// Must run before initView, because initBottomMenu reads isLeader and isAdmin to choose
		// its menu items.
		getBundleData();
		initView();
	}
	
	private void getBundleData() {
		Intent intent = getIntent();
		teamID = intent.getStringExtra(TEAMID);
		teamName = intent.getStringExtra("teamName");
		isLeader = intent.getBooleanExtra("isLeader",false);//当前是不是创建人
		isAdmin = intent.getBooleanExtra("isAdmin",false);//是否是管理员
		// Ordinary members send only their own user ID, while leaders and admins start with no
		// user filter.
		if(!isLeader && !isAdmin){
			userIDs = UserConfig.getInstance(this).getUserID();
		}else{
			userIDs = "";
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * Rebuilds the draft section in place and leaves the server rows alone. Example with 2 drafts
	 * shown and server logs present: the title is removed, then 3 rows, leaving the log title at
	 * index 0. A new query returning 3 drafts then puts the title at 0, the drafts at 1 to 3 and
	 * the separator at 4.
	 */
	public void onEventMainThread(TeamLogModel model){
		try {
			if(draftCount != 0){
				// After removing the draft title, the loop runs draftCount times, plus once more for
				// the separator when server logs are shown.
				// Any exception from the adapter is caught below and only printed.
				logAdapter.removeModel(0);//移除 理想日志草稿的文字提示
				for(int i=(isHasLog?draftCount:draftCount-1);i>=0;i--){
					logAdapter.removeModel(0);//移除以前的草稿内容
				}
			}
			List<TeamLogModel> draftList = teamLogTable.queryByTeamID(teamID);
			// With no drafts left, only draftCount is reset and no separator is added, so the log
			// title stays first.
			if(draftList != null && draftList.size()>0){
				logAdapter.addModel(0, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Title, R.string.team_log_draft));
				draftCount = draftList.size();
				for(int i=0;i<draftList.size();i++){
					logAdapter.addModel(i+1, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, draftList.get(i), false));
				}
				if(isHasLog){
					logAdapter.addModel(draftCount+1, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
				}
			}else{
				draftCount = 0;
			}
			logAdapter.notifyDataSetChanged();
			resetLoadingView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Order matters here: loadingLayout is only assigned in initLoadingLayout, and onInitView
	 * receives it.
	 */
	public void initView() {
		initTitleBar();
		initBottomMenu();
		initLoadingLayout();
		onInitView(loadingLayout);
	}

	private void initTitleBar() {
		Builder mBuilder = new Builder();
		mBuilder.setTitleRes(R.string.shixi_log_text)
		.setLeftItemLeftImageRes(R.drawable.icon_back_black)
		.setLeftOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		replaceFragment(R.id.fl_team_log_title, DefaultTitleBarFragment.newInstance(mBuilder));
	}

	private void initBottomMenu() {
		ArrayList<BottomMenuOpeator.BottomMenuType> menuTypes = new ArrayList<BottomMenuOpeator.BottomMenuType>();
		// Only leaders and admins get the filter action; everyone can write a log.
		if(isLeader || isAdmin){
			menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_SELECT);
			menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_WRITE);
		}else{
			menuTypes.add(BottomMenuOpeator.BottomMenuType.LOG_WRITE);
		}
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuTypes,findViewById(R.id.bottom_menu_view), (LinearLayout)findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {
			
			@Override
			public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType bottomMenuType) {
				if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_SELECT){//筛选
					Intent intent = new Intent();
					intent.putExtra(TEAMID, teamID);
					intent.setClass(TeamLogActivity.this, TeamLogFiltrateActivity.class);
					// The same constant serves as the request code here and as the expected result
					// code in onActivityResult.
					startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_FILTRATE);
				}else if(bottomMenuType == BottomMenuOpeator.BottomMenuType.LOG_WRITE){//写日志
					Intent intent = new Intent();
					intent.putExtra(TEAMID, teamID);
					intent.setClass(TeamLogActivity.this, TeamLogCreateActivity.class);
					startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_CREATE);
				}
			}
		});
	}
	
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_content));
			// Both the retry view and the empty view restart from page 1 as a pull-down refresh.
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					loadingLayout.hideClickView();
					setPage(1);
					requestData(true);
				}
			});
			loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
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
	
	
	
	@Override
	public void initRefreshView() {
		super.initRefreshView();
		getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_gray_line_color));
		getRefreshListView().getRefreshableView().setDividerHeight(1);
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Title and separator rows carry no TeamLogModel, so taps on them do nothing.
				TeamLogAdapter.MeTeamLogModel item = getAdapter().getItem(position);
				final TeamLogModel teamLogModel = item.getTeamLogModel();
				if(teamLogModel!=null){
					boolean draft = teamLogModel.isDraft();
					Intent intent = new Intent();
					intent.putExtra("teamLogModel", teamLogModel);
					if(draft){
						// Drafts open the editor under the create request code, so a saved draft
						// comes back through the same branch as a new log.
						intent.setClass(TeamLogActivity.this, TeamLogEditActivity.class);
						intent.putExtra("isDraft",draft);
						startActivityForResult(intent,CommonUtil.RESULT_CODE_TEAM_LOG_CREATE);
					}else{
						intent.setClass(TeamLogActivity.this, TeamLogDetailActivity.class);
						intent.putExtra("teamName",teamName);
						intent.putExtra("isLeader",isLeader);
						intent.putExtra("isAdmin",isAdmin);
						startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL);
					}
					
				}
			}
			
		});
		getRefreshListView().getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// Returning true only when a dialog is shown consumes the long press. Title and
				// separator rows return false.
				boolean isShowDeleteDialog = false;
				TeamLogAdapter.MeTeamLogModel item = getAdapter().getItem(position);
				final TeamLogModel teamLogModel = item.getTeamLogModel();
				if(teamLogModel!=null){
					isShowDeleteDialog = true;
					final String logUUID = teamLogModel.getLogUUID();
					final boolean draft = teamLogModel.isDraft();
					HintDialog dialog = new HintDialog(TeamLogActivity.this);
					dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
						
						@Override
						public void onConfirm() {
							if(draft){//删除草稿日志
								// A draft exists only locally. It is deleted from the table, and
								// the draft section is then rebuilt through onEventMainThread.
								teamLogTable.delete(teamLogModel);
								TeamLogActivity.this.onEventMainThread(teamLogModel);
							}else{//服务器删除日志
								// Server logs are removed by the adapter position captured when
								// the long press happened.
								delPracticeLog(position,logUUID);
							}
						}

						@Override
						public void onCancel() {
						}
					});
					dialog.show(R.string.team_log_delete_hint,0, false);
				}
				return isShowDeleteDialog;
			}
		});
	}
	
	/**
	 * Once the server confirms, the row is removed. If it was the last server log, the now-empty
	 * log section is removed too.
	 */
	private void delPracticeLog(final int position,String logUUID){
		TeamApiClient.getInstance().delPracticeLog(this, logUUID, new UIListener() {
			
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if(isSuccess){
					DefaultAdapter<TeamLogAdapter.MeTeamLogModel> logAdapter = getAdapter();
					logAdapter.removeModel(position);
					// Without drafts, a count of 1 means only the log title remains, at index 0.
					if(draftCount == 0 && logAdapter.getCount()==1){
						isHasLog = false;
						logAdapter.removeModel(0);
					}
					// With drafts, a count of draftCount+3 means only the draft title, the drafts,
					// the separator and the log title remain. With 2 drafts the count is 5, so
					// index 4 goes before index 3. Removing the higher index first keeps the lower
					// one in place.
					if(draftCount != 0 && logAdapter.getCount()==draftCount+3){
						isHasLog = false;
						logAdapter.removeModel(draftCount+2);//同时移除了title提示
						logAdapter.removeModel(draftCount+1);
					}
					logAdapter.notifyDataSetChanged();
					resetLoadingView();
				}else{
					// On failure the binding's display data is shown as a toast and the list is
					// left as it was.
					ToastUtil.show(TeamLogActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}
	
	@Override
	public DefaultAdapter<TeamLogAdapter.MeTeamLogModel> getAdapter() {
		// Created lazily. Other methods use the logAdapter field directly, and this is the only
		// place it is assigned.
		if(logAdapter == null){
			logAdapter = new TeamLogAdapter(this);
		}
		return logAdapter;
	}

	@Override
	public void requestData(boolean isDownRefresh) {
		// A new first page refreshes beginTimeStamp; later pages reuse it.
		if(getPage() == 1){
			beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		}
		// Date filters become full-day ranges: " 00:00:00" is appended to beginTime and "
		// 23:59:59" to endTime, and empty bounds stay empty strings.
		TeamApiClient.getInstance().getPracticeLog2(this, teamID, getPage(), beginTimeStamp, userIDs, logType, 
				StringUtils.isEmpty(beginTime)?"":(beginTime+" 00:00:00"), StringUtils.isEmpty(endTime)?"":(endTime+" 23:59:59"),this);
	}
	
	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		// Page 1 rebuilds from scratch. Drafts from the local table are added first, even when the
		// request failed, and server rows follow only on success.
		if(getPage()==1){
			logAdapter.clearModel();
			isHasLog = false;
			List<TeamLogModel> draftList = teamLogTable.queryByTeamID(teamID);
			if(draftList != null && draftList.size()>0){
				draftCount = draftList.size();
				logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Title, R.string.team_log_draft));
				for(int i=0;i<draftList.size();i++){
					logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, draftList.get(i), false));
				}
				logAdapter.notifyDataSetChanged();
				resetLoadingView();
			}else{
				draftCount = 0;
			}
		}
		if(isSuccess){
			GetPracticeLogBinding practiceLogBinding = (GetPracticeLogBinding) modelBinding;
			int totalPages = practiceLogBinding.getTotalPages();
			List<TeamLogModel> teamLogList = practiceLogBinding.getDisplayData();
			if(teamLogList != null && teamLogList.size()>0){
				if(getPage() == 1){
					// The separator goes between the sections only when drafts were added above.
					if(draftCount != 0){
						logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
					}
					isHasLog = true;
					logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Title, R.string.shixi_log_text));
				}
				for (TeamLogModel teamLogModel : teamLogList) {
					String pfComment = teamLogModel.getLogComment();
					// A log with a non-empty comment is flagged as rated for its row.
					boolean isPF = false;
					if(!StringUtils.isEmpty(pfComment)){
						isPF = true;
					}
					logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, teamLogModel, isPF));
				}
				logAdapter.notifyDataSetChanged();
				// For example, with totalPages 3, pages 1 and 2 advance the page and page 3 sets
				// hasMoreData to false. An empty page does neither.
				if(getPage()<totalPages){
					setPage(getPage()+1);
					setHasMoreData(true);
				}else{
					setHasMoreData(false);
				}
			}
			resetLoadingView();
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A new or saved log arrives: the server section is built if missing, the log is inserted
		// at its top, and then the drafts are rebuilt, since this result also returns from the
		// draft editor.
		if(requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_CREATE && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_CREATE){
			if(!isHasLog){
				isHasLog = true;
				if(draftCount!=0){
					logAdapter.addModel(draftCount+1, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Line10));
				}
				// Without drafts the log title goes to index 0. With 2 drafts the separator goes
				// to index 3 and the title to index 4.
				logAdapter.addModel(draftCount+(draftCount==0?0:2),  new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Title, R.string.shixi_log_text));
			}
			TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
			// The log lands just below the log title: index 1 without drafts, or draftCount+3 with
			// drafts, which is 5 for 2 drafts.
			logAdapter.addModel(draftCount+1+(draftCount==0?0:2), new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, teamLogModel, (StringUtils.isEmpty(teamLogModel.getLogComment())?false:true)));
			logAdapter.notifyDataSetChanged();
			resetLoadingView();
			// Runs after the insert, with isHasLog already true, so the separator is counted when
			// the old draft rows are removed.
			onEventMainThread(teamLogModel);
		}
		if(requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_FILTRATE && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_FILTRATE){
			teamMemberModels = (List<HttpUserModel>) data.getSerializableExtra("teamMemberModels");
			logTypes = (ArrayList<String>) data.getSerializableExtra("logTypes");
			beginTime = data.getStringExtra("beginTime");
			endTime =  data.getStringExtra("endTime");
			// The user and type filters are rebuilt from the chosen items. Example: user IDs 7 and
			// 9 give "7,9,", and the trailing comma is cut to give "7,9". If nothing is chosen,
			// the filter stays empty.
			userIDs = "";
			if(teamMemberModels != null && teamMemberModels.size() !=0){
				for (HttpUserModel httpUserModel : teamMemberModels) {
					userIDs += httpUserModel.getUserID()+",";
				}
				userIDs = userIDs.substring(0, userIDs.length()-1);
			}
			logType = "";
			if(logTypes != null && logTypes.size() != 0){
				for (String str : logTypes) {
					logType += str+",";
				}
				logType = logType.substring(0, logType.length()-1);
			}
			// The query restarts from page 1 with an empty list.
			setPage(1);
			logAdapter.clearModel();
			requestData(false);
		}
		if(requestCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL && resultCode == CommonUtil.RESULT_CODE_TEAM_LOG_DETAIL){
			// Only a changed log is patched. Its row is found by logUUID among Image rows,
			// receives the new model and rating flag, and the search stops at the first match.
			boolean isChange = data.getBooleanExtra("isChange", false);
			if(isChange){
				TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
				boolean isRating = !StringUtils.isEmpty(teamLogModel.getLogComment());
				int count = logAdapter.getCount();
				for (int i = 0; i < count; i++) {
					TeamLogAdapter.MeTeamLogModel item = logAdapter.getItem(i);
					if(item.getViewType() == TeamLogAdapter.ViewType.Image){
						TeamLogModel model = item.getTeamLogModel();
						String logUUID = model.getLogUUID();
						if(logUUID.equals(teamLogModel.getLogUUID())){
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
