/*
 * Shows a team's settings as a list of editable rows and sends every change back to the server.
 * The team ID comes from the launching intent, the details request fills httpTeamModel, and
 * getManagerAdapter builds the rows from it. Tapping a row opens a photo picker, an apply-type
 * dialog or an editor activity. Their results come back through onActivityResult, onPhotoResult or
 * the EventBus, and then updateTeam sends the full set of team fields. A successful update is
 * written into the local TeamChatTable row and posted on the EventBus. Leaders can also dissolve
 * the team, which deletes the local row and broadcasts refreshes.
 */
package com.garvolix.practice.ui.main.me.team.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.db.team.TeamChatTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.TeamApplyType;
import com.garvolix.practice.network.http.base.TeamType;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsBinding;
import com.garvolix.practice.ui.base.PhotoActivity;
import com.garvolix.practice.ui.base.ProgressDialogFragment;
import com.garvolix.practice.ui.base.UpdateBroadcastReceiver;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.edit.EditActivity;
import com.garvolix.practice.ui.main.edit.MultiLineEditActivity;
import com.garvolix.practice.ui.main.me.team.MeTeamActivity;
import com.garvolix.practice.ui.main.me.team.major.TeamDepartmentActivity;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter.TeamManagerModel;
import com.garvolix.practice.ui.main.me.team.manager.adapter.TeamManagerAdapter.ViewType;
import com.garvolix.practice.ui.main.practice.PracticementFragment;
import com.garvolix.practice.utils.Base64;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;
import com.garvolix.practice.widget.HintDialog.OnConfirmListener;
import com.garvolix.practice.widget.TeamApplyTypeDialog;
import com.garvolix.practice.widget.TeamApplyTypeDialog.OnTeamApplyTypeListener;

import de.greenrobot.event.EventBus;

/**
 * 团队管理
 */
public class TeamManagerActivity extends PhotoActivity {

    /**
     * These codes serve as request codes for child activities, as the result codes the editors
     * must return, and as the tag each TeamManagerModel row carries so the click handler knows
     * what was tapped. RESULT_CODE_ICON is also the result this activity sets on leaving.
     */
    private final static int RESULT_CODE_ICON = 100;
    private final static int RESULT_CODE_NAME = 101;
    /**
     * This is the only public code, so other classes can refer to the description row's request
     * and result code.
     */
    public final static int RESULT_CODE_INTRO = 102;
    private final static int RESULT_CODE_NORTICE = 103;
    private final static int RESULT_CODE_AUTH = 104;
    private final static int RESULT_CODE_ADMIN = 105;
    private final static int RESULT_CODE_IDENTITY_AUTH = 106;
    private final static int RESULT_CODE_TEAMTYPE = 107;
    private final static int RESULT_CODE_PUSH = 108;
    private final static int RESULT_CODE_CHANGELEADER = 109;
    private final static int RESULT_CODE_MAJOR = 110;

    /**
     * 团队模块实例
     */
    private TeamChatTable teamChatTable;
    /**
     * This holds the launching intent, kept only to read the "teamID" extra; the click handler
     * builds its own local Intent.
     */
    private Intent intent;
    private LoadingLayout loadingLayout;
    /**
     * This is null until the first successful details callback, so row builders and updateTeam
     * must not run before then. Local edits change it in place, and after a leader change it is
     * replaced from the database.
     */
    private TeamChatModel httpTeamModel;
    private TeamManagerAdapter managerAdapter;
    private ProgressDialogFragment dialogFragment;

    private ListView listLV;
    private Button teamBT;
    /**
     * The ID is read from the launching intent. It is used for the details request and for the
     * database reload after a leader change; updateTeam uses httpTeamModel's ID instead.
     */
    private String teamID = "";

    /**
     * Each row model is created lazily on first use and then reused. A later getManagerAdapter
     * call adds the same instances again with their current contents, and updateTeam reads names,
     * bitmap and apply type straight from them.
     */
    private TeamManagerModel teamIconModel;
    private TeamManagerModel teamNameModel;
    private TeamManagerModel teamDescriptionModel;
    private TeamManagerModel teamIdentityAuthModel;
    private TeamManagerModel teamLeaderModel;
    private TeamManagerModel majorModel;

    /**
     * The order matters: the layout must exist before onInitView finds views, and onInitView must
     * create listLV and loadingLayout before onLoadData sets the adapter and starts the request
     * whose callback uses both.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateLayout());
        /** 添加注册事件总线 */ 
        EventBus.getDefault().register(this);
        onInitView();
        onLoadData();
    }

    /**
     * 
     * onEventMainThread 接收事件总线中的团队院系、专业、班级信息
     */
    public void onEventMainThread(TeamChatModel teamChatModel) {
        // Events arrive both from TeamDepartmentActivity and from this activity's own post in
        // updateTeam, because both carry a TeamChatModel. Only the college, major and class codes
        // and names are copied. The red point shows while no secondary college code is set.
        if (teamChatModel != null) {
            String secondaryCollegeName = teamChatModel.getSecondaryCollegeName();
            String majorName = teamChatModel.getMajorName();
            String className = teamChatModel.getClassName();
            httpTeamModel.setSecondaryCollegeCode(teamChatModel.getSecondaryCollegeCode());
            httpTeamModel.setSecondaryCollegeName(secondaryCollegeName);
            httpTeamModel.setMajorCode(teamChatModel.getMajorCode());
            httpTeamModel.setMajorName(majorName);
            httpTeamModel.setClassCode(teamChatModel.getClassCode());
            httpTeamModel.setClassName(className);
            String secondaryCollegeCode = httpTeamModel.getSecondaryCollegeCode();
            if (StringUtils.isEmpty(secondaryCollegeCode)) {
                majorModel.setDisplayRedPoint(true);
            } else {
                majorModel.setDisplayRedPoint(false);
            }
            // Unlike getMajorModel, the three names are joined here without empty checks. For
            // example, "Arts" + "Design" + "Class 2" gives "ArtsDesignClass 2".
            majorModel.setContent(secondaryCollegeName + majorName + className);
            managerAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister call pairs with the register in onCreate, so the destroyed activity stops
        // receiving TeamChatModel events.
        EventBus.getDefault().unregister(this);
    }
    
    private void onLoadData() {
        // The table is created here rather than per call, because updateTeam's callback reads and
        // writes through it. getInfoData is started last, after the adapter exists, since its
        // callback fills that adapter.
        teamChatTable = new TeamChatTable(this);
        managerAdapter = new TeamManagerAdapter(this);
        listLV.setAdapter(managerAdapter);
        getInfoData();
    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_manager_layout;
    }

    private void onInitView() {
        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        initTitleBar();
        initLoadingView();
        initContentView();
    }

    /**
     * 
     * initTitleBar 头部
     */
    private void initTitleBar() {
        // The title back button sets RESULT_CODE_ICON before finishing, the same as the hardware
        // back key, so the caller sees one result code on either path.
        Builder builder = new Builder()
        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
        .setLeftOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CODE_ICON);
                finish();
            }
        })
        .setTitleRes(R.string.team_defailt_text);
        replaceFragment(R.id.fl_me_team_manager_title,
                DefaultTitleBarFragment.newInstance(builder));
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key gives the same result as the title bar button. It returns false after
        // finish() and does not pass the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CODE_ICON);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The disband button always gets its text and listener here. Whether it shows is decided in
     * the details callback.
     */
    private void initContentView() {
        listLV = (ListView) findViewById(R.id.lv_list);
        listLV.setDivider(getResources().getDrawable(R.drawable.list_view_line));
        listLV.setDividerHeight(2);
        teamBT = (Button) findViewById(R.id.bt_team);
        teamBT.setText(R.string.team_disband_text);
        teamBT.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Dissolving only goes ahead if the user confirms in the hint dialog.
                showHintDialog(R.string.team_disband_hint_ext);
            }
        });
        listLV.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The switch only adds the extras for the tapped row. The row's class then decides
                // which screen opens. The icon and identity-auth rows are built with a null class,
                // so for them only the picker or dialog opened in the switch runs.
                TeamManagerModel teamManagerModel = managerAdapter.getItem(position);
                Intent intent = new Intent();
                int resultCode = teamManagerModel.getResultCode();
                switch (resultCode) {
                    case RESULT_CODE_NAME:
                        // The name editor gets a limit of 20 via "count". The description and
                        // notice editors get 50.
                        intent.putExtra("count", 20);
                        intent.putExtra("hintRes", R.string.team_name_hint_text2);
                        break;
                    case RESULT_CODE_ICON:
                        showPhoto(true);//选择团队图标
                        break;
                    case RESULT_CODE_INTRO:
                        intent.putExtra("count", 50);
                        intent.putExtra("hintRes", R.string.team_description_hint_text);
                        break;
                    case RESULT_CODE_NORTICE:
                        intent.putExtra("count", 50);
                        intent.putExtra("hintRes", R.string.team_proclamation_hint_text);
                        break;
                    case RESULT_CODE_ADMIN:
                    case RESULT_CODE_CHANGELEADER:
                    	// The admin and leader-change screens are given the team ID and the row
                    	// title. The navigation below then starts them with request code
                    	// RESULT_CODE_CHANGELEADER.
                    	intent.putExtra("teamID", httpTeamModel.getTeamID());
                    	intent.putExtra("title", teamManagerModel.getTitleRes());
                    	break;
                    case RESULT_CODE_IDENTITY_AUTH://团队认证
                        showApplyTypeDialog();
                        break;
                }
                Class<?> clazz = teamManagerModel.getClazz();
                if (clazz != null) {
                    // Classes are compared by simple name. The auth, admin and leader-change
                    // screens fall to the else branch and all use RESULT_CODE_CHANGELEADER as
                    // request code, so one onActivityResult branch reloads the team after any of
                    // them.
                    if (!clazz.getSimpleName().equals(TeamAuthActivity.class.getSimpleName()) && !clazz.getSimpleName().equals(TeamAdminActivity.class.getSimpleName())
                            && !clazz.getSimpleName().equals(TeamLeaderChangeActivity.class.getSimpleName())) {
                        // The department picker is started without a result. Its choice comes back
                        // as a TeamChatModel on the EventBus and is handled in onEventMainThread.
                        if (clazz.getSimpleName().equals(TeamDepartmentActivity.class.getSimpleName())) {//选择专业
                            intent.setClass(TeamManagerActivity.this, TeamDepartmentActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("teamChatModel", httpTeamModel);
                            startActivity(intent);
                        } else {
                            // Generic editors get the row title, its current value and its result
                            // code, both as an extra and as the request code. For example, the
                            // name row opens EditActivity with request code 101, and
                            // onActivityResult only accepts it if the editor returns result code
                            // 101 as well.
                            intent.putExtra("title", teamManagerModel.getTitleRes());
                            intent.putExtra("resultCode", resultCode);
                            intent.putExtra("tag", TeamManagerActivity.class.getSimpleName());
                            intent.putExtra("value", teamManagerModel.getContent());
                            intent.setClass(TeamManagerActivity.this, clazz);
                            startActivityForResult(intent, resultCode);
                        } 
                    } else {
                        intent.setClass(TeamManagerActivity.this, clazz);
                        startActivityForResult(intent, RESULT_CODE_CHANGELEADER);
                    }
                }
            }
        });
    }

    /**
     * The null check makes the wrap happen once. The loading state shows straight away, before the
     * first request is sent.
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.me_team_manager_ll));
            loadingLayout.setReloadOnClickViewListener(new OnClickListener() {
                public void onClick(View arg0) {
                    // A reload tap hides the retry view and sends the details request again. Its
                    // callback rebuilds the rows through getManagerAdapter.
                    loadingLayout.hideClickView();
                    getInfoData();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 数据请求获取 teamChatDetail Http请求
     */
    private void getInfoData() {
    	// On success the returned TeamChatModel replaces httpTeamModel, the rows are built from
    	// it, and the loading overlay is hidden. On failure the display data of the binding is
    	// shown as the error text, or a fixed network message when the binding is null, and the
    	// retry view appears.
    	TeamApiClient.getInstance().getDetails(this, teamID,
				new UIListener() {
				    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						if (isSuccess) {
						    httpTeamModel = (TeamChatModel) modelBinding.getDisplayData();
							getManagerAdapter();
							if (httpTeamModel.getLeader()) {
							    teamBT.setVisibility(View.VISIBLE);
							} else {
							    teamBT.setVisibility(View.GONE);
							}
							teamBT.setVisibility(View.GONE);
							loadingLayout.hideLoading();
						} else {
						    ToastUtil.show(TeamManagerActivity.this, modelBinding != null ? modelBinding.getDisplayData().toString() : "网络连接异常");
						    loadingLayout.showClickView();
						}
				    }
				}
				);
    }

    /**
     * 解散团队
     */
    private void dissolveTeam() {
		// One progress dialog is created and reused for repeated dissolve attempts. The callback
		// dismisses it before checking the result.
		if (dialogFragment == null) {
	        dialogFragment = new ProgressDialogFragment();
	    }
	    dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
	    TeamApiClient.getInstance().dissolve(TeamManagerActivity.this, httpTeamModel.getTeamID(),
				new UIListener() {
				    public void callBack(IModelBinding<?, ?> modelBinding,boolean isSuccess) {
						dialogFragment.dismiss();
						if (isSuccess) {
						    ToastUtil.show(TeamManagerActivity.this,R.string.team_disband_suc_text);
						    // On success the screen closes first, then the team list is told to
						    // refresh and the local row is deleted. Both use httpTeamModel, which
						    // is still set after finish().
						    finish();
						    sendBroadcastReceiver(MeTeamActivity.REFRESH_TYPE_DISSOLVE);
						    sendPracticeBroadcastReceiver();
						} else {
						    ToastUtil.show(TeamManagerActivity.this,modelBinding.getDisplayData().toString());
						}
				    }
				}
		);
    }

    /**
     * 
     * sendBroadcastReceiver 发送广播-刷新我的团队数据
     * 
     * @param refresh_type void
     */
    private void sendBroadcastReceiver(String refresh_type) {
		// The refresh type and the team ID travel as extras, so the MeTeam receiver knows which
		// team changed and how.
		Intent data = new Intent();
		data.putExtra("refresh_type", refresh_type);
		data.putExtra("teamID", httpTeamModel.getTeamID());
		UpdateBroadcastReceiver.sendTeamReceive(this,UpdateBroadcastReceiver.UpdateType.MeTeam, data);
    }

    /**
     * 
     * sendPracticeBroadcastReceiver 删除本地团队并发送广播-刷新实习列表
     * 
     * void
     */
    private void sendPracticeBroadcastReceiver() {
    	// A fresh TeamChatTable is opened here to delete the dissolved team's local row. The
    	// practice list is then told to refresh with the dissolve type.
    	TeamChatTable chatTable = new TeamChatTable(this);
    	chatTable.delete(httpTeamModel);
        Intent practiceData = new Intent();
        practiceData.putExtra("refresh_type", PracticementFragment.PRACTICE_REFRESH_TYPE_DISSOLVE);
        UpdateBroadcastReceiver.sendTeamReceive(this, UpdateBroadcastReceiver.UpdateType.Practice, practiceData);
    }

    /**
     * 
     * showHintDialog 弹出提示框
     * 
     * @param hintRes void
     */
    private void showHintDialog(int hintRes) {
		HintDialog hintDialog = new HintDialog(this);
		hintDialog.setOnConfirmListener(new OnConfirmListener() {
			public void onConfirm() {
			    dissolveTeam();
			}

			public void onCancel() {
			}
		});
		// The confirm callback starts dissolveTeam. Cancel does nothing, so the team is kept.
		hintDialog.show(hintRes, 0, false);
    }

    private void showApplyTypeDialog() {
        TeamApplyTypeDialog dialog = new TeamApplyTypeDialog(this);
        dialog.setOnTeamApplyTypeListener(new OnTeamApplyTypeListener() {
            public void onSelectTeamApplyType(TeamApplyType teamApplyType) {
                // The row always shows the chosen type. The server is only updated when the type's
                // code, as a string, differs from the stored one, so picking the current type just
                // redraws the list.
                teamIdentityAuthModel.setTeamApplyType(teamApplyType);
                teamIdentityAuthModel.setContent(getIdentityAuthStr(teamApplyType));
                if (!String.valueOf(teamApplyType.getType()).equals(httpTeamModel.getTeamApplyType())) {
                    httpTeamModel.setTeamApplyType(String.valueOf(teamApplyType.getType()));
                    updateTeam();
                }
                managerAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    private void getManagerAdapter() {
        // The rows are rebuilt from scratch in a fixed order: icon, divider, name, description,
        // divider, identity auth, major. The transfer row is added only for the leader. The cached
        // models mean a rebuild after a leader change keeps the existing contents, while
        // getMajorModel recomputes the red point.
        managerAdapter.clearModel();
        managerAdapter.addModel(getTeamImageModel());
        managerAdapter.addModel(new TeamManagerModel(ViewType.Line));
        managerAdapter.addModel(getTeamNameModel());
        managerAdapter.addModel(getTeamDescriptionModel());
        managerAdapter.addModel(new TeamManagerModel(ViewType.Line));
        managerAdapter.addModel(getTeamIdentityAuthModel());
        managerAdapter.addModel(getMajorModel());
        if (httpTeamModel.getLeader()) {
            managerAdapter.addModel(getTeamLeaderModel());
        }
        managerAdapter.notifyDataSetChanged();
    }

    private TeamManagerModel getTeamImageModel() {
        if (teamIconModel == null) { // 团队logo
            // An empty logo URL becomes "" before it goes into the model. With a null class, a
            // click on this row only opens the photo picker.
            teamIconModel = new TeamManagerModel(ViewType.ImageContent, null, R.string.team_manager_icon_text,
                    R.string.team_click_image_text,
                    StringUtils.isEmpty(httpTeamModel.getTeamLogoUrl()) ? "" : httpTeamModel.getTeamLogoUrl(),
                    RESULT_CODE_ICON);
        }
        return teamIconModel;
    }

    private TeamManagerModel getTeamNameModel() {
        if (teamNameModel == null) { // 团队名称
            teamNameModel = new TeamManagerModel(ViewType.TextContent,
                    EditActivity.class, R.string.team_name_text,
                    httpTeamModel.getTeamName(), RESULT_CODE_NAME);
            teamNameModel.setHideArrow(false);
        }
        return teamNameModel;
    }

    private TeamManagerModel getTeamDescriptionModel() {
        if (teamDescriptionModel == null) { // 团队简介
            teamDescriptionModel = new TeamManagerModel(ViewType.TextContentVertical, MultiLineEditActivity.class,
                    R.string.team_description_text, httpTeamModel.getTeamDescription(), RESULT_CODE_INTRO);
            teamDescriptionModel.setHideArrow(false);
        }
        return teamDescriptionModel;
    }

    private TeamManagerModel getTeamIdentityAuthModel() {
        if (teamIdentityAuthModel == null) { // 身份认证
            // 团队加入类型
            TeamApplyType teamApplyType = getTeamApplyType();
            teamIdentityAuthModel = new TeamManagerModel(ViewType.TextContent, null,
                    R.string.team_identity_auth_text, // 团队认证
                    getIdentityAuthStr(teamApplyType), RESULT_CODE_IDENTITY_AUTH);
            teamIdentityAuthModel.setTeamApplyType(teamApplyType);
        }
        return teamIdentityAuthModel;
    }

    /**
     * 
     * getIdentityAuthStr 获取身份认证中文
     * 
     * @param teamApplyType TeamApplyType
     * @return String
     */
    private String getIdentityAuthStr(TeamApplyType teamApplyType) {
        // Types other than the three known ones map to an empty label.
        String str = "";
        if (teamApplyType == TeamApplyType.Default) { // 默认加入
            str = getString(R.string.team_applytype_default_text);
        } else if (teamApplyType == TeamApplyType.Verification) { // 需验证加入
            str = getString(R.string.team_applytype_verfication_text);
        } else if (teamApplyType == TeamApplyType.NotAllowed) { // 不允许加入
            str = getString(R.string.team_applytype_notalllow_text);
        }
        return str;
    }

    /**
     * 
     * getTeamApplyType 团队加入类型
     * 
     * @return TeamApplyType
     */
    private TeamApplyType getTeamApplyType() {
        // The stored string is compared against each type's code in the order Default,
        // Verification, NotAllowed. A string matching none of them falls back to Default. A null
        // stored string would throw here, because equals is called on it.
        return httpTeamModel.getTeamApplyType()
                .equals(String.valueOf(TeamApplyType.Default.getType()))
                ? TeamApplyType.Default
                : httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.Verification.getType()))
                        ? TeamApplyType.Verification
                        : httpTeamModel.getTeamApplyType().equals(String.valueOf(TeamApplyType.NotAllowed.getType()))
                                ? TeamApplyType.NotAllowed
                                : TeamApplyType.Default;
    }

    /**
     *
     * getTeamType 团队类型
     *
     * @return TeamType
     */
    private TeamType getTeamType() {
        // Only an exact match with the Private code gives Private. Any other string is treated as
        // Public.
        return httpTeamModel.getTeamType().equals(String.valueOf(TeamType.Private.getType())) ? TeamType.Private : TeamType.Public;
    }

    /**
     *
     * getTeamLeaderModel 团队管理员 - 转让给他人 RESULT_CODE_CHANGELEADER
     * 
     * @return  TeamManagerModel
     */
	private TeamManagerModel getTeamLeaderModel() {
		// This row opens TeamLeaderChangeActivity. It is only added for the leader, and its
		// content is left unset.
		if (teamLeaderModel == null) {
			teamLeaderModel = new TeamManagerModel(ViewType.Text,
					TeamLeaderChangeActivity.class,
					R.string.team_leader_text, // 团队管理员
					RESULT_CODE_CHANGELEADER);
		}
		return teamLeaderModel;
	}
	
	/**
	 * 
	 * getMajorModel 学院、专业、班级
	 * 
	 * @return TeamManagerModel
	 */
	private TeamManagerModel getMajorModel() {
		// Empty parts are skipped. For example, college "Arts", an empty major and class "C2" give
		// "ArtsC2". This text only goes into the model when the model is first created; later
		// changes come through onEventMainThread.
		String major = "";
		// 学院
		String secondaryCollegeName = httpTeamModel.getSecondaryCollegeName();
		if (!StringUtils.isEmpty(secondaryCollegeName)) {
			major += secondaryCollegeName;
		}
		// 专业
		String majorName = httpTeamModel.getMajorName();
		if (!StringUtils.isEmpty(majorName)) {
			major += majorName;
		}
		// 班级
		String className = httpTeamModel.getClassName();
		if (!StringUtils.isEmpty(className)) {
			major += className;
		}
		if (majorModel == null) {
			majorModel = new TeamManagerModel(ViewType.TextContent, 
		                     TeamDepartmentActivity.class, 
		                     R.string.practice_major, major,
		                     RESULT_CODE_MAJOR);
			majorModel.setHideArrow(false);
		}
		// The red point is set on every call, including on a reused model, so it follows the
		// current secondary college code.
		String secondaryCollegeCode = httpTeamModel.getSecondaryCollegeCode();
        if (StringUtils.isEmpty(secondaryCollegeCode)) {
            majorModel.setDisplayRedPoint(true);
        } else {
            majorModel.setDisplayRedPoint(false);
        }
		return majorModel;
	}

    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        // The picked bitmap is kept on the icon row so updateTeam can Base64-encode it. The list
        // is refreshed first, then the upload starts.
        teamIconModel.setBitmap(bitmap);
        managerAdapter.notifyDataSetChanged();
        updateTeam();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an admin, auth or leader-change screen returns RESULT_CODE_ICON, the team is
        // reloaded from the local table by teamID and the rows are rebuilt. The transfer row
        // depends on the reloaded leader flag.
        if (requestCode == RESULT_CODE_CHANGELEADER && resultCode == RESULT_CODE_ICON) {
            httpTeamModel = new TeamChatTable(this).queryById(teamID);
            getManagerAdapter();
        }
        // Both the request code and the result code must match. The new value is compared with the
        // stored one, so saving an unchanged name sends nothing. updateTeam reads the name from
        // teamNameModel, which is already updated, so the request carries the new value.
        if (requestCode == RESULT_CODE_NAME && resultCode == RESULT_CODE_NAME) {
            String teamName = data.getStringExtra("value");
            teamNameModel.setContent(teamName);
            if (!teamName.equals(httpTeamModel.getTeamName())) {
                updateTeam();
                httpTeamModel.setTeamName(teamNameModel.getContent());
            }
        } else if (requestCode == RESULT_CODE_INTRO && resultCode == RESULT_CODE_INTRO) {
            // The same rules apply to the description: no request is sent when the text is
            // unchanged, and the request reads the new text from teamDescriptionModel.
            String teamDescription = data.getStringExtra("value");
            teamDescriptionModel.setContent(teamDescription);
            if (!teamDescription.equals(httpTeamModel.getTeamDescription())) {
                updateTeam();
                httpTeamModel.setTeamDescription(teamDescriptionModel.getContent());
            }
        } 
        // The list is refreshed for every returning activity, including ones handled by neither
        // branch above.
        managerAdapter.notifyDataSetChanged();
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every editable field is sent on each update, even when only one changed. Name, description,
     * bitmap and apply type come from the row models. Notice, location, coordinates and the
     * college/major/class data come from httpTeamModel.
     */
    private void updateTeam() {
        String teamID = httpTeamModel.getTeamID();
        String teamName = teamNameModel.getContent();
        // With no newly picked bitmap, the image field is sent as an empty string. The encode flag
        // 0 selects default Base64 output.
        String teamImgBase64 ="";
        Bitmap bitmap = teamIconModel.getBitmap();
        if(bitmap != null){
        	teamImgBase64 = Base64.encodeToString(ImageLoaderUtil.getInstance().Bitmap2Bytes(teamIconModel.getBitmap()), 0);
        }
        String teamDescription = teamDescriptionModel.getContent();
        TeamType teamType = getTeamType();
        TeamApplyType teamApplyType = teamIdentityAuthModel.getTeamApplyType();
        //通过请求返回的数据 来修改数据库
        TeamApiClient.getInstance().update(this, teamID, teamName, teamImgBase64, teamDescription,
        		httpTeamModel.getTeamNotice(), httpTeamModel.getTeamLocation(), teamType, teamApplyType,
        		httpTeamModel.getLongitude(), httpTeamModel.getLatitude(), httpTeamModel.getSecondaryCollegeCode(), httpTeamModel.getSecondaryCollegeName(), 
        		httpTeamModel.getMajorCode(), httpTeamModel.getMajorName(), httpTeamModel.getClassCode(), httpTeamModel.getClassName(),
				new UIListener() {
				    // On success the binding is cast to TeamGetDetailsBinding, so the update
				    // response must carry team details. The matching local row is looked up by ID
				    // and overwritten field by field with the server's values.
				    public void callBack(IModelBinding<?, ?> modelBinding,boolean isSuccess) {
						if (isSuccess) {
							/** 获取网络返回数据 */
							TeamGetDetailsBinding getDetailsBinding = (TeamGetDetailsBinding) modelBinding;
							TeamChatModel teamChatModel = getDetailsBinding.getDisplayData();
							/** 根据Id去数据库 */
							TeamChatModel teamChatModelData = teamChatTable.queryById(httpTeamModel.getTeamID());
							/** 修改数据库的数据 */
							teamChatModelData.setTeamName(teamChatModel.getTeamName());
							teamChatModelData.setTeamLogoUrl(teamChatModel.getTeamLogoUrl());
							teamChatModelData.setTeamDescription(teamChatModel.getTeamDescription());
							teamChatModelData.setTeamNotice(teamChatModel.getTeamNotice());
							teamChatModelData.setTeamLocation(teamChatModel.getTeamLocation());
							teamChatModelData.setTeamType(teamChatModel.getTeamType());
							teamChatModelData.setTeamApplyType(teamChatModel.getTeamApplyType());
							teamChatModelData.setLongitude(teamChatModel.getLongitude());
							teamChatModelData.setLatitude(teamChatModel.getLatitude());
							teamChatModelData.setCollegeCode(teamChatModel.getCollegeCode());
							teamChatModelData.setSecondaryCollegeCode(teamChatModel.getSecondaryCollegeCode());
							teamChatModelData.setSecondaryCollegeName(teamChatModel.getSecondaryCollegeName());
							teamChatModelData.setMajorCode(teamChatModel.getMajorCode());
							teamChatModelData.setMajorName(teamChatModel.getMajorName());
							teamChatModelData.setClassCode(teamChatModel.getClassCode());
							teamChatModelData.setClassName(teamChatModel.getClassName());
							teamChatModelData.setGrade(teamChatModel.getGrade());
							/* 实习年度和实习学期 */
							teamChatModelData.setInternshipSchoolYear(teamChatModel.getInternshipSchoolYear());
							teamChatModelData.setInternshipSemester(teamChatModel.getInternshipSemester());

							// The first-letter field is recomputed from the server's team name
							// with Cn2Spell, so the local index follows renames.
							teamChatModelData.setTeamNameFrist(Cn2Spell.converterToFirst1(teamChatModel.getTeamName()));
							/** 修改数据库的数据 */
							teamChatTable.update(teamChatModelData);

							// The "update" tag on the posted model tells listeners this is a
							// change, not an addition. This activity gets the post as well, and
							// its onEventMainThread copies back the server's college, major and
							// class.
							ToastUtil.show(TeamManagerActivity.this,"更新成功");
							/** 用来区分 是添加 还是更新 */
							teamChatModel.setTag("update");
							EventBus.getDefault().post(teamChatModel);
						} else {
							ToastUtil.show(TeamManagerActivity.this,"更新失败");
						}
				    }
				});
    }

}
