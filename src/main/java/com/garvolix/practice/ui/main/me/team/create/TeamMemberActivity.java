/*
 * Shows a team's roster in a pinned-header list and lets the signed-in user manage it according to
 * their role. onCreate builds the title bar, loading wrapper and list adapter, and reads the team
 * ID. onStart calls getMembers, whose callback rebuilds every row, sets the role flags by matching
 * the signed-in user ID, and then configures the bottom menu, exit button and title count.
 * Deleting a member, changing a position and leaving the team each send a one-entry list to
 * updateMembers. A deletion is applied locally, while a position change triggers a full refetch.
 * EventBus-delivered HttpUserModel events append normal-member rows.
 */
package com.garvolix.practice.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.LinearLayout;

import com.garvolix.practice.R;
import com.garvolix.practice.config.UserConfig;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.HttpUserModel;
import com.garvolix.practice.network.http.base.TeamMemberType;
import com.garvolix.practice.network.http.base.TeamMemberType.PositionType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getMembers.TeamGetMembersResult.TeamGetMembersResultData;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver.UpdateType;
import com.garvolix.practice.ui.main.BottomMenuOpeator;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuActionListener;
import com.garvolix.practice.ui.main.BottomMenuOpeator.BottomMenuType;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.FindPeopleDetailActivity;
import com.garvolix.practice.ui.main.find.search.MasterSearchListActivity;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.MeTeamMemberModel;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.OnDeleteTeamMemberItemListener;
import com.garvolix.practice.ui.main.me.team.create.adapter.TeamMemberAdapter.ViewType;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.CommonUtil;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队成员
 * 
 */
public class TeamMemberActivity extends BaseActivity {

	/**
	 * Kept so resetTitleText can rewrite the title with the current member count once the fragment
	 * is attached.
	 */
	private DefaultTitleBarFragment defaultTitleBarFragment;
	private TeamMemberAdapter teamMemberAdapter;
	private Button exit_team_btn;
	private TeamChatTable teamChatTable;
	private String teamID;
	/**
	 * Created lazily on first use and shared by the delete, exit and position-change requests.
	 */
	private ProgressDialogFragment dialogFragment;
	/**
	 * Wraps the list container and switches between loading, empty, reload-button and content
	 * states.
	 */
	private LoadingLayout loadingLayout;

	/**
	 * Flat copy of the fetched users in the order leader, admins, normal members; cleared on each
	 * successful fetch and passed to the search screen when adding members.
	 */
	private ArrayList<HttpUserModel> memberList;// 已有成员
	/**
	 * Starts at 1 for the leader; getMembers adds the admin and normal counts and each successful
	 * delete subtracts one, e.g. 2 admins and 3 members give a title ending "(6)".
	 */
	private int memberCount = 1;
	/**
	 * Set inside the getMembers callback when the signed-in user ID equals a fetched user's ID;
	 * they decide the bottom menu, exit button, long-press deletion and the last argument of each
	 * row model.
	 */
	private boolean isLeader, isAdmin, isMember;// 团队Leader标志,管理员标志,团队成员标志
	/**
	 * True once the normal-members section header exists, so onEventMainThread adds that header at
	 * most once.
	 */
	private boolean isHasNormal = false;
	/**
	 * Becomes true after a successful deletion; both back paths then return
	 * RESULT_CODE_TEAM_MEMBER to the caller.
	 */
	private boolean isChange;// 是否做过修改操作

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so events reach this screen for its whole
		// lifetime.
		EventBus.getDefault().register(this);
		setContentView(onCreateLayout());
		// onInitView starts the loading state before onLoadData creates the adapter; both must
		// finish before onStart triggers the first fetch.
		onInitView();
		onLoadData();
	}

	/** 加载数据 ***/
	private void onLoadData() {
		memberList = new ArrayList<HttpUserModel>();
		teamChatTable = new TeamChatTable(this);
		Intent intent = getIntent();
		teamID = intent.getStringExtra("teamID");
		// The adapter is created here, so list rows can only be added after this call.
		initContentView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Runs on the main thread for each posted HttpUserModel and appends it as a Normal row, adding
	 * the section header first if none exists; memberList and memberCount are left unchanged.
	 */
	public void onEventMainThread(HttpUserModel userModel) {
		if (!isHasNormal) {
			isHasNormal = true;
			MeTeamMemberModel teamMemberModel = new MeTeamMemberModel(
					ViewType.Text,
					R.string.team_position_normal_text,
					getResources().getString(R.string.team_position_normal_text));
			teamMemberAdapter.addModel(teamMemberModel);
		}
		MeTeamMemberModel teamMemberModel = new MeTeamMemberModel(ViewType.Item,
				getResources().getString(R.string.team_position_normal_text),
				userModel, PositionType.Normal, isLeader);
		teamMemberAdapter.addModel(teamMemberModel);
		teamMemberAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Fetching in onStart rather than onCreate reloads the roster each time the screen becomes
		// visible again, such as after returning from the member search.
		getMembers();
	}

	/**
	 * 创建资源布局
	 * 
	 */
	private int onCreateLayout() {
		return R.layout.activity_me_team_member_layout;
	}

	/**
	 * 初始化视图控件
	 * 
	 */
	private void onInitView() {
		initTitleBar();
		initLoadingView();
	}

	/**
	 * 初始化标题栏
	 * 
	 */
	private void initTitleBar() {
		// The back arrow mirrors the hardware back key: it reports a change only if isChange is
		// set, then closes the screen.
		Builder builder = new Builder()
				.setTitleRes(R.string.practice_function_team_member)
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isChange)
							setResult(CommonUtil.RESULT_CODE_TEAM_MEMBER);
						finish();
					}
				});
		defaultTitleBarFragment = DefaultTitleBarFragment.newInstance(builder);
		replaceFragment(R.id.fl_me_team_member_title, defaultTitleBarFragment);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled entirely here and super is not called; other keys keep the
		// default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isChange)
				setResult(CommonUtil.RESULT_CODE_TEAM_MEMBER);
			finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 初始化加载视图
	 */
	private void initLoadingView() {
		// The guard keeps the container from being wrapped twice.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_me_team_member));
			loadingLayout.setReloadOnClickViewListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					loadingLayout.hideClickView();
					// The reload view only appears after a failed fetch; tapping it hides itself
					// and retries.
					getMembers();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 初始化视图内容
	 * 
	 */
	private void initContentView() {

		// The bottom menu stays hidden until a fetch has determined the user's role and
		// initBottomMenu shows it.
		View bottomView = findViewById(R.id.bottom_menu_view);
		bottomView.setVisibility(View.GONE);
		exit_team_btn = (Button) findViewById(R.id.exit_team_btn);
		exit_team_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				showExitHintDialog();
			}
		});
		PinnedHeaderListView lvTeamMember = (PinnedHeaderListView) findViewById(R.id.lv_me_team_member);
		teamMemberAdapter = new TeamMemberAdapter(this);
		teamMemberAdapter
				.setOnDeleteTeamMemberItemListener(new OnDeleteTeamMemberItemListener() {

					@Override
					public void onTeamMemberDelete(
							MeTeamMemberModel teamMemberModel) {
						showDeleteHintDialog(teamMemberModel);
					}

					@Override
					public void onTeamMemberPositionSet(
							MeTeamMemberModel teamMemberModel) {
						// Swaps the position: Admin is sent as Normal and Normal as Admin; any
						// other position leaves the list empty, and it is still passed to
						// updateMember.
						PositionType positionType = teamMemberModel
								.getPositionType();
						List<TeamMemberType> teamMemberList = new ArrayList<TeamMemberType>();
						if (positionType == PositionType.Admin) {
							TeamMemberType teamMember = new TeamMemberType();
							teamMember.setUserID(teamMemberModel
									.getTeamMemberModel().getUserID());
							teamMember.setPostionType(String.valueOf(PositionType.Normal.getValue()));
							teamMemberList.add(teamMember);
						}
						if (positionType == PositionType.Normal) {
							TeamMemberType teamMember = new TeamMemberType();
							teamMember.setUserID(teamMemberModel
									.getTeamMemberModel().getUserID());
							teamMember.setPostionType(String.valueOf(PositionType.Admin.getValue()));
							teamMemberList.add(teamMember);
						}
						updateMember(teamMemberList, teamMemberModel);
					}
				});
		lvTeamMember.setAdapter(teamMemberAdapter);
		lvTeamMember.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeTeamMemberModel teamMemberModel = teamMemberAdapter
						.getItem(position);
				// Section header rows carry no user model, so the null check makes taps on headers
				// do nothing.
				HttpUserModel model = teamMemberModel.getTeamMemberModel();
				if (model != null) {
					Intent intent = new Intent();
					intent.setClass(TeamMemberActivity.this,
							FindPeopleDetailActivity.class);
					intent.putExtra("userID", model.getUserID());
					intent.putExtra("isTeam", true);
					startActivity(intent);
				}
			}
		});
		lvTeamMember.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				MeTeamMemberModel teamMemberModel = teamMemberAdapter
						.getItem(position);
				HttpUserModel model = teamMemberModel.getTeamMemberModel();
				// Leaders may delete anyone except the leader, and admins may delete only normal
				// members; in every other case false is returned and the long press is left
				// unconsumed.
				if (model != null) {
					PositionType positionType = teamMemberModel
							.getPositionType();
					if (isLeader && positionType != PositionType.Leader) {
						showDeleteHintDialog(teamMemberModel);
						return true;
					}
					if (isAdmin && positionType != PositionType.Admin
							&& positionType != PositionType.Leader) {
						showDeleteHintDialog(teamMemberModel);
						return true;
					}
				}
				return false;
			}
		});
	}

	/**
	 * 初始化底部菜单内容
	 * 
	 */
	private void initBottomMenu() {
		ArrayList<BottomMenuType> menuData = new ArrayList<BottomMenuType>();
		// Only leaders and admins get the add-member entry; for other users the menu list is
		// empty.
		if (isLeader || isAdmin) {
			menuData.add(BottomMenuType.TEAM_MEMBER_ADD);
		}
		BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(
				TeamMemberActivity.this, menuData,
				findViewById(R.id.bottom_menu_view),
				(LinearLayout) findViewById(R.id.bottom_menu_ll));
		bottomMenuOpeator.showBottomMenuOpeator();
		bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuActionListener() {

			@Override
			public void bottomMenuItemClick(BottomMenuType bottomMenuType) {
				if (bottomMenuType == BottomMenuType.TEAM_MEMBER_ADD) {
					Intent addMemberIntent = new Intent();
					addMemberIntent.putExtra("teamID", teamID);
					// Passes the current roster so the search screen can identify existing members
					// of this team.
					addMemberIntent.putExtra("memberList", memberList);
					addMemberIntent.setClass(TeamMemberActivity.this,
							MasterSearchListActivity.class);
					startActivity(addMemberIntent);
				}
			}
		});
	}

	/**
	 * 获取成员
	 * 
	 */
	private void getMembers() {
		TeamApiClient.getInstance().getMembers(this, teamID,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> model,
							boolean isSuccess) {
						// A successful response replaces everything: rows, roster and count are
						// reset before the rebuild.
						if (isSuccess) {
							teamMemberAdapter.clearModel();
							memberList.clear();
							memberCount = 1;
							String userID = UserConfig.getInstance(
									TeamMemberActivity.this).getUserID();
							TeamGetMembersResultData dataModel = (TeamGetMembersResultData) model
									.getDisplayData();
							// The leader is processed first, so isLeader is already decided for
							// this fetch when admin and normal rows receive it as their last
							// argument. The leader's own row always gets false.
							HttpUserModel leaderModel = dataModel.getTeamLeader();
							memberList.add(leaderModel);
							// Example layout with 1 admin and 2 normal members: member header,
							// leader, admin, normal header, normal, normal. That makes six adapter
							// rows and a memberCount of 4. Admins share the leader's section
							// header.
							MeTeamMemberModel teamMemberModel = new MeTeamMemberModel(
									ViewType.Text,
									R.string.team_position_member_text,
									getResources().getString(
											R.string.team_position_member_text));
							teamMemberAdapter.addModel(teamMemberModel);
							MeTeamMemberModel leaderTeamMemberModel = new MeTeamMemberModel(
									ViewType.Item, getResources().getString(
											R.string.team_position_member_text),
									leaderModel, PositionType.Leader, false);
							teamMemberAdapter.addModel(leaderTeamMemberModel);
							if (leaderModel.getUserID().equals(userID)) {
								isLeader = true;
								isAdmin = false;
								isMember = true;
							}
							List<HttpUserModel> adminList = dataModel
									.getTeamAdmins();
							// A null or empty admin list adds no rows and leaves the count
							// unchanged.
							if (adminList != null && adminList.size() != 0) {
								memberList.addAll(adminList);
								memberCount += adminList.size();
								for (int i = 0; i < adminList.size(); i++) {
									HttpUserModel adminModel = adminList.get(i);
									MeTeamMemberModel adminTeamMemberModel = new MeTeamMemberModel(
											ViewType.Item,
											getResources()
													.getString(
															R.string.team_position_member_text),
											adminModel, PositionType.Admin,
											isLeader);
									teamMemberAdapter
											.addModel(adminTeamMemberModel);
									if (adminModel.getUserID().equals(userID)) {
										isLeader = false;
										isAdmin = true;
										isMember = true;
									}
								}
							}
							List<HttpUserModel> teamMembers = dataModel
									.getTeamMembers();
							// The normal-members header is added only when at least one normal
							// member exists, and isHasNormal is set so later events do not add a
							// second one.
							if (teamMembers != null && teamMembers.size() != 0) {
								memberList.addAll(teamMembers);
								memberCount += teamMembers.size();
								isHasNormal = true;
								MeTeamMemberModel adminTeamMemberModel = new MeTeamMemberModel(
										ViewType.Text,
										R.string.team_position_normal_text,
										getResources()
												.getString(
														R.string.team_position_normal_text));
								teamMemberAdapter
										.addModel(adminTeamMemberModel);
								for (int i = 0; i < teamMembers.size(); i++) {
									HttpUserModel normalModel = teamMembers.get(i);
									MeTeamMemberModel normalTeamMemberModel = new MeTeamMemberModel(
											ViewType.Item,
											getResources()
													.getString(
															R.string.team_position_normal_text),
											normalModel, PositionType.Normal,
											isLeader);
									teamMemberAdapter
											.addModel(normalTeamMemberModel);
									if (normalModel.getUserID().equals(userID)) {
										isLeader = false;
										isAdmin = false;
										isMember = true;
									}
								}
							}
							teamMemberAdapter.notifyDataSetChanged();

							initBottomMenu();
							// The leader cannot leave the team from here, so the exit button is
							// hidden only for the leader.
							if (!isLeader) {
								exit_team_btn.setVisibility(View.VISIBLE);
							}else{
								exit_team_btn.setVisibility(View.GONE);
							}
							// Called after the rebuild so the title shows the count for this
							// fetch.
							resetTitleText();
							if (teamMemberAdapter.getCount() == 0) {
								loadingLayout.showEmptyView();
							} else {
								loadingLayout.hideLoading();
							}
						} else {
							// On failure the server's display data is shown as a toast and the
							// reload button is offered.
							ToastUtil.show(TeamMemberActivity.this, model
									.getDisplayData().toString());
							loadingLayout.showClickView();
						}
					}
				});
	}

	/**
	 * 设置标题上的人数的信息
	 * 
	 */
	private void resetTitleText() {
		// The fetch can complete before the title fragment is attached; in that case the title is
		// not updated.
		if (defaultTitleBarFragment.isAdded()) {
			defaultTitleBarFragment.resetTitleText(getString(R.string.practice_function_team_member)
					+ "(" + memberCount + ")");
		}
	}

	/**
	 * 删除成员提示
	 * 
	 */
	private void showDeleteHintDialog(final MeTeamMemberModel teamMemberModel) {
		HintDialog deleteDialog = new HintDialog(TeamMemberActivity.this);
		deleteDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				deleteTeamFriend(teamMemberModel);
			}

			@Override
			public void onCancel() {
				// Cancelling only clears the delete markers on the rows; nothing is removed.
				refreshTeamDeleteState(teamMemberModel, false);
			}
		});
		deleteDialog.show(R.string.team_delete_team_friend_hint_text, 0,
				false);
	}

	/**
	 * 删除成员
	 * 
	 * @param teamMemberModel
	 *            数据源对象
	 */
	private void deleteTeamFriend(final MeTeamMemberModel teamMemberModel) {
		// The progress dialog is shown before the request and dismissed in the callback, whether
		// the request succeeds or fails.
		if (dialogFragment == null)
			dialogFragment = new ProgressDialogFragment();
		dialogFragment.show(getSupportFragmentManager(),
				R.string.team_member_remove);
		List<TeamMemberType> teamMemberList = new ArrayList<TeamMemberType>();
		TeamMemberType teamMember = new TeamMemberType();
		teamMember.setUserID(teamMemberModel.getTeamMemberModel().getUserID());
		// Removal is expressed as a position update whose type is the Delete value, for this
		// single user.
		teamMember.setPostionType(String.valueOf(PositionType.Delete.getValue()));
		teamMemberList.add(teamMember);
		TeamApiClient.getInstance().updateMembers(this, teamID, teamMemberList,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> model,
							boolean isSuccess) {
						dialogFragment.dismiss();
						if (isSuccess) {
							isChange = true;
							// Only a successful removal marks the screen as changed and updates
							// the list locally without refetching.
							refreshTeamDeleteState(teamMemberModel, true);
						} else {
							ToastUtil.show(TeamMemberActivity.this, model
									.getDisplayData().toString());
							refreshTeamDeleteState(teamMemberModel, false);
						}
					}
				});
	}

	/**
	 * 刷新删除状态
	 * 
	 * @param teamMemberModel
	 *            数据源对象
	 * @param isSuccess
	 *            删除成功
	 */
	private void refreshTeamDeleteState(MeTeamMemberModel teamMemberModel,
			Boolean isSuccess) {
		// On success the row and the matching roster entry are removed and the count drops by one
		// before the title is refreshed.
		if (isSuccess) {
			teamMemberAdapter.removeModel(teamMemberModel);
			memberList.remove(teamMemberModel.getTeamMemberModel());
			memberCount--;
			resetTitleText();
		}
		// Every remaining row has its delete marker cleared. On success, a section header that
		// ends up as the last row is also removed.
		List<MeTeamMemberModel> postionModels = teamMemberAdapter.getModels();
		for (int i = 0; i < postionModels.size(); i++) {
			MeTeamMemberModel postionModel = postionModels.get(i);
			if (isSuccess) {
				// 移除末尾已无成员的分组标题
				if (i == postionModels.size() - 1
						&& postionModel.getViewType() == ViewType.Text) {
					teamMemberAdapter.removeModel(postionModel);
				}
			}
			postionModel.setShowDelete(false);
		}
		teamMemberAdapter.notifyDataSetChanged();
	}

	/**
	 * 退出提示
	 * 
	 */
	private void showExitHintDialog() {
		HintDialog deleteDialog = new HintDialog(this);
		deleteDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

			@Override
			public void onConfirm() {
				exitTeam();
			}

			@Override
			public void onCancel() {
			}
		});
		deleteDialog.show(R.string.team_exit_hint_text, 0, false);
	}

	/**
	 * 退出团队
	 * 
	 */
	private void exitTeam() {
		if (dialogFragment == null)
			dialogFragment = new ProgressDialogFragment();
		dialogFragment.show(getSupportFragmentManager(),
				R.string.team_exit_text);
		// Leaving the team is a Delete update whose user ID is the signed-in user's own ID.
		List<TeamMemberType> teamMemberList = new ArrayList<TeamMemberType>();
		TeamMemberType teamMember = new TeamMemberType();
		UserConfig userConfig = UserConfig.getInstance(this);
		teamMember.setUserID(userConfig.getUserID());
		teamMember.setPostionType(String.valueOf(PositionType.Delete.getValue()));
		teamMemberList.add(teamMember);
		TeamApiClient.getInstance().updateMembers(this, teamID, teamMemberList,
				new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> model,
							boolean isSuccess) {
						dialogFragment.dismiss();
						if (isSuccess) {
							// The local chat record is deleted when a record exists for this
							// team. The exit broadcast is then sent and the screen closes.
							TeamChatModel chatModel = teamChatTable
									.queryById(teamID);
							if (chatModel != null) {
								teamChatTable.delete(chatModel);
							}
							Intent intent = new Intent();
							intent.putExtra("refresh_type",
									PracticementFragment.PRACTICE_REFRESH_TYPE_EXIT);
							// The broadcast tells the practice screen to refresh for a team exit
							// before this screen closes.
							UpdateBroadcastReceiver.sendTeamReceive(
									TeamMemberActivity.this,
									UpdateType.Practice, intent);
							TeamMemberActivity.this.finish();
						} else {
							ToastUtil.show(TeamMemberActivity.this, "移除成员失败");
						}
					}
				});
	}

	/**
	 * 更新成员状态
	 * 
	 * @param teamMemberList
	 *            需要修改职位的成员
	 * @param teamMemberModel
	 *            数据源对象
	 */
	private void updateMember(List<TeamMemberType> teamMemberList,
			final MeTeamMemberModel teamMemberModel) {
		// Uses the same lazily created progress dialog as delete and exit, with a generic wait
		// message.
		if (dialogFragment == null)
			dialogFragment = new ProgressDialogFragment();
		dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);

		TeamApiClient.getInstance().updateMembers(TeamMemberActivity.this,
				teamID, teamMemberList, new UIListener() {

					@Override
					public void callBack(IModelBinding<?, ?> model,
							boolean isSuccess) {
						// The dialog is dismissed only when it is still attached.
						if (dialogFragment.isAdded())
							dialogFragment.dismiss();
						if (isSuccess) {
							// A successful position change reloads the whole roster, so rows are
							// rebuilt with their new sections instead of being edited in place.
							// The loading view covers the list meanwhile. isChange is not set on
							// this path.
							loadingLayout.showLoading();
							getMembers();
							ToastUtil.show(TeamMemberActivity.this, model
									.getDisplayData().toString());
						} else {
							// On failure the server message is shown and the list is left as it
							// was.
							ToastUtil.show(TeamMemberActivity.this, model
									.getDisplayData().toString());
						}
					}
				});
	}
}
