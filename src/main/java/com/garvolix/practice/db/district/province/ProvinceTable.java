/*
 * Exposes the top-level rows, those with parent_id 0, as provinces. queryByAll only defers to
 * DistrictTable and adds no behaviour.
 */
package com.garvolix.practice.db.district.province;

import android.content.Context;

import com.garvolix.practice.db.district.District;
import com.garvolix.practice.db.district.DistrictTable;

import java.util.List;

public class ProvinceTable extends DistrictTable {
	
	public ProvinceTable(Context context) {
		super(context);
	}
	
	@Override
	public List<District> queryByAll(){
		return super.queryByAll();
	}

}
