/*
 * Lets the user pick a province and then a county, and returns both to the caller as result
 * extras. getAdapter fills the header rows: the location label, the located text, the all-areas
 * label and, if the launching intent carries one, the previously chosen province. onLoadData then
 * appends every province from an asynchronous district-table query. Tapping a province, or a
 * header row whose text contains a province name, stores that province and opens
 * SelectCountyFragment. The fragment receives the province's record id, the previous county and
 * the result code. When a result arrives in onActivityResult, the stored province is added to the
 * data, which is forwarded with the intent's result code before finishing.
 */
package com.garvolix.practice.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.practice.R;
import com.garvolix.practice.SLApplication;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.ListViewActivity;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter.AreaModel;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;

import java.util.List;

@SuppressLint("NewApi")
public class SelectProvinceActivity extends ListViewActivity<AreaModel> {

    /**
     * Header rows are added in getAdapter before the query runs, so the province rows always
     * follow them.
     */
    private AreaAdapter areaAdapter;

    /**
     * Null until a province is tapped; startProvinceFragment sets it and onActivityResult reads
     * it.
     */
    private District district;

    public static final String KEY_PROVINCE = "Province";

    public static final String KEY_PROVINCE_CODE = "ProvinceCode";

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_listview_layout;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        initProvince();
    }

    @Override
    public void initTitleBar(int view, Builder builder) {
        super.initTitleBar(R.id.fl_area_title, builder
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The back button finishes without calling setResult.
                        finish();
                    }
                }).setTitleRes(R.string.selected_city_text));
    }

    @Override
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        // Forces the loading layout to show whatever the caller asks; initProvince hides it when
        // the query returns.
        super.initLoadingLayout(true);
    }

    @Override
    public void initContentView() {
        super.initContentView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AreaModel areaModel = areaAdapter.getItem(position);
        ViewType viewType = areaModel.getViewType();
        District district = areaModel.getDistrict();
        // Province rows carry a District and open the county step directly.
        if (viewType == ViewType.Text && district != null) {
            startProvinceFragment(district);
        } else if (viewType == ViewType.TextContent ||
                (viewType == ViewType.Text && district == null)) {
            // 根据条目文字匹配对应的省份
            List<AreaModel> areaModels = areaAdapter.getModels();
            for (AreaModel model : areaModels) {
                if (model.getViewType() == ViewType.Text &&
                        model.getDistrict() != null &&
                        !TextUtils.isEmpty(areaModel.getTitle())) {
                    if (areaModel.getTitle().indexOf(
                            model.getDistrict().district_name) != -1) {
                        startProvinceFragment(model.getDistrict());
                        break;
                    }
                }
            }
        }
    }

    // 获取定位省级
    private String getLocation() {
        // Joins province and district with a space. With only a district D the result is " D",
        // leading space included. With neither, the fixed fallback text is used.
        LocationModel locationModel = ((SLApplication) getApplication())
                .getLocation();
        StringBuffer mLocation = new StringBuffer();
        if (!TextUtils.isEmpty(locationModel.getProvince())) {
            mLocation.append(locationModel.getProvince());
        }
        if (!TextUtils.isEmpty(locationModel.getDistrict())) {
            mLocation.append(" ");
            mLocation.append(locationModel.getDistrict());
        }
        if (mLocation.length() == 0)
            mLocation.append("定位失败");
        return mLocation.toString();
    }

    @Override
    public DefaultAdapter<AreaModel> getAdapter() {
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(this);

            // Five header rows are always added, plus two more when a previous province was
            // passed.
            areaAdapter.addModel(new AreaModel(ViewType.Line));
            areaAdapter.addModel(new AreaModel(ViewType.Text,
                    getString(R.string.current_location_text), getResources()
                            .getColor(R.color.app_bg_color)));
            areaAdapter.addModel(new AreaModel(ViewType.Text, getLocation()));
            areaAdapter.addModel(new AreaModel(ViewType.Line));
            areaAdapter.addModel(new AreaModel(ViewType.Text,
                    getString(R.string.all_area_text), getResources().getColor(
                            R.color.app_bg_color)));

            String intentProvince = getIntent().getStringExtra(KEY_PROVINCE);
            if (!StringUtils.isEmpty(intentProvince)) {
                areaAdapter.addModel(new AreaModel(ViewType.TextContent,
                        intentProvince, getString(R.string.selected_area_text)));
                areaAdapter.addModel(new AreaModel(ViewType.Line));
            }
        }
        return areaAdapter;
    }

    /**
     * 
     * @Title: initProvince
     * @Description: 初始化省份选择列表
     */
    private void initProvince() {
        final ITable<District> provinceTable = TableFactory.getInstance()
                .getDistrictTable(this);
        provinceTable.asyncQueryByAll(new UIListener<List<District>>() {
            @Override
            public void onSuccess(List<District> result) {
                // Each returned District is appended as a tappable Text row after the headers.
                getLoadingLayout().hideLoading();
                if (result != null) {
                    for (District district : result) {
                        areaAdapter.addModel(new AreaModel(ViewType.Text,
                                district));
                    }
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Province extras are added only when both data and a chosen province exist; otherwise
        // data is forwarded as is, possibly null.
        if (data != null && district != null) {
            // 给省级赋值
            data.putExtra(KEY_PROVINCE, district.district_name);
            data.putExtra(KEY_PROVINCE_CODE, district.district_code);
        }
        // The result code comes from the launching intent's "resultCode" extra, default 0, and the
        // activity always finishes here.
        setResult(getIntent().getIntExtra("resultCode", 0), data);
        finish();
    }

    private void startProvinceFragment(District district) {
        SelectCountyFragment countyFragment = new SelectCountyFragment();
        this.district = district;
        Bundle bundle = new Bundle();
        // The fragment uses this province record id as the parent id for its county query.
        bundle.putInt(SelectCountyFragment.KEY_COUNTY_CODE, district.recordid);
        // Passes on the county from the launching intent so the fragment can show it and leave it
        // out of its list.
        bundle.putString(SelectCountyFragment.KEY_COUNTY,
                getIntent().getStringExtra(SelectCountyFragment.KEY_COUNTY));

        // 省级信息
        bundle.putString(KEY_PROVINCE, this.district.district_name);
        bundle.putString(KEY_PROVINCE_CODE, this.district.district_code);
        // Forwarded so the fragment can set the same result code on this activity.
        bundle.putInt("resultCode", getIntent().getIntExtra("resultCode", 0));
        countyFragment.setArguments(bundle);
        startFragment(countyFragment);
    }
}
