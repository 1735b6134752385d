/*
 * Looks up a city by name and builds a flat list of all cities. It takes every province from the
 * parent class, collects each province's children by its recordid, then sorts the result with
 * ComparatorCity.
 */
package com.garvolix.practice.db.district.city;

import android.content.Context;

import com.j256.ormlite.stmt.PreparedQuery;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.DistrictTable;
import com.garvolix.practice.utils.ComparatorCity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityTable extends DistrictTable {

	public CityTable(Context context) {
		super(context);
	}

	@Override
	public District query(String cityName){
		District model = null;
		try {
			PreparedQuery<District> preparedQuery = getDao().queryBuilder()
					.where().eq("district_name", cityName).prepare();
			List<District> models =  getDao().query(preparedQuery);
			// When names repeat, only the first matching row is returned; no match or an SQL error
			// gives null.
			if ((models != null) && (models.size() > 0)) {
				model = models.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}
	/**
	 * 查询全部城市
	 */
	@Override
	public List<District> queryByAll() {
		List<District> models = new ArrayList<District>();
		List<District> provices = super.queryByAll();
		if (provices != null) {
			for (District model : provices) {
				List<District> citys = super.queryByAll(model.recordid);
				if (citys != null) {
					models.addAll(citys);
				}
			}
			// 城市首字母进行排序
			ComparatorCity pinyinComparator = new ComparatorCity();
			Collections.sort(models,pinyinComparator);
		} else {
			// A failed province lookup makes the whole result null. Provinces that have no cities
			// still leave an empty list.
			models = null;
		}
		return models;
	}

}
