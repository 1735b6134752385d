/*
 * Shows one team member's sign-in history. The avatar and name come from the SignModel passed in
 * the "signModel" extra, and that member's sign records are then fetched from the team API.
 * initContentView must run before initData, because initData writes into the views it looks up. A
 * successful, non-empty response fills the list and shows the record count as the number of signed
 * days.
 */
package com.garvolix.practice.ui.main.practice.sign;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.base.SignModel;
import com.garvolix.practice.network.http.team.TeamApiClient;
import com.garvolix.practice.network.http.team.getUserSign.GetUserSignBinding;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.practice.sign.adapter.PracticeSignDetailAdapter;
import com.garvolix.practice.utils.ImageLoaderUtil;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.views.CircleImageView;

import java.util.Date;
import java.util.List;

public class PracticeSignDetailActivity extends BaseActivity {

    private CircleImageView sign_header_iv;
    private TextView sign_username_tv;
    private TextView sign_day_tv;
    private ListView sign_day_lv;
    /**
     * This is the record chosen on the previous screen and supplies the team ID, user ID, name and
     * avatar URL. initData reads it straight away, so the intent must carry the "signModel" extra.
     */
    private SignModel signModel;
    private PracticeSignDetailAdapter signDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_sign_detail);
        initTitleBar();
        initContentView();
        initData();
    }

    /**
     * <p>标题</p>
     */
    private void initTitleBar(){
        Builder builder = new Builder();
        builder.setTitleRes(R.string.shixi_team_sign_detail_title)
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        replaceFragment(R.id.fl_team_sign_detail_title, DefaultTitleBarFragment.newInstance(builder));
    }
    
    private void initContentView(){
        sign_header_iv = (CircleImageView) findViewById(R.id.sign_header_iv);
        sign_username_tv = (TextView) findViewById(R.id.sign_username_tv);
        sign_day_tv = (TextView) findViewById(R.id.sign_day_tv);
        sign_day_lv = (ListView) findViewById(R.id.sign_day_lv);
    }

    private void initData(){
        signModel = (SignModel) getIntent().getSerializableExtra("signModel");
        // 初始化adapter
        signDetailAdapter = new PracticeSignDetailAdapter(this);
        sign_day_lv.setAdapter(signDetailAdapter);

        String headImg = signModel.getUserImgUrl();
        // An empty avatar URL falls back to the bundled placeholder image instead of calling the
        // image loader.
        if (!StringUtils.isEmpty(headImg)) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(this, headImg, sign_header_iv);
        } else {
            sign_header_iv.setImageResource(R.drawable.icon_me_contact_photo);
        }
        String full_name = signModel.getUserName();
        sign_username_tv.setText(full_name);

        getUserSign();
    }

    /**
     * <p>签到列表</p>
     */
    private void getUserSign(){
        // The current date and time are formatted and sent as the reference timestamp for the
        // query.
        String signTimeStamp = TimesUtils.getDateTimeStr(new Date());
        TeamApiClient.getInstance().getUserSignList(this, signModel.getTeamID(),
                signModel.getUserID(), signTimeStamp, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> bindingModel, boolean success) {
                        if (success) {
                            GetUserSignBinding userSignBinding = ((GetUserSignBinding) bindingModel);
                            List<SignModel> listData = userSignBinding.getDisplayData();
                            // The adapter is created fresh in initData, and this request runs once
                            // per screen, so records are appended without clearing first. The
                            // count text changes only for a non-empty result, so an empty or
                            // failed response leaves the layout's initial text in place.
                            if(listData != null && listData.size() > 0){
                                signDetailAdapter.addModels(listData);
                                signDetailAdapter.notifyDataSetChanged();
                                sign_day_tv.setText(String.valueOf(listData.size()));
                            }
                        }
                    }
                });
    }
}
