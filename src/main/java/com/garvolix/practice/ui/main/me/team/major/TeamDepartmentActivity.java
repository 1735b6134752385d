/*
 * Lets the user pick a department (secondary college) for a team from a list fetched for the
 * college saved in preferences, then opens a major fragment and finally saves the choice to the
 * server or returns it to the caller. onCreate builds the title, loading wrapper and list, then
 * initData reads the launch mode and any current selection, shows it and starts the request. The
 * request callback refills the adapter and swaps the loading view for the list or the empty view.
 * The six code/name fields hold the selection and are exposed through public accessors.
 * showSaveHintDialog ends the flow according to the mode.
 */
package com.garvolix.practice.ui.main.me.team.major;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.garvolix.practice.network.http.base.HttpDepartmentModel;
import com.garvolix.practice.network.http.base.SchoolHttpModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.findSecondaryCollegeList.FindSecondaryCollegeListBinding;
import com.garvolix.practice.network.http.team.getDetails.TeamGetDetailsBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TeamDepartmentActivity extends BaseActivity {

    private LoadingLayout loadingLayout;
    private LinearLayout show_department_ll;
    private TextView show_department_tv;
    private ListView lv_list;
    private View footView;
    private TeamDepartmentAdapter departmentAdapter;
    private TeamMajorFragment majorFragment;
    private TeamChatTable teamChatTable;
    private TeamChatModel teamChatModel;

    /**
     * Start empty so that, when the launch mode loads nothing, setShowDepartment hides the
     * department banner.
     */
    private String secondaryCollegeCode = "";
    private String secondaryCollegeName = "";
    private String majorCode = "";
    private String majorName = "";
    private String classCode = "";
    private String className = "";

    /**
     * Read once from the "type" extra; any other value, including the default 0, loads no
     * selection and makes showSaveHintDialog do nothing.
     */
    private int type = 0;      // 1 修改圈子所属院校信息  2 返回所选院校信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_department);
        // initView must run before initData, because setShowDepartment and the request callback
        // use the views and adapter it creates.
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initTitle() {
        Builder builder = new Builder();
        builder.setTitleRes(R.string.team_department_title).
                setLeftItemLeftImageRes(R.drawable.icon_back_black).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_department_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initLoadingLayout() {
        // The null check means the content view is wrapped only once, even if this is called
        // again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.department_content_ll));
            // Reload and empty taps hide the click view and send the request again.
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            // Loading stays visible until resetLoadingView replaces it after the first response.
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        show_department_ll = (LinearLayout) findViewById(R.id.show_department_ll);
        show_department_tv = (TextView) findViewById(R.id.show_department_tv);
        lv_list = (ListView) findViewById(R.id.lv_list);
        // A color resource is used as the divider drawable, drawn one pixel high.
        lv_list.setDivider(getResources().getDrawable(R.color.app_bg_color2));
        lv_list.setDividerHeight(1);
        departmentAdapter = new TeamDepartmentAdapter(this);
        lv_list.setAdapter(departmentAdapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer is added after the adapter's items, so tapping it reports position ==
                // getCount(). This check keeps footer taps from being read as a department.
                if (position < departmentAdapter.getCount()) {
                    HttpDepartmentModel departmentModel = departmentAdapter.getItem(position);
                    String secondaryCollegeCode = departmentModel.getOrganizationCode();
                    // Choosing a different department clears major and class, which belonged to
                    // the old one; for example, with department A and major M selected, tapping B
                    // clears M, while tapping A again keeps M.
                    if (!secondaryCollegeCode.equals(getSecondaryCollegeCode())) {
                        setMajorCode("");
                        setMajorName("");
                        setClassCode("");
                        setClassName("");
                    }
                    setSecondaryCollegeCode(secondaryCollegeCode);
                    setSecondaryCollegeName(departmentModel.getOrganizationName());
                    // A new fragment is created on each tap; the field keeps the latest one so
                    // setShowMajor can forward to it.
                    majorFragment = new TeamMajorFragment();
                    startFragment(majorFragment);
                }
            }
        });
        // The footer holds an HTML-formatted tip, and tapping the tip opens the feedback screen.
        footView = getLayoutInflater().inflate(R.layout.layout_item_team_major_foot, null);
        TextView tips_tv = (TextView) footView.findViewById(R.id.tips_tv);
        tips_tv.setText(Html.fromHtml(getString(R.string.team_major_tips)));
        tips_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TeamDepartmentActivity.this, TeamMajorFeedBackActivity.class));
            }
        });
        lv_list.addFooterView(footView);
    }

    private void initData() {
        teamChatTable = new TeamChatTable(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            // Mode 1 copies the current selection out of the passed team model, which updateTeam
            // later reuses for the team's other fields.
            teamChatModel = (TeamChatModel) intent.getSerializableExtra("teamChatModel");
            secondaryCollegeCode = teamChatModel.getSecondaryCollegeCode();
            secondaryCollegeName = teamChatModel.getSecondaryCollegeName();
            majorCode = teamChatModel.getMajorCode();
            majorName = teamChatModel.getMajorName();
            classCode = teamChatModel.getClassCode();
            className = teamChatModel.getClassName();
        } else if (type == 2) {
            // Mode 2 takes the selection from individual extras; an extra that is absent comes
            // back as null.
            secondaryCollegeCode = intent.getStringExtra("secondaryCollegeCode");
            secondaryCollegeName = intent.getStringExtra("secondaryCollegeName");
            majorCode = intent.getStringExtra("majorCode");
            majorName = intent.getStringExtra("majorName");
            classCode = intent.getStringExtra("classCode");
            className = intent.getStringExtra("className");
        }
        setShowDepartment();
        requestData();
    }

    private void requestData() {
        // collegeName stays empty when no school JSON is saved or it fails to parse; the request
        // is still sent with the empty name.
        String collegeName = "";
        String schoolJson = PreferenceConfig.getInstance(SLApplication.getApplication()).getSchoolHttpModel();
        if (!StringUtils.isEmpty(schoolJson)) {
            try {
                SchoolHttpModel schoolModel = new Gson().fromJson(schoolJson, SchoolHttpModel.class);
                collegeName = schoolModel.getCollegeName();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        TeamApiClient.getInstance().findSecondaryCollegeList(this, collegeName, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> iModelBinding, boolean isSucc) {
                if (isSucc) {
                    FindSecondaryCollegeListBinding binding = (FindSecondaryCollegeListBinding) iModelBinding;
                    List<HttpDepartmentModel> departmentModels = binding.getDisplayData();
                    // Clearing first makes a reload replace the list instead of appending; a null
                    // or empty response leaves the adapter empty, which resetLoadingView turns
                    // into the empty view.
                    departmentAdapter.clearModel();
                    if (departmentModels != null && departmentModels.size() > 0) {
                        departmentAdapter.addModels(departmentModels);
                        departmentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // On failure the adapter is left as it was and the failure's display data is
                    // shown as a toast.
                    ToastUtil.show(TeamDepartmentActivity.this, iModelBinding.getDisplayData().toString());
                }
                // Runs after both success and failure, so the loading indicator never stays up
                // once a response arrives.
                resetLoadingView();
            }
        });
    }

    private void resetLoadingView() {
        // The count comes from the department adapter itself, so the footer view is not included.
        if (departmentAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * The banner's visibility depends on the code, but the text shown is the name.
     */
    public void setShowDepartment() {
        if (!StringUtils.isEmpty(secondaryCollegeCode)) {
            show_department_ll.setVisibility(View.VISIBLE);
            show_department_tv.setText(secondaryCollegeName);
        } else {
            show_department_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards only while the fragment is attached; otherwise the call does nothing.
     */
    public void setShowMajor() {
        if (majorFragment != null && majorFragment.isAdded()) {
            majorFragment.setShowMajor();
        }
    }

    /**
     * Mode 1 asks for confirmation before updating the server, and cancelling does nothing. Mode 2
     * returns the six values as the result and finishes.
     */
    public void showSaveHintDialog() {
        if (type == 1) {
            HintDialog hintDialog = new HintDialog(this);
            hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    updateTeam();
                }

                @Override
                public void onCancel() {

                }
            });
            hintDialog.show(R.string.team_major_save_dialog_text, 0, true);
        } else if (type == 2) {
            Intent intent = new Intent();
            intent.putExtra("secondaryCollegeCode", secondaryCollegeCode);
            intent.putExtra("secondaryCollegeName", secondaryCollegeName);
            intent.putExtra("majorCode", majorCode);
            intent.putExtra("majorName", majorName);
            intent.putExtra("classCode", classCode);
            intent.putExtra("className", className);
            // The result code is taken from the "resultCode" extra; if it is absent it is 0, which
            // equals Activity.RESULT_CANCELED.
            setResult(getIntent().getIntExtra("resultCode", 0), intent);
            finish();
        }
    }

    private void updateTeam() {
        // The image is passed as an empty string and two arguments as null, while the other team
        // fields come from teamChatModel alongside the current selection.
        String teamImgBase64 = "";
        TeamApiClient.getInstance().update(this, teamChatModel.getTeamID(), teamChatModel.getTeamName(), teamImgBase64, teamChatModel.getTeamDescription(), teamChatModel.getTeamNotice(),
                teamChatModel.getTeamLocation(), null, null, teamChatModel.getLongitude(), teamChatModel.getLatitude(),
                secondaryCollegeCode, secondaryCollegeName, majorCode, majorName, classCode, className, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> iModelBinding, boolean isSucc) {
                        if (isSucc) {
                            TeamGetDetailsBinding getDetailsBinding = (TeamGetDetailsBinding) iModelBinding;
                            // This local shadows the field, so from here teamChatModel is the copy
                            // returned by the server.
                            TeamChatModel teamChatModel = getDetailsBinding.getDisplayData();
                            // The locally stored row for the same team ID is overwritten field by
                            // field with the server's values, then saved with
                            // teamChatTable.update.
                            TeamChatModel teamChatModelData = teamChatTable.queryById(teamChatModel.getTeamID());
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
                            teamChatModelData.setInternshipSchoolYear(teamChatModel.getInternshipSchoolYear());
                            teamChatModelData.setInternshipSemester(teamChatModel.getInternshipSemester());
                            // The first-letter field is recomputed from the returned team name so
                            // it follows any rename.
                            teamChatModelData.setTeamNameFrist(Cn2Spell.converterToFirst1(teamChatModel.getTeamName()));
                            teamChatTable.update(teamChatModelData);
                            // The "update" tag is set on the returned model before it is posted on
                            // the EventBus for subscribers.
                            teamChatModel.setTag("update");
                            EventBus.getDefault().post(teamChatModel);

                            ToastUtil.show(TeamDepartmentActivity.this, "更新成功");
                            // The screen closes only on success; on failure it stays open so the
                            // user can confirm again.
                            finish();
                        } else {
                            ToastUtil.show(TeamDepartmentActivity.this, "更新失败");
                        }
                    }
                });

    }


    /**
     * The setters only store values; callers must call setShowDepartment or setShowMajor
     * themselves to refresh what is displayed.
     */
    public String getSecondaryCollegeCode() {
        return secondaryCollegeCode;
    }

    public void setSecondaryCollegeCode(String secondaryCollegeCode) {
        this.secondaryCollegeCode = secondaryCollegeCode;
    }

    public String getSecondaryCollegeName() {
        return secondaryCollegeName;
    }

    public void setSecondaryCollegeName(String secondaryCollegeName) {
        this.secondaryCollegeName = secondaryCollegeName;
    }

    public String getMajorCode() {
        return majorCode;
    }

    public void setMajorCode(String majorCode) {
        this.majorCode = majorCode;
    }

    public String getMajorName() {
        return majorName;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
