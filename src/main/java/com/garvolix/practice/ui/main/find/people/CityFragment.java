/*
 * Shows a pinned-header list for picking a city, built from four sections in call order: the
 * located city, cities chosen before, top cities and then every city grouped under index-letter
 * headers. The full alphabetical rows and their letter positions are built once and cached in
 * CityCenter, so later openings append the cached rows at once instead of querying again. A letter
 * strip scrolls the list to a header through the cached map. Picking a city stores it in the
 * history table, tells the optional listener the city name, and closes the fragment.
 */
package com.garvolix.practice.ui.main.find.people;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.practice.R;
import com.garvolix.practice.db.TableFactory;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.histoty.city.HistoryCityModel;
import com.garvolix.practice.ui.base.AnimationFragment;
import com.garvolix.practice.ui.main.Builder;
import com.garvolix.practice.ui.main.DefaultTitleBarFragment;
import com.garvolix.practice.ui.main.find.people.adapter.CityAdapter;
import com.garvolix.practice.utils.Cn2Spell;
import com.garvolix.practice.utils.LoadAsyncTask;
import com.garvolix.practice.utils.ToastUtil;
import com.garvolix.practice.views.letter.LetterView;
import com.garvolix.practice.views.loading.LoadingLayout;
import com.garvolix.practice.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityFragment extends AnimationFragment {

    private ITable<District> districtTable;
    private ITable<District> topCityTable;
    private ITable<HistoryCityModel> historyCityTable;
    private PinnedHeaderListView cityLV;
    private CityAdapter cityAdapter;

    /**
     * Stays null when the no-argument constructor is used; comfirm checks for null before calling
     * it.
     */
    private OnCityChangeListener onCityChangeListener;

    private LoadingLayout loadingLayout;
    /**
     * Rows placed ahead of the alphabetical section: three sections of one Letter row plus one
     * Grid row each, 3 × 2 = 6. Every header position in the letter map is offset by this count.
     */
    private int defaultCount=6;

    public CityFragment() {
    }

    public CityFragment(OnCityChangeListener onCityChangeListener) {
        this.onCityChangeListener = onCityChangeListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topCityTable = TableFactory.getInstance().getTopCityTable(getActivity());
        historyCityTable = TableFactory.getInstance().getHistoryCityTable(getActivity());
        districtTable = TableFactory.getInstance().getCityTable(getActivity());
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_city_layout;
    }

    @Override
    public void onInitView(View v) {
        initTitleBar();
        initCityView(v);
        initLetterView(v);
    }

    /**
     * The call order fixes the section order in the adapter, because each loader appends to the
     * end. The alphabetical rows must come last for the offset of 6 to line up.
     */
    @Override
    protected void onLoadData() {
        loadLocationCity();
        loadHistoryCity();
        loadTopCity();
        loadAllCity();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_find_city_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.find_city_location_text)));
    }

    /**
     * Cities can be picked in two ways. A cell inside a Grid row reports its group and child index
     * through the adapter's own listener. A plain row click reads the single district of that row.
     */
    private void initCityView(View v){
        cityLV= (PinnedHeaderListView)v.findViewById(R.id.lv_city);
        cityAdapter=new CityAdapter(getActivity());
        cityLV.setAdapter(cityAdapter);
        cityAdapter.setOnItemCityClickLitener(new CityAdapter.OnItemCityClickLitener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                CityAdapter.ViewTypeModel typeModel= cityAdapter.getItem(groupPosition);
                // Only rows that carry a list can resolve a child index. Rows without a list
                // ignore grid clicks.
                if (typeModel.getList()!=null) {
                    comfirm(typeModel.getList().get(childPosition));
                }
            }
        });
        cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CityAdapter.ViewTypeModel typeModel= cityAdapter.getItem(position);
                    // comfirm ignores a null district, so a click on a row that has none does
                    // nothing.
                    comfirm(typeModel.getDistrict());
            }
        });
    }

    private void initLetterView(View v) {
        LetterView letterLV= (LetterView)v.findViewById(R.id.lv_letter);
        letterLV.setOnTouchLetterChangeListener(new LetterView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(LetterView.LetterType letterType) {
                ToastUtil.showLetter(getActivity(), letterType.name());
                Map<String,Integer> positionMap = CityCenter.getInstance().getPositionMap();
                // The map is null until the full city list has been built once, so touches before
                // that only show the letter toast.
                if (positionMap != null) {
                    Integer position = positionMap.get(letterType.name());
                    // The size check stops a jump to a row the adapter does not yet hold.
                    if(position != null && position < cityAdapter.getCount()) {
                        cityLV.setSelectionFromTop(position,0);
                    }
                }

            }
        });
    }

    /**
     * The located city is wrapped as a one-item list so it shows as a Grid row under its own
     * header.
     */
    private void loadLocationCity() {
        List<District> districtList=new ArrayList<District>();
        District district =new District();
        district.district_name=getApplication().getLocation().getCity();
        districtList.add(district);
        cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_location_city_text), CityAdapter.ViewType.Letter));
        cityAdapter.addModel(new CityAdapter.ViewTypeModel(districtList,getString(R.string.me_location_city_text), CityAdapter.ViewType.Grid));
        cityAdapter.notifyDataSetChanged();
    }

    private void loadHistoryCity() {
        List<HistoryCityModel> result=historyCityTable.queryByAll();
        // When the query returns null, the history section is left out entirely.
        if (result != null ) {
            List<District> districts=new ArrayList<District>();
            // Copies the history rows into a District list so the Grid row can take them; this
            // relies on HistoryCityModel being a District.
            districts.addAll(result);
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_history_city_text), CityAdapter.ViewType.Letter));
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(districts,getString(R.string.me_history_city_text), CityAdapter.ViewType.Grid));
            cityAdapter.notifyDataSetChanged();
        }
    }

    private LoadAsyncTask<List<CityAdapter.ViewTypeModel>> loadAsyncTask;

    private void loadTopCity() {
        List<District> result = topCityTable.queryByAll();
        if (result != null ) {
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(getString(R.string.me_top_city_text), CityAdapter.ViewType.Letter));
            cityAdapter.addModel(new CityAdapter.ViewTypeModel(result, getString(R.string.me_top_city_text), CityAdapter.ViewType.Grid));
            cityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A cached list means the rows were already built on an earlier opening. They are appended
     * directly, with no loading view and no query.
     */
    private void loadAllCity() {
        if (CityCenter.getInstance().getCityList() != null) {
            cityAdapter.addModels(CityCenter.getInstance().getCityList());
            cityAdapter.notifyDataSetChanged();
        } else {
            // The loading view wraps the list only on this query path. Both exits hide it: a null
            // result here, or onLoaded after the rows are built.
            loadingLayout = LoadingLayout.wrap(cityLV);
            loadingLayout.showLoading();
            districtTable.asyncQueryByAll(new UIListener<List<District>>() {
                @Override
                public void onSuccess(final List<District> result) {
                    if (result != null) {
                        onLoad(result);
                    } else {
                        loadingLayout.hideLoading();
                    }
                }
            });
        }
    }

    /**
     * Builds the alphabetical rows inside the task's onLoading, then caches them and the letter
     * map in CityCenter. The refresh and the hiding of the loading view happen in onLoaded.
     */
    private void onLoad(final List<District> result) {
        loadAsyncTask=new LoadAsyncTask<List<CityAdapter.ViewTypeModel>>(new LoadAsyncTask.OnLoadListener() {
            @Override
            public void onLoading() {
                Map<String, Integer> positionMap = new HashMap<String, Integer>();
                List<CityAdapter.ViewTypeModel> typeModels = new ArrayList<CityAdapter.ViewTypeModel>();
                // Adds a Letter header before the first city and again each time the next city's
                // first letter differs from the current one. Only neighbouring cities are merged,
                // so unsorted input gives repeat headers, and the map keeps the last position of
                // each letter. For example, cities starting A, A, B give an A header at row 6, two
                // A rows, a B header at row 6 + 3 = 9, then the B city.
                for (int i = 0; i < result.size(); i++) {
                    District district = result.get(i);
                    String letter = Cn2Spell.converterToFirst(district.district_name);
                    if (i == 0) {
                        positionMap.put(letter, defaultCount + i);
                        typeModels.add(new CityAdapter.ViewTypeModel(letter, CityAdapter.ViewType.Letter));
                    }
                    typeModels.add(new CityAdapter.ViewTypeModel(district, letter, CityAdapter.ViewType.Text));
                    if (i + 1 < result.size()) {
                        District districtNext = result.get(i + 1);
                        String nextLetter = Cn2Spell.converterToFirst(districtNext.district_name);
                        if (letter.compareTo(nextLetter) != 0) {
                            // typeModels.size() is taken before the header is added, so it is
                            // exactly the index the header will take.
                            positionMap.put(nextLetter, defaultCount + typeModels.size());
                            typeModels.add(new CityAdapter.ViewTypeModel(nextLetter, CityAdapter.ViewType.Letter));
                        }
                    }
                }
                cityAdapter.addModels(typeModels);

                CityCenter.getInstance().setCityList(typeModels);
                CityCenter.getInstance().setPositionMap(positionMap);

            }

            @Override
            public void onLoaded() {
                loadingLayout.hideLoading();
                cityAdapter.notifyDataSetChanged();
            }
        });
        loadAsyncTask.execute("");
    }

    /**
     * Stores the pick as a history entry and refreshes the history section before the listener
     * hears the city name and the fragment closes.
     */
    private void comfirm(District district){
        if (district!=null) {
            historyCityTable.insert(new HistoryCityModel(district));
            loadHistoryCity();
            if (onCityChangeListener != null) {
                onCityChangeListener.onCityChange(district.district_name);
            }
            finishFragment();
        }
    }

    @Override
    public void finishFragment() {
        super.finishFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending build of the city list once the fragment is gone; loadAsyncTask is null
        // if onLoad never ran.
        if(loadAsyncTask!=null){
            loadAsyncTask.cancel(true);
        }
    }

    public interface OnCityChangeListener{
        void onCityChange(String city);
    }
}
