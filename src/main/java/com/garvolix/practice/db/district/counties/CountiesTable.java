/*
 * Reuses DistrictTable unchanged; counties come from the inherited queryByAll(id) lookup by parent
 * record.
 */
package com.garvolix.practice.db.district.counties;

import android.content.Context;

import com.garvolix.practice.db.district.DistrictTable;

public class CountiesTable extends DistrictTable {
	
	public CountiesTable(Context context) {
		super(context);
	}

}
