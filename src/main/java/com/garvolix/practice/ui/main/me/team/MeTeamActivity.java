/*
 * Lists the user's teams grouped under header rows for teams they lead, administer or have joined.
 * Loading first fills the list from the local team table, then fetches from the server and
 * replaces the rows with the server result. Later broadcasts either drop one dissolved team
 * locally or reload everything. Tapping a team broadcasts a change to two other screens and closes
 * this one, and the receiver registered on create is unregistered on destroy.
 */
package com.garvolix.practice.ui.main.me.team;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.garvolix.libs.db.ITable;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getByUser.TeamGetByUserBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver.OnRefreshTeamUpdateListener;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter.MeTeamModel;
import com.garvolix.practice.ui.main.me.team.MeTeamAdapter.ViewType;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的代表队
 * 
 */

public class MeTeamActivity extends BaseActivity {
	
	private ListView teamLV;
	private MeTeamAdapter teamAdapter;
	private UpdateBroadcastReceiver updateBroadcastReceiver;
	private LoadingLayout loadingLayout;

	/**
	 * Refresh type that removes a single team locally instead of reloading.
	 */
	public static String REFRESH_TYPE_DISSOLVE = "dissolve";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_me_team_layout);
		// Views and the receiver are set up first, so the loading layout exists when the load
		// callbacks report their results.
		onInitView();
		onLoadData();
	}

	private void onLoadData() {
		getTeamListData();
		initContentView();
	}

	private void onInitView() {
		initTitleBar();
		initLoadingView();
		initUpdateBroadcastReceiver();
	}

	private void initTitleBar() {
		DefaultTitleBarFragment defaultTitleBarFragment = 
				DefaultTitleBarFragment.newInstance(new Builder().setTitleRes(R.string.me_team_text)
						.setLeftItemLeftImageRes(R.drawable.icon_back_black).setLeftOnClickListener(new View.OnClickListener() { 
							@Override
							public void onClick(View v) {
								finish();
							}
						}));
		replaceFragment(R.id.fl_me_team_title, defaultTitleBarFragment);
	}
	
	private void initLoadingView() {
		// Wraps the content area only once. Retry hides the retry view and fetches from the server
		// only, skipping the local table.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.myteam_content_layout));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					getTeamList();
				}
			});
			// The spinner stays until a load hides it or swaps in the empty or retry view.
			loadingLayout.showLoading();		
		}
	}
	
	private void initUpdateBroadcastReceiver() {
		try {
		    // Shared receiver instance whose refresh listener this screen replaces; any exception
		    // during setup is only logged.
		    updateBroadcastReceiver = UpdateBroadcastReceiver.getIntance();
		    updateBroadcastReceiver.registerReceive(this, UpdateBroadcastReceiver.meTeamAction);
		    updateBroadcastReceiver.setOnRefreshTeamUpdateListener(new OnRefreshTeamUpdateListener() {
				
				@Override
				public void callBack(Intent data) {
					// Intents for this action are expected to carry refresh_type, since calling
					// equals on a null extra would throw. Dissolve removes the team with the given
					// id, create reloads from the local table and then the server, and other types
					// are ignored.
					String refresh_type = data.getStringExtra("refresh_type");
					String teamID = data.getStringExtra("teamID");
					if (refresh_type.equals(REFRESH_TYPE_DISSOLVE)) {
						dissolveRefreshData(teamID);
					} else if (refresh_type.equals(PracticementFragment.PRACTICE_REFRESH_TYPE_CREATE)) {
						getTeamListData();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initContentView() {
		teamLV = (ListView) findViewById(R.id.lv_list);
		teamAdapter = new MeTeamAdapter(MeTeamActivity.this);
		teamLV.setAdapter(teamAdapter);
		// Only team rows react to taps; header rows do nothing.
		teamLV.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MeTeamModel teamModel = teamAdapter.getItem(position);
				if (teamModel.getViewType() == ViewType.Image) {
					sendPracticeBroadcastReceiver(PracticementFragment.PRACTICE_REFRESH_TYPE_CHANGE, teamModel.getTeamID());
					finish();
				}
			}
		});
	}
	
	/**
	 * The same intent, carrying the refresh type and team id, is sent for both the Practice and
	 * SchoolShixi update types.
	 */
	private void sendPracticeBroadcastReceiver(String refresh_type, String teamID) {
		Intent data = new Intent();
		data.putExtra("refresh_type", refresh_type);
		data.putExtra(PracticementFragment.TEAM_ID, teamID);
		UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.Practice, data);
		UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.SchoolShixi, data);
	}
	
	private void getTeamList() {
		TeamApiClient.getInstance().getByUser(this, "", new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if(isSuccess) {
					// On success the server rows fully replace whatever the local table put in,
					// headers included. An empty result shows the empty view; otherwise the
					// spinner is hidden.
					teamAdapter.clearModel();
					TeamGetByUserBinding getByUserBinding = (TeamGetByUserBinding) modelBinding;
					List<MeTeamModel> teamModels = getByUserBinding.getDisplayData();
					teamAdapter.addModels(teamModels);
					teamAdapter.notifyDataSetChanged();
					if (teamAdapter.getCount() == 0) {
						loadingLayout.showEmptyView();
					} else {
						loadingLayout.hideLoading();		
					}
				} else {
					// On failure the binding's display data is shown as the message and the retry
					// view appears.
					ToastUtil.show(MeTeamActivity.this, modelBinding.getDisplayData().toString());
					loadingLayout.showClickView();
				}
			}
		});
	}

	private void getTeamListData() {
		ITable<TeamChatModel> teamTable = TableFactory.getInstance().getTeamChatTable(MeTeamActivity.this);
		teamTable.asyncQueryByAll(Integer.valueOf(1), new com.garvolix.libs.db.UIListener<List<TeamChatModel>>() {
			@Override
			public void onSuccess(List<TeamChatModel> result) {
				List<MeTeamModel> createModels = new ArrayList<MeTeamModel>();
				List<MeTeamModel> adminModels = new ArrayList<MeTeamModel>();
				List<MeTeamModel> joinModels = new ArrayList<MeTeamModel>();
				// A null or empty local result leaves the adapter and the loading view untouched,
				// so the server fetch below decides what appears.
				if (!(result == null || result.size() == 0)) {
					teamAdapter.clearModel();
					for (TeamChatModel teamModel : result) {
						boolean leader = teamModel.getLeader();
						boolean admin = teamModel.getAdmin();
						// Leader is checked before admin, so a team where the user is both goes
						// only into the created group.
						if (leader) {
							createModels.add(new MeTeamModel(ViewType.Image, teamModel.getTeamName(), teamModel.getTeamLogoUrl(), teamModel.getTeamType(), null,	teamModel.getTeamID(),
									teamModel.getIsCertified(), teamModel.getLeader()));
						} else if (admin) {
							adminModels.add(new MeTeamModel(ViewType.Image, teamModel.getTeamName(), teamModel.getTeamLogoUrl(), teamModel.getTeamType(), null, teamModel.getTeamID(),
									teamModel.getIsCertified(), teamModel.getLeader()));
						} else {
							joinModels.add(new MeTeamModel(ViewType.Image, teamModel.getTeamName(), teamModel.getTeamLogoUrl(), teamModel.getTeamType(), null, teamModel.getTeamID(),
									teamModel.getIsCertified(), teamModel.getLeader()));
						}
					}
					// Each group gets a header only when it is non-empty, in the order created,
					// managed, joined. For example, one led team and two joined teams give:
					// header, team, header, team, team.
					if (createModels.size() > 0) {
						teamAdapter.addModel(new MeTeamModel(ViewType.Text, R.string.team_create_text));
						teamAdapter.addModels(createModels);
					}
					if (adminModels.size() > 0) {
						teamAdapter.addModel(new MeTeamModel(ViewType.Text, R.string.team_manager_text));
						teamAdapter.addModels(adminModels);
					}
					if (joinModels.size() > 0) {
						teamAdapter.addModel(new MeTeamModel(ViewType.Text, R.string.team_join_text));
						teamAdapter.addModels(joinModels);
					}
					teamAdapter.notifyDataSetChanged();
					loadingLayout.hideLoading();		
				}
				// Runs after every local result, empty or not.
				getTeamList();
			}
		});
	}

	/**
	 * Removes the first team row with the given id, then drops headers left without teams at the
	 * top of the list.
	 */
	private void dissolveRefreshData(String teamID) {
		int count = teamAdapter.getCount();
		for (int i = 0; i <count; i++) {
			MeTeamModel item = teamAdapter.getItem(i);
			// The loop breaks right after the removal, so the shifted indices are never read.
			if (item.getViewType() == ViewType.Image && item.getTeamID().equals(teamID)) {
				teamAdapter.removeModel(item);
				break;
			}
		}
		
		// A lone header left after its only team was removed is dropped.
		if (teamAdapter.getCount() == 1) {
			MeTeamModel item = teamAdapter.getItem(0);
			if (item.getViewType() == ViewType.Text) {
				teamAdapter.removeModel(0);
			}
		}
		
		// Only the first two rows are checked. Example: [created header, A, joined header, B]
		// becomes [created header, joined header, B] after dissolving A. Both top rows are then
		// headers, so the first is removed, leaving [joined header, B].
		if (teamAdapter.getCount() >= 2) {
			MeTeamModel item1 = teamAdapter.getItem(0);
			MeTeamModel item2 = teamAdapter.getItem(1);
			if (item1.getViewType() == ViewType.Text && item2.getViewType() == ViewType.Text) {
				teamAdapter.removeModel(0);
			}
		}
		
		teamAdapter.notifyDataSetChanged();
		
		if (teamAdapter.getCount() == 0) {
			loadingLayout.showEmptyView();
		} else {
			loadingLayout.hideLoading();		
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
		    // Unregisters only this activity from the shared receiver; failures are only logged.
		    updateBroadcastReceiver.unCurrentRegisterReceive(this);
		    System.out.println("主销MeTeamActivity广播");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
