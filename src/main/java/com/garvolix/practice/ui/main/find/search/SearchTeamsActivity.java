/*
 * Searches teams by keyword and shows them in a paged, refreshable list, and lets the user apply
 * to join a listed team. A search can start from the editor's action key, the search button, or a
 * one-second pause after typing. Each one resets to page 1 and calls requestData, and callBack
 * then fills the adapter and moves the page forward. All three triggers share the searchCallback
 * flag, so only one search request is pending at a time. Applying goes through teamApplyJoin,
 * which is guarded by teamApplyJoinCallBack; for teams that join directly, it also stores the team
 * locally and broadcasts refreshes.
 */
package com.garvolix.practice.ui.main.find.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.top.TopApiClient;
import com.garvolix.practice.network.http.top.found.TopFoundResult;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.search.adapter.TeamsAdapter;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

/**
 * 搜索团队
 * 
 */
public class SearchTeamsActivity extends RefreshListViewActivity<TeamChatModel> {

	private EditText et_search;
	private Button search_btn;

	private LoadingLayout loadingLayout;
	/**
	 * Query sent with every page request. Load-more pages reuse it even if the editor text has
	 * since changed.
	 */
	private String keyWord = "";
	private boolean searchCallback = true;
	private boolean searchCancel=false;

	/**
	 * False while a join request is pending, so further apply clicks are ignored until its
	 * callback runs.
	 */
	private boolean teamApplyJoinCallBack = true;
	private ProgressDialogFragment.ProgressDialog progressDialog;
	private TeamChatTable teamChatTable;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_find_teams_layout);
		// The table must exist before any apply callback runs, since a direct join writes into it.
		teamChatTable = new TeamChatTable(this);
		initTitleBar();
		initLoadingLayout();
		// initLoadingLayout runs first because it creates the layout that is passed here.
		onInitView(loadingLayout);
	}

	private void initTitleBar() {
		Builder builder = new Builder().setTitleRes(R.string.search_team_title)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						SearchTeamsActivity.this.finish();
						Tools.closeKeyBoard(SearchTeamsActivity.this);
					}
				});
		replaceFragment(R.id.fl_find_teams_title,
				DefaultTitleBarFragment.newInstance(builder));
	}

	@Override
	public void onInitView(LoadingLayout loadingLayout) {
		super.onInitView(loadingLayout);
		et_search = (EditText) this.findViewById(R.id.et_search);
		et_search
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// While a request is pending, the key is consumed but ignored. Otherwise
						// it searches even when the text is empty, unlike the button.
						if (!searchCallback) {
							return true;
						}
						keyWord = et_search.getText().toString();
						setPage(1);
						requestData(false);
						return true;
					}
				});
		et_search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				System.out.println("onTextChanged-----------------"
						+ s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				System.out.println("beforeTextChanged-----------------"
						+ s.toString());
			}

			@Override
			public void afterTextChanged(final Editable s) {
				System.out.println("afterTextChanged-----------------"
						+ s.toString());
				// Every edit schedules its own delayed check. Checks made stale by later typing
				// see changed text and drop out.
				searchWait1Seconds(s.toString());
			}
		});
		search_btn = (Button) this.findViewById(R.id.search_btn);
		search_btn.setOnClickListener(onClick());
	}

	private View.OnClickListener onClick() {
		View.OnClickListener onClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.search_btn:
					if (!searchCallback) {
						break;
					}
					keyWord = et_search.getText().toString();
					// The button does nothing for an empty keyword.
					if (!StringUtils.isEmpty(keyWord)) {
						setPage(1);
						requestData(false);
					}
					break;
				default:
					break;
				}
			}
		};
		return onClickListener;
	}

	private TeamsAdapter adapter;

	@Override
	public DefaultAdapter<TeamChatModel> getAdapter() {
		if (adapter == null) {
			adapter = new TeamsAdapter(this);
			adapter.setSearchActionListener(new TeamsAdapter.SearchActionListener() {
				@Override
				public void onApplyClick(TeamChatModel teamChatModel) {
					if (teamApplyJoinCallBack) {
						teamApplyJoin(teamChatModel);
					}
				}
			});
			// isApplyMap is a static field shared by all TeamsAdapter instances, so marks left
			// from earlier use would still be there. Every entry is cleared when this screen's
			// adapter is first built, so no team starts out marked as applied.
			for (String key : TeamsAdapter.isApplyMap.keySet()) {
				TeamsAdapter.isApplyMap.put(key, false);
			}
		}
		return adapter;
	}

	/**
	 * 搜索等待1秒 如果1秒内没有改变内容，去搜索
	 */
	private void searchWait1Seconds(final String chageKeyWord) {
		// The Handler posts to the calling thread, here the UI thread that runs the TextWatcher,
		// so the check runs there after 1000 ms.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				String text = et_search.getText().toString();
				if(!StringUtils.isEmpty(text)){
					// For example, typing "ab" schedules checks for "a" and "ab". After a second,
					// the "a" check sees "ab" and stops, while the "ab" check matches and
					// searches. If a request is still pending, the check retries one second later
					// with the same string.
					if (chageKeyWord.equals(text)) {
						if (searchCallback) {
							keyWord = text;
							System.out.println("searchTeam------------");
							setPage(1);
							requestData(false);
						} else {
							searchWait1Seconds(chageKeyWord);
						}
					}	
				}else{
					// Clearing the field searches with an empty keyword, which lists teams without
					// a filter. There is no retry if a request is pending.
					if(searchCallback&&!searchCancel){
						keyWord = text;
						System.out.println("searchTeam------------");
						setPage(1);
						requestData(false);
					}
				}

			}
		}, 1000);
	}

	private String beginTimeStamp;

	@Override
	public void requestData(boolean isDownRefresh) {
		// Cleared until callBack runs: while a request is in flight, debounced searches check
		// again later and the button and editor action do nothing.
		searchCallback = false;
		// Longitude and latitude come from the application's stored location and are sent with the
		// query.
		double longitude = ((SLApplication) getApplication()).getLocation()
				.getLongitude();
		double latitude = ((SLApplication) getApplication()).getLocation()
				.getLatitude();

		String collegeName = "";
		String strSchoolHttpModel = PreferenceConfig.getInstance(
				SLApplication.getApplication()).getSchoolHttpModel();
		// The college name defaults to empty when no school data is saved or its JSON fails to
		// parse.
		if (!StringUtils.isEmpty(strSchoolHttpModel)) {
			Gson gson = new Gson();
			try {
				SchoolHttpModel schoolUserTokenHttpModel = gson.fromJson(
						strSchoolHttpModel, SchoolHttpModel.class);
				collegeName = schoolUserTokenHttpModel.getCollegeName();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		// The timestamp is taken only on page 1 and kept for later pages, so all pages of one
		// search send the same value.
		if (getPage() == 1) {
			Date date = new Date();
			beginTimeStamp = TimesUtils.getDateTimeStr(date);
		}
		String teamType = "4";
		TopApiClient.getInstance().found(this, getPage(), beginTimeStamp,
				teamType, keyWord, collegeName, longitude, latitude, this);
	}

	@Override
	public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
		super.callBack(modelBinding, isSuccess);
		// Cleared on failure as well as success, so an error never leaves searching blocked.
		searchCallback = true;
		if (isSuccess) {
			// A page-1 reply replaces the list and re-enables load-more; later pages append.
			if (getPage() == 1) {
				adapter.clearModel();
				setHasMoreData(true);
			}
			TopFoundResult result = (TopFoundResult) modelBinding
					.getDisplayData();
			List<TeamChatModel> teamModels = result.getResult().getTeamList()
					.getContent();
			adapter.addModels(teamModels);
			adapter.notifyDataSetChanged();
			// After a success, the page holds the next page to fetch. Example: on page 1 of 3, the
			// page becomes 2. When page 3 of 3 arrives, the page stays at 3 and hasMoreData turns
			// false.
			if (getPage() < result.getResult().getTeamList().getTotalPages()) {
				setPage(getPage() + 1);
			} else {
				setHasMoreData(false);
			}
			// Runs only on success; failure handling is left to super.callBack.
			resetLoadingView();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Divider colour is the app background colour, with a height of one dip converted to
		// pixels.
		getRefreshListView().getRefreshableView().setDivider(
				getResources().getDrawable(R.color.app_bg_color));
		getRefreshListView().getRefreshableView().setDividerHeight(
				Tools.dip2px(this, 1f));
		getRefreshListView().getRefreshableView().setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}

				});
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_find_team_content));
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Reload clears the list and requests again with the current page and keyword.
					loadingLayout.hideClickView();
					adapter.clearModel();
					requestData(false);
				}
			});
			loadingLayout.showLoading();
		}
	}

	private void teamApplyJoin(final TeamChatModel teamChatModel) {
		// Set before the request starts so a second tap during the network call is ignored.
		teamApplyJoinCallBack = false;
		// The dialog is created once and reused for later applies.
		if (progressDialog == null) {
			progressDialog = new ProgressDialogFragment.ProgressDialog(SearchTeamsActivity.this);
		}
		progressDialog.show(R.string.please_wait_text);
		final String teamID = teamChatModel.getTeamID();
		TeamApiClient.getInstance().apply(SearchTeamsActivity.this, teamID,
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> modelBinding,
							boolean isSuccess) {
						// The team is marked as applied and the list redrawn whether or not the
						// request succeeded.
						TeamsAdapter.isApplyMap.put(teamID, true);
						adapter.notifyDataSetChanged();
						if (isSuccess) {
							String teamApplyType = teamChatModel.getTeamApplyType();
							// The Default apply type means the join took effect at once, so the
							// team is stored and screens are told to refresh. Verification only
							// shows a message that the application was sent.
							if (String.valueOf(TeamApplyType.Default.getType())
									.equals(teamApplyType)) {
								ToastUtil
										.show(SearchTeamsActivity.this,
												getString(
														R.string.team_join_suc_text,
														teamChatModel
																.getTeamName()));
								// The first-letter spelling of the name is filled in before the
								// model is saved.
								teamChatModel.setTeamNameFrist(Cn2Spell.converterToFirst1(teamChatModel.getTeamName()));
								TeamChatModel model = teamChatTable
										.queryById(teamChatModel.getTeamID());
								Intent data = new Intent();
								// A team already in the table is updated, and the intent carries
								// its ID with the update refresh type. A new team is inserted with
								// the create refresh type and no ID extra.
								if (model != null) {
									teamChatTable.update(teamChatModel);
									data.putExtra(PracticementFragment.TEAM_ID, teamID);
									data.putExtra("refresh_type",
											PracticementFragment.PRACTICE_REFRESH_TYPE_UPDATE);
								} else {
									teamChatTable.insert(teamChatModel);
									data.putExtra("refresh_type",
											PracticementFragment.PRACTICE_REFRESH_TYPE_CREATE);
								}
								// 告诉首页刷新
								UpdateBroadcastReceiver.sendTeamReceive(SearchTeamsActivity.this,
										UpdateBroadcastReceiver.UpdateType.Practice, data);
								// 告诉校内实习，刷新数据
								UpdateBroadcastReceiver.sendTeamReceive(SearchTeamsActivity.this,
										UpdateBroadcastReceiver.UpdateType.SchoolShixi, data);
							} else if (String
									.valueOf(TeamApplyType.Verification.getType())
									.equals(teamApplyType)) {
								ToastUtil.show(SearchTeamsActivity.this,
										R.string.team_apply_join_suc_text);
							}
						} else {
							ToastUtil.show(SearchTeamsActivity.this,
									modelBinding.getDisplayData().toString());
						}
						// Runs after every branch, so the dialog closes and applying is re-enabled
						// on both success and failure.
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						teamApplyJoinCallBack = true;
					}
				});
	}

}
