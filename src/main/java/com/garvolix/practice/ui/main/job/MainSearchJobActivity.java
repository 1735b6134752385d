/*
 * Shows a three-level job-category picker and a keyword box, and either path opens
 * MainSearchJobResultActivity. Level-1 tags are the rows whose parent id is "0". They come from
 * PositionTagTable, and tagList() downloads them first when the table is empty. The chosen level-1
 * tag fills the ListView adapter with its children. The chosen level-2 row fills duty_lable_ll
 * with clickable level-3 labels. position1 remembers the level-1 choice, and the province fields
 * hold the last location returned by SelectProvinceActivity.
 */
package com.garvolix.practice.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.practice.R;
import com.garvolix.practice.config.PreferenceConfig;
import com.garvolix.practice.db.position.PositionTagModel;
import com.garvolix.practice.db.position.PositionTagTable;
import com.garvolix.practice.network.getModel.IModelBinding;
import com.garvolix.practice.network.http.UIListener;
import com.garvolix.practice.network.http.position.PositionApiClient;
import com.garvolix.practice.ui.base.BaseActivity;
import com.garvolix.practice.ui.main.edit.SelectProvinceActivity;
import com.garvolix.practice.ui.main.find.BaseSearchBarFragment;
import com.garvolix.practice.ui.main.job.adapter.MainSearchJobAdapter;
import com.garvolix.practice.utils.StringUtils;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.widget.LineBreakLayout;
import com.garvolix.practice.widget.WheelJobIndustryDialog;

import java.util.ArrayList;
import java.util.List;

public class MainSearchJobActivity extends BaseActivity {
    /**
     * 遍历1后再遍历2，然后遍历3
     */
    private List<PositionTagModel> positionTagModelList1;

    //interface
    private BaseSearchBarFragment titBarFragment;
    private LoadingLayout loadingLayout;
    private TextView duty_industry_tv;
    private ListView duty_type_lv;
    private LineBreakLayout duty_lable_ll;
    private MainSearchJobAdapter searchJobAdapter;

    /**
     * Index of the selected level-1 tag in positionTagModelList1. The wheel dialog sets it, and
     * list clicks use it to re-query the level-2 rows.
     */
    private int position1=0;

    //database
    private PositionTagTable positionTagTable;
    /**
     * Stored tag version read from PreferenceConfig and sent with every tagList() request.
     */
    private long positionTagVersion;

    /**
     * These stay empty until SelectProvinceActivity returns result 107. county is later sent as
     * the "location" extra of a label search.
     */
    private String province ="";
    private String provinceCode ="";
    private String county ="";
    private String countyCode ="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_job);

        // The order matters: initData() calls loadingLayout.hideLoading() and uses duty_type_lv,
        // so both must already exist when it runs.
        initTitleBar();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void initTitleBar() {
        titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        String keyword = v.getText().toString();
                        // Only a non-empty keyword opens the result screen; otherwise a toast asks
                        // for a keyword.
                        if (!StringUtils.isEmpty(keyword)) {
                            Intent intent = new Intent(MainSearchJobActivity.this, MainSearchJobResultActivity.class);
                            intent.putExtra("keyword", keyword);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(MainSearchJobActivity.this, "请输入关键字");
                        }
                        // Returning true consumes the editor action in both branches, including
                        // the empty-keyword toast.
                        return true;
                    }
                })
                .setRightTextRes(R.string.cancel)
                .setEditHintRes(R.string.job_search_hint_text)
                .setCancelDisplay(true)
                .setFocusable(true)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setSearchCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        titBarFragment.setSearchEditClear();
                    }
                })
                .setLeftItemRightImageRes(R.drawable.icon_small_arrow_bottom_black)
                .setLeftTextStr("全部")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(MainSearchJobActivity.this,SelectProvinceActivity.class);
                        // The current selection is passed in, and the same four keys are read back
                        // in onActivityResult.
                        intent.putExtra("Province", province);
                        intent.putExtra("ProvinceCode", provinceCode);
                        intent.putExtra("County", county);
                        intent.putExtra("CountyCode", countyCode);
                        intent.putExtra("resultCode", 107);
                        // Request code 107 is the only case onActivityResult handles, and it also
                        // requires result code 107.
                        startActivityForResult(intent, 107);

                    }
                }));
        replaceFragment(R.id.fl_main_search_job_title, titBarFragment);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The loading view covers the content area until initData() or tagList() calls
            // hideLoading().
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_main_search_job_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry runs only the network download; the local query in initData() is not
                    // repeated.
                    loadingLayout.hideClickView();
                    tagList();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        duty_industry_tv = (TextView) findViewById(R.id.duty_industry_tv);
        duty_industry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without this guard the wheel dialog would open with no level-1 items to choose
                // from.
                if(positionTagModelList1==null||positionTagModelList1.size()==0){
                    return ;
                }
                showWheelDialog();
            }
        });
        duty_type_lv = (ListView) findViewById(R.id.duty_type_lv);
        duty_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is highlighted first. The level-2 list is then rebuilt from the
                // database for position1, so the tapped index must still match that list's order.
                searchJobAdapter.setSelectPosition(position);
                searchJobAdapter.notifyDataSetChanged();

                PositionTagModel pm = positionTagModelList1.get(position1);
                List<PositionTagModel> positionTagModelList2 =
                        positionTagTable.queryDistrictsByParentId(pm.getLabelID());

                // The tapped position selects the level-2 row whose children become the level-3
                // labels. For example, tapping row 2 shows the labels whose parent is the third
                // level-2 tag.
                setTagModel2(positionTagModelList2,position);
            }
        });
        duty_lable_ll = (LineBreakLayout) findViewById(R.id.duty_lable_ll);

    }

    private void initData() {
        positionTagModelList1 = new ArrayList<PositionTagModel>();
        positionTagTable = new PositionTagTable(this);
        positionTagVersion = PreferenceConfig.getInstance(this).getPositionTagVersion();

        searchJobAdapter = new MainSearchJobAdapter(this);
        duty_type_lv.setAdapter(searchJobAdapter);

        // The query replaces the empty list created just above. An empty result means nothing is
        // stored locally yet.
        positionTagModelList1 = positionTagTable.queryDistrictsByParentId("0");
        if(positionTagModelList1.size()!=0){
            // Data is already present, so the first level-1 tag is shown and the loading view is
            // hidden without any network call.
            searchJobAdapter.setSelectPosition(0);
            searchJobAdapter.notifyDataSetChanged();
            initTagModel2(0);
            loadingLayout.hideLoading();
        } else {
            // Only reached when no level-1 rows are stored; the loading view stays up until the
            // callback.
            tagList();
        }
    }

    private void tagList(){
        // On success the code re-reads the database, which assumes the client stored the
        // downloaded tags in PositionTagTable.
        PositionApiClient.getInstance().tagList(this, positionTagVersion, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    positionTagModelList1 = positionTagTable.queryDistrictsByParentId("0");
                    // If the download still leaves no level-1 rows, the loading view is hidden and
                    // the picker stays empty.
                    if(positionTagModelList1.size()!=0){
                        searchJobAdapter.setSelectPosition(0);
                        searchJobAdapter.notifyDataSetChanged();
                        initTagModel2(0);
                    }
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.hideLoading();
                    // On failure the toast text comes from the binding's display data.
                    ToastUtil.show(MainSearchJobActivity.this, modelBinding.getDisplayData().toString());
                }
            }
        });
    }


    private void initTagModel2(int index){
        // index must be valid for positionTagModelList1. Callers pass 0 only after a non-empty
        // check, or a position confirmed in the wheel dialog.
        PositionTagModel pm = positionTagModelList1.get(index);
        // The industry text view shows the chosen level-1 name through a format string.
        duty_industry_tv.setText(getString(R.string.job_search_industry_text, pm.getLabelName()));
        List<PositionTagModel> positionTagModelList2 = positionTagTable.queryDistrictsByParentId(pm.getLabelID());

        // Passing 0 means the labels of the first level-2 tag are shown by default.
        setTagModel2(positionTagModelList2,0);
    }

    private void setTagModel2(List<PositionTagModel> positionTagModelList2,int selectPosition){
        // The adapter is cleared before the empty check, so a level-1 tag without children leaves
        // both the list and the labels empty.
        searchJobAdapter.clearModel();
        if (positionTagModelList2 == null || positionTagModelList2.size() == 0) {
            searchJobAdapter.notifyDataSetChanged();
            setTagModel3(null);
            return;
        }

        for (int i = 0; i < positionTagModelList2.size(); i++) {
            PositionTagModel pm2 = positionTagModelList2.get(i);
            searchJobAdapter.addModel(pm2);
        }

        searchJobAdapter.notifyDataSetChanged();

        // selectPosition must be within positionTagModelList2: 0 from initTagModel2, or the tapped
        // list row.
        PositionTagModel pm = positionTagModelList2.get(selectPosition);
        List<PositionTagModel> positionTagModelList3 =
                positionTagTable.queryDistrictsByParentId(pm.getLabelID());

        setTagModel3(positionTagModelList3);
    }

    private void setTagModel3(List<PositionTagModel> positionTagModelList3){
        // Old labels are always removed first, so a null or empty list leaves the area blank.
        duty_lable_ll.removeAllViews();
        if (positionTagModelList3 == null || positionTagModelList3.size() == 0) {
            return;
        }

        for (int i = 0; i < positionTagModelList3.size(); i++) {
            PositionTagModel pm2 = positionTagModelList3.get(i);
            duty_lable_ll.addView(getLabelView(pm2));
        }
    }


    private View getLabelView(final PositionTagModel positionTagModel) {
        String labelName = positionTagModel.getLabelName();
        // Inflating with a null parent means no layout params come from duty_lable_ll.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_item_main_search_job_tag, null);
        TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        // An empty name leaves the layout's default text in place.
        if (!TextUtils.isEmpty(labelName)) {
            labelTV.setText(labelName);
        }
        labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSearchJobActivity.this, MainSearchJobResultActivity.class);
                // The search uses county (empty until a location is picked) plus the label's name
                // and id; no keyword extra is sent.
                intent.putExtra("location",county);
                intent.putExtra("labelName", positionTagModel.getLabelName());
                intent.putExtra("labelID", positionTagModel.getLabelID());
                startActivity(intent);
            }
        });
        return view;
    }

    private void showWheelDialog(){
        WheelJobIndustryDialog wheelDialog = new WheelJobIndustryDialog(this, positionTagModelList1);
        // The wheel opens on the level-1 tag currently shown.
        wheelDialog.setCurrentItem(position1);
        wheelDialog.setOnDilaogActionListener(new WheelJobIndustryDialog.OnDilaogActionListener() {
            @Override
            public void onConfirmClick(int position) {
                // The list highlight returns to row 0 to match initTagModel2, which shows the
                // first level-2 tag's labels.
                searchJobAdapter.setSelectPosition(0);
                searchJobAdapter.notifyDataSetChanged();
                position1=position;
                initTagModel2(position1);
            }
        });
        wheelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 107:{
                // Cancelling or any other result code leaves the previous location unchanged.
                if(resultCode==107){
                    province = data.getStringExtra("Province");
                    provinceCode = data.getStringExtra("ProvinceCode");
                    county = data.getStringExtra("County");
                    countyCode = data.getStringExtra("CountyCode");
                    // The title bar's left item shows the chosen province name in place of "全部".
                    titBarFragment.setLeftStr(province);
                }
                break;
            }
        }

    }
}
