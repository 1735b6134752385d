/*
 * Lists jobs matching either a typed keyword or a tag chosen on MainSearchJobActivity, loading
 * them page by page. The intent extras fix the search once in onCreate. RefreshListViewActivity
 * calls requestData, and the request passes this activity as its listener, so results come back
 * through callBack. callBack appends items to the adapter and either advances the page or marks
 * the end.
 */
package com.garvolix.practice.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.practice.R;
import com.garvolix.practice.network.base.HttpConfig;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.base.PositionModel;
import com.garvolix.practice.network.http.position.PositionApiClient;
import com.garvolix.practice.network.http.position.search.PositionSearchBinding;
import com.garvolix.practice.ui.base.RefreshListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.job.adapter.MainSearchJobResultAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.TimesUtils;
import com.garvolix.practice.utils.Tools;
import com.garvolix.practice.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Date;

public class MainSearchJobResultActivity extends RefreshListViewActivity<PositionModel> {
    private MainSearchJobResultAdapter jobResultAdapter;
    private LoadingLayout loadingLayout;
    /**
     * The "" default is overwritten by getStringExtra. A tag search sends no keyword, and a
     * keyword search sends no location or labelID, so the missing ones arrive as null.
     */
    private String keyword = "";
    private String location="";
    private String labelName,labelID;
    /**
     * Taken when page 1 is requested and reused for every later page of the same search.
     */
    private String beginTimeStamp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_job_search_result);

        keyword = getIntent().getStringExtra("keyword");
        location = getIntent().getStringExtra("location");
        labelID = getIntent().getStringExtra("labelID");
        labelName = getIntent().getStringExtra("labelName");

        initTitleBar();
        initLoadingLayout();
        // onInitView receives the wrapped loadingLayout, so initLoadingLayout must run first.
        onInitView(loadingLayout);
    }

    private void initTitleBar() {
        // A tag search is titled with the label name; a keyword search, with no labelName extra,
        // falls back to the keyword.
        replaceFragment(R.id.fl_main_job_search_result_title, DefaultTitleBarFragment.newInstance(
                new Builder()
                        .setTitleText(StringUtils.isEmpty(labelName)?keyword:labelName)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })));
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_main_job_search_result_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    // Items are cleared before retrying, so the retry's results are not appended
                    // after stale ones.
                    jobResultAdapter.clearModel();
                    requestData(false);
                }
            });
            loadingLayout.showLoading();
        }

    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();

        getRefreshListView().getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color2));
        // Rows are separated by a 5dp band in app_bg_color2.
        getRefreshListView().getRefreshableView().setDividerHeight(Tools.dip2px(this,5.0F));
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's PositionModel supplies the positionID that JobDetailActivity
                // receives.
                PositionModel pm = jobResultAdapter.getItem(position);
                Intent intent = new Intent(MainSearchJobResultActivity.this, JobDetailActivity.class);
                intent.putExtra("positionID", pm.getPositionID());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<PositionModel> getAdapter() {
        // The adapter is created lazily here only; other methods that use jobResultAdapter rely on
        // getAdapter having been called first.
        if (jobResultAdapter == null) {
            jobResultAdapter = new MainSearchJobResultAdapter(this);
        }
        return jobResultAdapter;
    }

    @Override
    public void requestData(boolean isDownRefresh) {
        String keyword = this.keyword;
        String location=this.location;
        String labelID=this.labelID;
        // Coordinates are always sent as 0; only location text, keyword and label id narrow the
        // search.
        float latitude=0;
        float longitude=0;
        // The time is stamped only on page 1, so later pages of the same search send the same
        // beginTimeStamp.
        if (getPage() == 1) {
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        int pageSize = HttpConfig.getInstance().getPageSize();

        PositionApiClient.getInstance().positionSearch(this,
                location,keyword,labelID,longitude,latitude,beginTimeStamp,getPage(),pageSize,this);


    }

    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // The base class runs its callback handling before the items are added here.
        super.callBack(modelBinding, isSuccess);
        if (isSuccess) {
            PositionSearchBinding psb = (PositionSearchBinding) modelBinding;

            ArrayList<PositionModel> pms = psb.getDisplayData();
            // A null or empty page adds nothing but still updates the paging state below.
            if(pms!=null&&pms.size()!=0){
                jobResultAdapter.addModels(pms);
            }

            // With a next page, page 2 follows page 1 on the next load; otherwise further loading
            // is switched off.
            if (psb.isHasNextPage())
                setPage(getPage()+1);
            else
                setHasMoreData(false);
            jobResultAdapter.notifyDataSetChanged();
            resetLoadingView();
        }
    }
}
