/*
 * Shows a list for choosing a province, then opens the college picker for the chosen province.
 * getAdapter fills the list once with three fixed rows: a current-location header, the device
 * location text, and an all-areas header. initProvince then queries the district table
 * asynchronously and appends one row per district. A click on a province row opens
 * SelectCollegeFragment directly. A click on the location row first matches its text against the
 * province names. The resultCode extra the activity was started with is passed on to the fragment,
 * which returns the final result.
 */
package com.garvolix.practice.ui.main.edit;

import android.annotation.SuppressLint;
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

import java.util.List;

@SuppressLint("NewApi")
public class CollegeSelectProvinceActivity extends ListViewActivity<AreaModel> {

	private AreaAdapter areaAdapter;
	/**
	 * Bundle key for the province record id; SelectCollegeFragment reads it with a default of -1.
	 */
	public static final String KEY_PROVINCE_ID = "Province_id";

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
	public void initTitleBar(int viewID, final Builder builder) {// 初始化顶部标题
		// The viewID argument is not used; the title bar always goes into fl_area_title.
		super.initTitleBar(R.id.fl_area_title, builder
				.setLeftItemLeftImageRes(R.drawable.icon_back_black)
				.setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}).setTitleRes(R.string.selected_location_text));
	}

	@Override
	protected void initLoadingLayout(boolean isShowLoadingLayout) { // 显示Loading的布局
		// Always passes true, whatever the caller asks, so the loading layout stays up until
		// initProvince's callback hides it.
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
		AreaAdapter.ViewType viewType = areaModel.getViewType();
		District dt = areaModel.getDistrict();
		// A Text row with a District is a province row and opens its colleges. A TextContent row,
		// or a Text row without a District (the header rows and the location row), falls through
		// to name matching.
		if (viewType == ViewType.Text && dt != null) {
			startSelectCollegeFragment(dt);
		} else if (viewType == ViewType.TextContent
				||viewType==ViewType.Text && dt ==null) {
			// 按当前定位文字匹配对应的省份
			for (AreaModel model : areaAdapter.getModels()) {
				// Only province rows take part. The first one whose district_name appears anywhere
				// in the clicked row's title wins. For example, the title "Hubei Wuhan" matches a
				// province named "Hubei", so list order decides when several names match.
				if(model.getViewType() == ViewType.Text && model.getDistrict()!=null){
					if(!TextUtils.isEmpty(areaModel.getTitle())){
						if(areaModel.getTitle().indexOf(model.getDistrict().district_name) !=-1){
							startSelectCollegeFragment(model.getDistrict());
							break;
						}
					}
				}
			}
		}

	}

	@Override
	public DefaultAdapter<AreaModel> getAdapter() {
		// Built lazily and only once, so the three fixed rows sit at positions 0 to 2 and province
		// rows start at position 3.
		if (null == areaAdapter) {
			areaAdapter = new AreaAdapter(this);
			areaAdapter.addModel(new AreaModel(ViewType.Text,
					getString(R.string.current_location_text), getResources()
							.getColor(R.color.app_bg_color)));
			// This row carries only text and no District, so clicking it goes through the
			// name-matching branch in onItemClick.
			areaAdapter.addModel(new AreaModel(ViewType.Text, getLocation()));
			areaAdapter.addModel(new AreaModel(ViewType.Text,
					getString(R.string.all_area_text), getResources().getColor(
							R.color.app_bg_color)));
		}
		return areaAdapter;
	}

	private String getLocation() { // 获取当前定位信息
		SLApplication application = (SLApplication) getApplication();
		LocationModel model = application.getLocation();
		// Joins province and district with a space. Province "A" with district "B" gives "A B",
		// province only gives "A", and district only gives " B".
		StringBuffer location = new StringBuffer();
		if (!TextUtils.isEmpty(model.getProvince())) {
			location.append(model.getProvince());
		}

		if (!TextUtils.isEmpty(model.getDistrict())) {
			location.append(" ").append(model.getDistrict());
		}
		// Neither value was available, so a fixed fallback text is shown instead of an empty row.
		if (location.length() == 0) {
			location.append("定位失败");
		}

		return location.toString();
	}

	// 加载省份数据
	private void initProvince() {
		ITable<District> districtTable = TableFactory.getInstance()
				.getDistrictTable(this);
		// areaAdapter is assigned only in getAdapter, so that must have run before this callback
		// arrives.
		districtTable.asyncQueryByAll(new UIListener<List<District>>() {

			@Override
			public void onSuccess(List<District> districts) {
				// The loading layout is hidden even when the query returns null, and in that case
				// no rows are added.
				getLoadingLayout().hideLoading();
				if (districts != null) {
					for (District districtModel : districts) {
						areaAdapter.addModel(new AreaModel(ViewType.Text,
								districtModel));
					}
					areaAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	private void startSelectCollegeFragment(District dt){   //启动查询学校信息页面
		SelectCollegeFragment fragment=new SelectCollegeFragment();
		Bundle bundle=new Bundle();
		int provinceId = dt.recordid;
                // Forwards the launcher's result code, or 0 if none was given, so the fragment can
                // reply with it when a college is picked.
                int ResultCode=getIntent().getIntExtra("resultCode", 0);
                bundle.putInt(KEY_PROVINCE_ID, provinceId);
                bundle.putInt("resultCode", ResultCode);
		fragment.setArguments(bundle);
                startFragment(fragment);
	}

}
