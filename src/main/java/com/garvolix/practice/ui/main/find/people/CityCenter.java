/*
 * Keeps one shared, lazily created instance that holds city list data beyond the life of any
 * single screen. CityFragment fills the city rows and the letter-to-row map after building them
 * once, and reads them back on later openings so it can skip the database query and rebuild.
 */
package com.garvolix.practice.ui.main.find.people;

import com.garvolix.practice.ui.main.find.people.adapter.CityAdapter;

import java.util.List;
import java.util.Map;

public class CityCenter {

    private List<CityAdapter.ViewTypeModel> cityList;
    private List<CityAdapter.ViewTypeModel> topCityList;
    /**
     * Maps an index letter to the adapter row of that letter's header. CityFragment offsets these
     * rows past the sections added ahead of the alphabetical rows.
     */
    private Map<String,Integer> positionMap;

    public List<CityAdapter.ViewTypeModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityAdapter.ViewTypeModel> cityList) {
        this.cityList = cityList;
    }

    public List<CityAdapter.ViewTypeModel> getTopCityList() {
        return topCityList;
    }

    public void setTopCityList(List<CityAdapter.ViewTypeModel> topCityList) {
        this.topCityList = topCityList;
    }

    public Map<String, Integer> getPositionMap() {
        return positionMap;
    }

    public void setPositionMap(Map<String, Integer> positionMap) {
        this.positionMap = positionMap;
    }

    private CityCenter() {

    }

    private static CityCenter cityCenter;

    /**
     * The instance is created on the first call and returned unchanged on every later call, so all
     * callers share the same lists and map.
     */
    public static  CityCenter getInstance() {
        if (cityCenter == null) {
            cityCenter = new CityCenter();
        }
        return cityCenter;
    }


}
