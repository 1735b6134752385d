/*
 * Lists the county-level areas under one parent area and returns the one the user taps to the host
 * activity. getAdapter builds the adapter, showing a previously chosen county first when the
 * arguments carry one. onLoadData then queries the district table asynchronously by the parent
 * record id in the arguments and appends each child as a tappable row. When a child name matches
 * one of six fixed city names, the list is built from that city's own children instead. A tap on a
 * loaded row writes county and province extras, sets the result code taken from the arguments and
 * finishes the activity.
 */
package com.garvolix.practice.ui.main.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.ui.base.ListViewFragment;
import com.garvolix.practice.ui.base.adapter.DefaultAdapter;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter.AreaModel;
import com.garvolix.practice.ui.main.edit.adapter.AreaAdapter.ViewType;
import com.garvolix.practice.utils.StringUtils;

import java.util.List;

/**
 * 
 * @Description: (选择区县的Fragment)
 * 
 */
@SuppressLint("NewApi")
public class SelectCountyFragment extends ListViewFragment<AreaModel> {
    /**
     * Created once in getAdapter and filled later by the query callbacks; rows keep insertion
     * order, so any previously selected row stays above the loaded list.
     */
    private AreaAdapter areaAdapter;

    public static final String KEY_PROVINCE = "Province";

    public static final String KEY_PROVINCE_CODE = "ProvinceCode";

    public static final String KEY_COUNTY = "County";

    /**
     * Read from the arguments as an int parent record id for the query, but written into the
     * result intent as the chosen district's code.
     */
    public static final String KEY_COUNTY_CODE = "CountyCode";

    @Override
    public void initTitleBar(int view, Builder builder) {
        super.initTitleBar(R.id.fl_county_title, builder
                .setLeftItemLeftImageRes(R.drawable.icon_back_black)
                .setTitleRes(R.string.selected_location_text));
    }

    @Override
    protected void initLoadingLayout(boolean isShowLoadingLayout) {
        // Ignores the caller's flag, so loading is always shown until a query callback hides it.
        super.initLoadingLayout(true);
    }

    @Override
    public DefaultAdapter<AreaModel> getAdapter() {
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(getActivity());
            // The previously chosen county comes from the arguments; when present it is shown as a
            // separator plus a labelled TextContent row that has no District attached.
            String county = getArguments().getString(KEY_COUNTY, null);
            if (!StringUtils.isEmpty(county)) {
                areaAdapter.addModel(new AreaModel(ViewType.Line));
                areaAdapter.addModel(new AreaModel(ViewType.TextContent, county,
                        "已选地区"));
            }
        }
        return areaAdapter;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        initCounty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AreaModel areaModel = areaAdapter.getItem(position);
        ViewType viewType = areaModel.getViewType();
        District district = areaModel.getDistrict();
        // Only loaded rows hold a District, so separators and the previously-selected row ignore
        // taps.
        if (viewType == ViewType.Text && district != null) {
            setResult(district);
        }
    }

    /**
     * 
     * @Title: initCounty
     * @Description: 初始化区县选择列表，直辖市及特别行政区再查询下一级
     */
    private void initCounty() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Zero is both the default and the "absent" marker; with no code, nothing is queried
            // or added.
            int cityCode = bundle.getInt(KEY_COUNTY_CODE, 0);
            if (cityCode != 0) {
                final ITable<District> cityTable = TableFactory.getInstance()
                        .getDistrictTable(getActivity());
                cityTable.asyncQueryByAll(cityCode,
                        new UIListener<List<District>>() {
                            @Override
                            public void onSuccess(List<District> result) {
                                if (result != null) {
                                    for (District district : result) {
                                        // A match drops this level and reloads from the matched
                                        // entry's children. For results [A, B, C] where B matches,
                                        // A is already added, B triggers queryCounty and C is
                                        // never examined. The early return also skips
                                        // notifyDataSetChanged and hideLoading here, leaving both
                                        // to queryCounty.
                                        if (district.district_name.equals("上海市") ||
                                                district.district_name.equals("北京市") ||
                                                district.district_name.equals("天津市") ||
                                                district.district_name.equals("重庆市") ||
                                                district.district_name.equals("香港市") ||
                                                district.district_name.equals("澳门市")) {
                                            queryCounty(district.recordid);
                                            return;
                                        } else {
                                            areaAdapter.addModel(new AreaModel(
                                                    ViewType.Text, district));
                                        }
                                    }
                                    areaAdapter.notifyDataSetChanged();
                                }
                                getLoadingLayout().hideLoading();
                            }
                        });
            }
        }
    }

    /**
     * Second-level query used for the six listed cities. It appends every child except the one
     * whose name equals the previously chosen county, since that county is already shown in the
     * top row.
     */
    private void queryCounty(int cityCode) {
        final ITable<District> cityTable = TableFactory.getInstance()
                .getDistrictTable(getActivity());
        cityTable.asyncQueryByAll(cityCode, new UIListener<List<District>>() {
            @Override
            public void onSuccess(List<District> result) {
                getLoadingLayout().hideLoading();
                if (result != null) {
                    String city = getArguments().getString(KEY_COUNTY, null);
                    for (District district : result) {
                        // When no county was passed, city is null, equals returns false and every
                        // child is added.
                        if (!district.district_name.equals(city)) {
                            areaAdapter.addModel(new AreaModel(ViewType.Text,
                                    district));
                        }
                    }
                    areaAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * 
     * @Title: setResult
     * @Description: 设置县的返回结果
     * @param district 选中的区县
     */
    private void setResult(District district) {
        Intent intent = new Intent();
        intent.putExtra(KEY_COUNTY, district.district_name);
        intent.putExtra(KEY_COUNTY_CODE, district.district_code);
        // 给省级赋值
        intent.putExtra(KEY_PROVINCE, getArguments().getString(KEY_PROVINCE));
        intent.putExtra(KEY_PROVINCE_CODE,
                getArguments().getString(KEY_PROVINCE_CODE));
        // The result code is the "resultCode" argument (default 0), set on the host activity
        // before finishing it.
        getActivity().setResult(getArguments().getInt("resultCode", 0), intent);
        getActivity().finish();
    }
}
