package com.garvolix.practice.ui.main.me.team.create;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.garvolix.practice.R;
import com.garvolix.practice.db.team.TeamChatModel;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.me.team.create.adapter.MeTeamCreateAdapter;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;

/**
 * 团队主页：团队信息和公告（extra：teamID、teamName）
 */
public class MeTeamCreateActivity extends BaseActivity {

    private LoadingLayout loadingLayout;
    private MeTeamCreateAdapter createAdapter;
    private String teamID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolshixi_manager);
        teamID = getIntent().getStringExtra("teamID");

        replaceFragment(R.id.fl_schoolshixi_manager_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleText(getIntent().getStringExtra("teamName"))
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));

        loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_schoolshixi_manager_content));
        loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.hideClickView();
                getTeamDetails();
            }
        });
        loadingLayout.showLoading();

        createAdapter = new MeTeamCreateAdapter(this);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(createAdapter);
        getTeamDetails();
    }

    /**
     * 获取团队详情
     */
    private void getTeamDetails() {
        TeamApiClient.getInstance().getDetails(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess && modelBinding.getDisplayData() != null) {
                    loadingLayout.hideLoading();
                    TeamChatModel team = (TeamChatModel) modelBinding.getDisplayData();
                    MeTeamCreateAdapter.MeTeamInfoModel infoModel = new MeTeamCreateAdapter.MeTeamInfoModel(
                            team.getTeamID(), team.getTeamLogoUrl(), team.getTeamName(), team.getTeamType(),
                            team.getTeamDescription(), team.getTeamLocation(), team.getSign(),
                            team.getIsCertified() != null && team.getIsCertified(), team.getMember());
                    infoModel.setLatitude(team.getLatitude());
                    infoModel.setLongitude(team.getLongitude());
                    createAdapter.clearModel();
                    createAdapter.addModel(new MeTeamCreateAdapter.MeTeamCreateModel(
                            MeTeamCreateAdapter.ViewType.Info, infoModel));
                    if (!TextUtils.isEmpty(team.getTeamNotice())) {
                        createAdapter.addModel(new MeTeamCreateAdapter.MeTeamCreateModel(
                                MeTeamCreateAdapter.ViewType.Announcement,
                                new MeTeamCreateAdapter.MeTeamAnnouncementModel(team.getTeamNotice())));
                    }
                    createAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(MeTeamCreateActivity.this, modelBinding.getDisplayData() != null
                            ? modelBinding.getDisplayData().toString() : "数据加载失败");
                    loadingLayout.showClickView();
                }
            }
        });
    }
}
