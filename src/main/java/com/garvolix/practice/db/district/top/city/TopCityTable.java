/*
 * Returns the District rows whose names appear in the list_top_city string array resource, in that
 * array's order.
 */
package com.garvolix.practice.db.district.top.city;

import android.content.Context;

import com.garvolix.practice.R;
import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.DistrictTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TopCityTable extends DistrictTable {
	
	private String[] topCityArrays;
	
	public TopCityTable(Context context) {
		super(context);
		topCityArrays = context.getResources().getStringArray(R.array.list_top_city);
	}

	@Override
	public List<District> queryByAll() {
		List<District> models = new ArrayList<District>();
		try {
			for(int i = 0;i < topCityArrays.length;i ++){
				String cityName = topCityArrays[i];
				// A name with several rows adds all of them, and a name with none adds nothing. An
				// SQL error stops the loop and returns the cities gathered so far.
				List<District> districts = getDao().queryForEq("district_name", cityName);
				if(districts != null){
					models.addAll(districts);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return models;
	}

}
