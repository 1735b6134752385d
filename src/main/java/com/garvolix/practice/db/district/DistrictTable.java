/*
 * Wraps an ORMLite DAO for District rows and answers every query by parent: queryByAll() returns
 * the rows whose parent_id is 0, and queryByAll(id) returns the children of the given record.
 * Subclasses reach the same DAO through getDao(). Query failures are logged and give null rather
 * than an exception.
 */
package com.garvolix.practice.db.district;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class DistrictTable extends DefaultTable<District> {

	private Dao<District, Integer> dao;

	public DistrictTable(Context context) {
		super(context);
		DatabaseHelper helper;
		try {
			helper = new DatabaseHelper(context);
			// If the DAO cannot be created, the exception is only printed and dao stays null.
			// Later queries then fail inside their own catch blocks and return null.
			dao = helper.getDao(District.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public Dao<District, Integer> getDao() {
		return dao;
	}

	@Override
	public List<District> queryByAll(Integer id) {
		// The Integer is unboxed to int for the call, so a null id throws here rather than inside
		// the guarded query.
		return fetchAllDistricts(id);
	}

	/**
	 * 查询全部省份
	 */
	@Override
	public List<District> queryByAll() {
		List<District> models = null;
		try {
			// 获取所有省份(parent_id为0)
			models = fetchAllDistricts(0);
		} catch (Exception e) {
			Log.d("fetchAllDistrict", e.toString());
		}
		return models;
	}

	/**
	 * 查询某父节点下的所有区域
	 */
	protected List<District> fetchAllDistricts(int parent_id) {
		List<District> districtModels = null;
		try {
			PreparedQuery<District> preparedQuery = dao.queryBuilder()
					.where().eq("parent_id", parent_id).prepare();
			districtModels = dao.query(preparedQuery);
		} catch (Exception e) {
			Log.d("fetchAllDistrict", e.toString());
		}

		return districtModels;
	}

}
