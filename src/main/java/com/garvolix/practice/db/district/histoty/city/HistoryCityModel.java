/*
 * A District stored in history_city_table rather than in District's own table.
 */
package com.garvolix.practice.db.district.histoty.city;

import com.j256.ormlite.table.DatabaseTable;
import com.garvolix.practice.db.district.District;

@DatabaseTable(tableName = "history_city_table")
public class HistoryCityModel extends District {

	public HistoryCityModel() {
	}

	/**
	 * Copies all four fields, so the source row's recordid is kept and later used for
	 * deduplication.
	 */
	public HistoryCityModel(District model) {
		this.district_code = model.district_code;
		this.district_name = model.district_name; 
		this.parent_id = model.parent_id;
		this.recordid = model.recordid;
	}

}
