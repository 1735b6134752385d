/*
 * Keeps a table of visited cities, deduplicated by recordid: insert creates a row only when no row
 * with that recordid exists, and otherwise updates it. SQL errors are printed, and the code then
 * falls back to the DefaultTable implementations or returns false.
 */
package com.garvolix.practice.db.district.histoty.city;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class HistoryCityTable extends DefaultTable<HistoryCityModel> {
	private Dao<HistoryCityModel, Integer> dao;
	
	public HistoryCityTable(Context context) {
		super(context);
		DatabaseHelper helper;
		try {
			helper = new DatabaseHelper(context);
			dao = helper.getDao(HistoryCityModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(HistoryCityModel object) {
		boolean result = false;
		try {
			// The lookup uses recordid, not the DAO id, so two models with the same recordid count
			// as the same city.
			List<HistoryCityModel> models = dao.queryForEq("recordid", object.recordid);
			if ((models == null) || (models.size() == 0)) {
				int row = dao.create(object);
				// The inherited isSuccess turns the affected-row count from create into the
				// boolean result.
				result = isSuccess(row);
			} else {
				result = update(object);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean update(HistoryCityModel object) {
		boolean isSuccess = false;
		try {
			int row = dao.update(object);
			isSuccess = isSuccess(row);
		} catch (SQLException e) {
			e.printStackTrace();
			// When the DAO update throws, the DefaultTable version decides the result instead.
			isSuccess = super.update(object);
		}
		return isSuccess;
	}

	@Override
	public List<HistoryCityModel> queryByAll() {
		List<HistoryCityModel> models = null;
		try {
			models = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
			// On an SQL error, the result is whatever the DefaultTable queryByAll returns.
			models = super.queryByAll();
		}
		return models;
	}
}
