/*
 * Shows the selected team's home list: a banner pager header, a profile prompt, and adapter rows
 * for the team title, an operator grid, a notice title and the latest notices. requestData picks
 * teamChatModel either from the server team list or from the local team table. The current team ID
 * saved in PreferenceConfig is preferred, otherwise the first team is used. setTeamView then
 * rebuilds the rows, and getTeamNotityList appends notice rows and restarts a ten-minute timer
 * whose finish calls setTeamView again. Broadcasts and EventBus events switch, reload or rename
 * the team, while the callBack and notityCallBack flags stop overlapping requests.
 */
package com.garvolix.practice.ui.main.schoolshixi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.db.team.TeamNotifyModel;
import com.garvolix.practice.db.team.TeamNotifyTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.base.TopBannerModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserBinding;
import com.garvolix.practice.network.http.team.notify.TeamNotifyBinding;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.getBanner.TopGetBannerBinding;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.job.InvRecPositionActivity;
import com.garvolix.practice.ui.main.jobshow.JobResumeShowActivity;
import com.garvolix.practice.ui.main.jobshow.model.AdvModel;
import com.garvolix.practice.ui.main.me.profile.MeProfileActivity;
import com.garvolix.practice.ui.main.me.team.MeTeamActivity;
import com.garvolix.practice.ui.main.me.team.create.TeamMemberActivity;
import com.garvolix.practice.ui.main.me.team.log.TeamLogActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityActivity;
import com.garvolix.practice.ui.main.me.team.notity.TeamNotityDetailActivity;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.ui.main.practice.sign.SchoolShixiSignDetailActivity;
import com.garvolix.practice.ui.main.practice.wait.PracticeWaitActivity;
import com.garvolix.practice.ui.main.schoolshixi.adapter.BannerAdapter;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiAdapter;
import com.garvolix.practice.ui.main.schoolshixi.adapter.SchoolShixiOperatorAdapter;
import com.garvolix.practice.utils.BaseTimer;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.ScrollPagerView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every list row is a MeSchoolShixiModel, which the inherited refresh-list base displays through
 * getAdapter and getHeaderView; the base also calls requestData and the loading, empty and
 * refresh-complete hooks used below.
 */
public class SchoolShixiFragment extends
		ShixiRefreshListViewFragment<SchoolShixiAdapter.MeSchoolShixiModel>{

	private RelativeLayout profile_rl;

	private List<TopBannerModel> bannerListData;

	private SchoolShixiAdapter shixiAdapter;
	/**
	 * Title and operator rows are created once and reused on every rebuild, so the EventBus
	 * handler can change them in place and redraw.
	 */
	private SchoolShixiAdapter.MeSchoolShixiModel teamTitleModel;
	private SchoolShixiAdapter.MeSchoolShixiModel teamOperatorModel;

	/**
	 * True when no team, banner or notice request is pending; requestData sets it false and each
	 * callback sets it back, and onResume only refetches while it is true.
	 */
	private boolean callBack = true;
	/**
	 * Cleared while a notice request is in flight so a rebuild during that time does not start a
	 * second one.
	 */
	private boolean notityCallBack = true;

	private TeamNotifyTable teamNotifyTable;
	private List<TeamNotifyModel> notifieList;

	private LinearLayout headerView;
	private ScrollPagerView advSPV;
	private ImageView profile_delete_iv;
	private PreferenceConfig preferenceConfig;
	private BaseTimer baseTimer;

	private TeamChatTable teamChatTable;
	private List<TeamChatModel> teamList;
	/**
	 * The team whose rows are shown; null means no team is selected and setTeamView draws nothing.
	 */
	private TeamChatModel teamChatModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		if (getActivity() != null){
			preferenceConfig = PreferenceConfig.getInstance(getActivity());
			// The profile prompt flag is set from the profile state on every creation; onInitView
			// reads it to decide the prompt's first visibility.
			boolean isPerfect = SLApplication.perfectProfile(getActivity());
			if (isPerfect){
				preferenceConfig.setShowProfile(false);
			}else {
				preferenceConfig.setShowProfile(true);
			}
		}
		teamChatTable = new TeamChatTable(getActivity());
		teamNotifyTable = new TeamNotifyTable(getActivity());
		// 600000 ms is ten minutes, with a tick every 1000 ms; only onFinish does any work.
		baseTimer = new BaseTimer(600000L,1000L);
	}

	/**
	 * EventBus delivers this on the main thread; only models tagged "update" act. The new team
	 * name goes into the title row and the current team, and the college code and name go into the
	 * current team. The operator list is then rebuilt so the Manager red point follows the new
	 * college code.
	 */
	public void onEventMainThread(TeamChatModel returnTeamChatModel){
		if (returnTeamChatModel != null){
			String tag = returnTeamChatModel.getTag();
			if (!StringUtils.isEmpty(tag)){
				if (tag.equals("update")){
					if (teamTitleModel != null){
						String teamName = returnTeamChatModel.getTeamName();
						teamTitleModel.setTitle(teamName);
						teamChatModel.setTeamName(teamName);
					}
					if (teamOperatorModel != null){
						teamChatModel.setSecondaryCollegeCode(returnTeamChatModel.getSecondaryCollegeCode());
						teamChatModel.setSecondaryCollegeName(returnTeamChatModel.getSecondaryCollegeName());
						List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels = getTeamOperatorListData();
						teamOperatorModel.setOperatorModels(operatorModels);
					}
					shixiAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the subscriber added in onCreate, and cancels the timer so its onFinish
		// cannot rebuild rows after the fragment is destroyed.
		EventBus.getDefault().unregister(this);
		baseTimer.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the prompt once the profile is complete, for example on returning from
		// MeProfileActivity.
		if(SLApplication.perfectProfile(getActivity())){
			if (profile_rl.getVisibility() == View.VISIBLE){
			profile_rl.setVisibility(View.GONE);
			}
		}
		// Refetches only when no request is pending and no teams are loaded yet; with teams
		// already in memory a resume changes nothing.
		if (callBack){
			if (teamList == null ){
				requestData(false);
			}else if (teamList.size() == 0){
				requestData(false);
			}
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getHeaderView() {
		// Inflated without a parent so the list base can attach it as the header; initAdvView
		// sizes the banner pager in it.
		headerView = (LinearLayout) getActivity().getLayoutInflater().inflate(
				R.layout.layout_item_find_master_header, null);
		initAdvView(headerView);
		return headerView;
	}

	@Override
	public void onInitView(View v) {
		super.onInitView(v);

		profile_rl = (RelativeLayout) v.findViewById(R.id.profile_rl);
		profile_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), MeProfileActivity.class);
				startActivity(intent);
			}
		});

		profile_delete_iv = (ImageView)v.findViewById(R.id.profile_delete_iv);
		profile_delete_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing the prompt also persists the choice so it stays hidden until onCreate
				// finds the profile still incomplete.
				profile_rl.setVisibility(View.GONE);
				preferenceConfig.setShowProfile(false);
			}
		});

		boolean isShowProfile = preferenceConfig.getShowProfile();
		if (isShowProfile){
			profile_rl.setVisibility(View.VISIBLE);
		}else {
			profile_rl.setVisibility(View.GONE);
		}

		// Together with the restart in getTeamNotityList this forms a polling loop: every ten
		// minutes the rows are rebuilt and notices fetched again.
		baseTimer.setOnTimerActionListener(new BaseTimer.OnTimerActionListener() {
			@Override
			public void onTick(long millisUntilFinished) {

			}

			@Override
			public void onFinish() {
				setTeamView();
			}
		});

		initUpdateBroadcastReceiver();

	}

	private void initUpdateBroadcastReceiver(){
		if (getActivity() != null && isAdded()){
			// Registers for the schoolShixiAction broadcast; the listener below branches on the
			// refresh_type extra.
			UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(), UpdateBroadcastReceiver.schoolShixiAction);
			UpdateBroadcastReceiver.getIntance().setOnPracticeRefreshUpdateListener(new UpdateBroadcastReceiver.OnRefreshTeamUpdateListener() {
				@Override
				public void callBack(Intent data) {
					try {
						// If the extra is absent, the equals calls below throw, the outer catch
						// absorbs it, and the broadcast has no effect.
						String refresh_type = data.getStringExtra("refresh_type");
						// Create and dissolve reload teams from the local table. The first team is
						// selected when none is selected yet or the selected one is gone. An empty table clears banners,
						// teams and notices and shows the empty view.
						if (refresh_type.equals(PracticementFragment.PRACTICE_REFRESH_TYPE_CREATE) ||
								refresh_type.equals(PracticementFragment.PRACTICE_REFRESH_TYPE_DISSOLVE)){
							teamList = teamChatTable.queryByAllTeam();
							if (teamList != null && teamList.size() > 0){
								// When the selected team still exists in the table, the rows are
								// left as they are.
								if (teamChatModel == null || teamChatTable.queryById(teamChatModel.getTeamID()) == null){
									teamChatModel = teamList.get(0);
									preferenceConfig.setCurrentTeamID(teamChatModel.getTeamID());
									setTeamView();
									hideLoadingView();
								}
							}else {
								if (bannerListData != null){
									bannerListData.clear();
								}
								if (teamList != null){
									teamList.clear();
								}
								if (notifieList != null){
									notifieList.clear();
								}
								teamChatModel = null;
								showLoadEmptyView();
							}
						} else if (refresh_type.equals(PracticementFragment.PRACTICE_REFRESH_TYPE_CHANGE)){
							// Change selects the given team from a fresh table lookup, saves it as
							// current and redraws; an empty ID does nothing.
							String teamID = data.getStringExtra(PracticementFragment.TEAM_ID);
							if (getActivity() != null && isAdded() && !StringUtils.isEmpty(teamID)){
								teamChatModel = new TeamChatTable(getActivity()).queryById(teamID);
								PreferenceConfig.getInstance(getActivity()).setCurrentTeamID(teamID);
								setTeamView();
							}
						} else if (refresh_type.equals(PracticementFragment.PRACTICE_REFRESH_TYPE_UPDATE)){
							try {
								// Waits one second on the thread delivering this callback before
								// comparing and rebuilding.
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							String teamID = data.getStringExtra(PracticementFragment.TEAM_ID);
							// Update redraws only when it concerns the shown team; with no team
							// selected this throws and the outer catch drops it.
							if (teamID.equals(teamChatModel.getTeamID())){
								setTeamView();
							}
						}
					}catch (Exception ex){
						ex.printStackTrace();
					}
				}
			});
		}
	}


	private void initAdvView(LinearLayout headerView) {
		advSPV = (ScrollPagerView) headerView.findViewById(R.id.spv_adv);
		ViewGroup.LayoutParams params = advSPV.getLayoutParams();
		// The pager is three eighths of the screen width tall, e.g. 1080 px wide gives 405 px.
		params.height = Tools.getDisplayWidth(getActivity()) * 3 / 8;
		advSPV.setLayoutParams(params);
	}

	@Override
	public DefaultAdapter<SchoolShixiAdapter.MeSchoolShixiModel> getAdapter() {
		// Created once and reused; setTeamView and the callbacks write into this same instance.
		if (shixiAdapter == null){
			shixiAdapter = new SchoolShixiAdapter(getActivity());
			shixiAdapter.setOnActionShixiListener(new SchoolShixiAdapter.OnActionShixiListener() {
				@Override
				public void onTitleClick(String title) {
					if (teamChatModel != null){
						if (title.equals(teamChatModel.getTeamName())){
							Intent intent = new Intent();
							intent.setClass(getActivity(), MeTeamActivity.class);
							startActivity(intent);
						} else if (title.equals(getString(R.string.schoolshixi_notice_text))){
							Intent intent = new Intent(getActivity(),TeamNotityActivity.class);
							intent.putExtra("teamID",teamChatModel.getTeamID());
							intent.putExtra("isLeader",teamChatModel.getLeader());
							intent.putExtra("isAdmin",teamChatModel.getAdmin());
							startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_NOTICE);
						}
					}
				}

				@Override
				public void onOperatorSubClick(SchoolShixiOperatorAdapter.SchoolShixiOperatorModel operatorModel) {
					// Each operator cell is identified by its name resource; every branch does
					// nothing when no team is selected.
					if (operatorModel.getNameRes() == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Sign.getNameRes()){
						if (teamChatModel != null){
							Intent intent = new Intent(getActivity(), SchoolShixiSignDetailActivity.class);
							intent.putExtra("isLeader",teamChatModel.getLeader());
							intent.putExtra("isAdmin",teamChatModel.getAdmin());
							intent.putExtra(PracticementFragment.TEAM_ID,teamChatModel.getTeamID());
							startActivity(intent);
						}
					}
					if (operatorModel.getNameRes() == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Member.getNameRes()){
						if (teamChatModel != null){
							Intent teamIntent = new Intent(getActivity(),TeamMemberActivity.class);
							teamIntent.putExtra("teamID",teamChatModel.getTeamID());
							startActivity(teamIntent);
							}
					}
					if (operatorModel.getNameRes() == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Log.getNameRes()){
						if (teamChatModel != null){
							Intent logIntent = new Intent(getActivity(),TeamLogActivity.class);
							logIntent.putExtra("teamID",teamChatModel.getTeamID());
							logIntent.putExtra("isAdmin",teamChatModel.getAdmin());
							logIntent.putExtra("isLeader",teamChatModel.getLeader());
							logIntent.putExtra("teamName", teamChatModel.getTeamName());
							startActivity(logIntent);
						}
					}
					if (operatorModel.getNameRes() == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Manager.getNameRes()){
						if (teamChatModel != null){
							Intent manageIntent = new Intent(getActivity(),SchoolShixiManagerActivity.class);
							manageIntent.putExtra("teamChatModel",teamChatModel);
							startActivity(manageIntent);
						}
					}
					if (operatorModel.getNameRes() == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Wait.getNameRes()){
						if (teamChatModel != null){
							Intent waitIntent = new Intent(getActivity(),PracticeWaitActivity.class);
							waitIntent.putExtra("teamID",teamChatModel.getTeamID());
							startActivity(waitIntent);
						}
					}
				}

				@Override
				public void onNotityItemClick(TeamNotifyModel teamNotifyModel) {
					Intent intent = new Intent();
					intent.putExtra("content",teamNotifyModel);
					intent.setClass(getActivity(), TeamNotityDetailActivity.class);
					startActivityForResult(intent, CommonUtil.RESULT_CODE_TEAM_NOTICE);
				}
			});
		}
		return shixiAdapter;
	}

	@Override
	public void requestData(boolean downRefresh) {
		// Online, a pull-down with a team already selected refreshes banners and rebuilds rows,
		// and any other request fetches the team list. Offline, the local team table is used.
		if (Tools.isNetworkConnected(getActivity())){
			callBack = false;
			if (downRefresh){
				if (teamChatModel == null){
					getTeamList();
				}else {
					getBannerList();
					setTeamView();
				}
			}else {
				getTeamList();
			}
		}else {
			teamList = teamChatTable.queryByAllTeam();
			String currentTeamID = preferenceConfig.getCurrentTeamID();
			// Offline with an empty local table nothing changes, including the loading view.
			if (teamList != null && teamList.size() > 0){
				if (!StringUtils.isEmpty(currentTeamID)){
					teamChatModel = teamChatTable.queryById(currentTeamID);
					if (teamChatModel == null){
						teamChatModel = teamList.get(0);
						preferenceConfig.setCurrentTeamID(teamChatModel.getTeamID());
					}
				}else {
					teamChatModel = teamList.get(0);
					preferenceConfig.setCurrentTeamID(teamChatModel.getTeamID());
				}
				setTeamView();
				hideLoadingView();
			}
		}
	}

	private void getTeamList(){
		TeamApiClient.getInstance().getByUser(getActivity(), "", new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				// Every callback in this class reports refresh completion first, whether it
				// succeeded or not.
				refreshComplete(isDownRefresh());

				if (isSuccess) {
					TeamGetByUserBinding teamBinding = (TeamGetByUserBinding)modelBinding;
					teamList = teamBinding.getTeamChatModels();
					if (teamList != null && teamList.size() > 0){
						// The saved team is looked up in the local table rather than in the
						// fetched list; if it is not found, the first fetched team is selected and
						// saved.
						String currentTeamID = preferenceConfig.getCurrentTeamID();
						if (!StringUtils.isEmpty(currentTeamID)){
							teamChatModel = teamChatTable.queryById(currentTeamID);
							if (teamChatModel == null){
								teamChatModel = teamList.get(0);
								preferenceConfig.setCurrentTeamID(teamChatModel.getTeamID());
							}
						}else {
							teamChatModel = teamList.get(0);
							preferenceConfig.setCurrentTeamID(teamChatModel.getTeamID());
						}
						setTeamView();
						hideLoadingView();
					}else{
						showLoadEmptyView();
					}
				}else {
					if (getActivity() != null && modelBinding != null){
						ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
					}
					hideLoadingView();
				}
				// Banners are requested after every team response, success or failure.
				callBack = true;
				getBannerList();
			}
		});
	}

	/**
	 * Rebuilds five rows in order: spacer, team title, operator grid, spacer, notice title. Notice
	 * rows are appended later by getTeamNotityList, and nothing happens when no team is selected.
	 */
	private void setTeamView(){
		if (teamChatModel != null){
			shixiAdapter.clearModel();
			shixiAdapter.addModel(new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Line10));
			shixiAdapter.addModel(setTeamTitleModel(teamChatModel.getTeamName()));
			shixiAdapter.addModel(setTeamOperatorModel());
			shixiAdapter.addModel(new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Line10));
			shixiAdapter.addModel(new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Title,R.string.schoolshixi_notice_text,R.string.more_text));
			shixiAdapter.notifyDataSetChanged();
			// While an earlier notice request is still pending, that request appends its results
			// to the rows just rebuilt.
			if (notityCallBack){
				getTeamNotityList();
			}
		}
	}

	private SchoolShixiAdapter.MeSchoolShixiModel setTeamTitleModel(String teamName){
		if (teamTitleModel == null){
			teamTitleModel = new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Title,teamName,R.string.practice_team_change);
		}
		teamTitleModel.setTitle(teamName);
		return teamTitleModel;
	}

	private SchoolShixiAdapter.MeSchoolShixiModel setTeamOperatorModel(){
		List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels = getTeamOperatorListData();
		if (teamOperatorModel == null){
			teamOperatorModel = new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Operator,operatorModels);
		}else {
			teamOperatorModel.setOperatorModels(operatorModels);
		}
		return teamOperatorModel;
	}

	/**
	 * Builds one cell per manager type in enum order. Wait is included only for a leader or admin.
	 * Only Manager can carry a red point, and only for a leader or admin whose team has no college
	 * code. Example: a plain member gets every type except Wait, all without red points.
	 */
	private List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> getTeamOperatorListData(){
		List<SchoolShixiOperatorAdapter.SchoolShixiOperatorModel> operatorModels = new ArrayList<>();
		for (SchoolShixiOperatorAdapter.SchoolShixiManagerType managerType : SchoolShixiOperatorAdapter.SchoolShixiManagerType.values()){
			SchoolShixiOperatorAdapter.SchoolShixiOperatorModel operatorModel = new SchoolShixiOperatorAdapter.SchoolShixiOperatorModel();
			operatorModel.setImageRes(managerType.getImageRes());
			operatorModel.setNameRes(managerType.getNameRes());
			boolean isLeader = teamChatModel.getLeader();
			boolean isAdmin = teamChatModel.getAdmin();
			if ((isLeader || isAdmin) && managerType == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Manager){
				String secondaryCollegeCode = teamChatModel.getSecondaryCollegeCode();
				if (StringUtils.isEmpty(secondaryCollegeCode)){
					operatorModel.setDisplayRedPoint(true);
				}else {
					operatorModel.setDisplayRedPoint(false);
				}
			}else {
				operatorModel.setDisplayRedPoint(false);
			}
			if (managerType == SchoolShixiOperatorAdapter.SchoolShixiManagerType.Wait){
				if (isLeader || isAdmin){
					operatorModels.add(operatorModel);
				}
			}else {
				operatorModels.add(operatorModel);
			}
		}
		return operatorModels;
	}

	private void getBannerList() {
		// The college name comes from the cached school JSON. It stays empty when nothing is
		// cached or parsing fails, and the empty name is still sent.
		String collegeName = "";
		String schoolHttpModel = PreferenceConfig.getInstance(SLApplication.getApplication()).getSchoolHttpModel();
		if (!StringUtils.isEmpty(schoolHttpModel)){
			try {
				Gson gson = new Gson();
				SchoolHttpModel httpModel = gson.fromJson(schoolHttpModel, SchoolHttpModel.class);
				collegeName = httpModel.getCollegeName();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		TopApiClient.getInstance().getBanner(getActivity(), collegeName, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				refreshComplete(isDownRefresh());

				if (isSuccess) {
					TopGetBannerBinding bannerBinding = (TopGetBannerBinding) modelBinding;
					bannerListData = bannerBinding.getDisplayData();
					// An empty or failed response leaves the pager showing its previous pages.
					if (bannerListData != null && bannerListData.size() > 0){
						if (getActivity() != null){
							requestAdvData(bannerListData);
						}
					}
				} else {
					Log.i(SchoolShixiFragment.class.getSimpleName(),"获取banner失败");
				}
				callBack = true;
			}
		});
	}

	/**
	 * banner数据处理
	 *
	 */
	private void requestAdvData(final List<TopBannerModel> bannerModels) {
		// Old pages are removed first so repeated refreshes do not stack banners.
		advSPV.removeAllViews();
		final LinearLayout pageLL = (LinearLayout) headerView
				.findViewById(R.id.ll_page);
		List<AdvModel> advList = new ArrayList<>();
		for (int i = 0; i < bannerModels.size(); i++) {
			TopBannerModel bannerModel = bannerModels.get(i);
			advList.add(new AdvModel("", bannerModel.getImageUrl()));
		}
		BannerAdapter advAdapter = new BannerAdapter(getActivity(),
				advSPV, advList, pageLL);
		advSPV.setAdapter(advAdapter);
		advAdapter.setOnItemOnClickListerer(new BannerAdapter.OnImageItemOnClickListerer() {
			@Override
			public void toDetail(int position) {
				// Positions index the list passed to this call, which the adapter was built from
				// in the same order.
				TopBannerModel bannerModel = bannerModels.get(position);
				int itemType = bannerModel.getItemType();
				String title = bannerModel.getTitle();
				Intent intent = new Intent();
				// itemType 1 opens JobResumeShowActivity with the link URL and title, 2 opens
				// PublicJobShowActivity with the title, 3 opens InvRecPositionActivity, and any
				// other value does nothing.
				if (itemType == 1) {
					intent.putExtra("url", bannerModel.getLinkUrl());
					intent.putExtra("title", title);
					intent.setClass(getActivity(),
							JobResumeShowActivity.class);
					startActivity(intent);
				} else if (itemType == 2) {
					Intent publicIntent = new Intent(getActivity(),
							PublicJobShowActivity.class);
					publicIntent.putExtra("title", title);
					startActivity(publicIntent);
				} else if (itemType == 3) {
					startActivity(new Intent(getActivity(),
							InvRecPositionActivity.class));
				}
			}
		});
	}

	private void getTeamNotityList(){
		if (getActivity() != null && Tools.isNetworkConnected(getActivity())){
			notityCallBack = false;
			// The request is sent with the current time as its begin timestamp and the selected
			// team's ID.
			String beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
			String teamID = teamChatModel.getTeamID();
			TeamApiClient.getInstance().getNotify(getActivity(), teamID, beginTimeStamp, 1, 3, new UIListener() {
				@Override
				public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
					refreshComplete(isDownRefresh());
					if (isSuccess){
						TeamNotifyBinding teamNotifyBinding = (TeamNotifyBinding)modelBinding;
						notifieList = teamNotifyBinding.getDisplayData();
						if (notifieList != null && notifieList.size() > 0){
							for (TeamNotifyModel notifieModel : notifieList) {
								// Notices are added after the notice title row that setTeamView
								// placed last, so they appear beneath it.
								shixiAdapter.addModel(new SchoolShixiAdapter.MeSchoolShixiModel(SchoolShixiAdapter.ViewType.Notity,notifieModel));
							}
							shixiAdapter.notifyDataSetChanged();
						}
					}else {
						if (getActivity() != null && isAdded()){
							ToastUtil.show(getActivity(),"获取实习通知失败");
						}
					}

					// The timer restarts after every answer, so the next rebuild comes ten minutes
					// after the latest attempt; both flags are freed for new requests.
					baseTimer.cancel();
					baseTimer.start();
					notityCallBack = true;
					callBack = true;
				}
			});
		}else {
			// Offline or detached, no request is made, but the timer still restarts so the fetch
			// is tried again in ten minutes.
			baseTimer.cancel();
			baseTimer.start();
			notityCallBack = true;
			callBack = true;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only when both the request and the result code equal the notice constant, as set
		// by the notice screens opened above.
		if (requestCode == CommonUtil.RESULT_CODE_TEAM_NOTICE && resultCode == CommonUtil.RESULT_CODE_TEAM_NOTICE){
			List<SchoolShixiAdapter.MeSchoolShixiModel> models = shixiAdapter.getModels();
			for (SchoolShixiAdapter.MeSchoolShixiModel meModel : models) {
				if (meModel != null){
					if (meModel.getViewType() == SchoolShixiAdapter.ViewType.Notity){
						TeamNotifyModel teamNotifyModel = meModel.getTeamNotifyModel();
						String noticeID = teamNotifyModel.getNoticeID();
						// Each shown notice takes its read flag from the local notice table, which
						// the notice screens are expected to have updated, and the list is redrawn
						// once at the end.
						TeamNotifyModel notifyModel = teamNotifyTable.queryById(noticeID);
						teamNotifyModel.setIsRead(notifyModel.getIsRead());
					}
				}
			}
			shixiAdapter.notifyDataSetChanged();
		}
	}
}
