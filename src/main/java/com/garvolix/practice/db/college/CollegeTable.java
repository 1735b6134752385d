/*
 * Stores college rows in a local SQLite table and reaches it in two ways. Single-row create,
 * update and delete go through an ORMLite Dao opened once in the constructor. Bulk insert writes
 * raw SQL through a writable database it opens itself. Every public method is synchronized on the
 * table object, so calls on one instance run one at a time, and failures are printed and reported
 * as false or null instead of being thrown.
 */
package com.garvolix.practice.db.college;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;
import com.garvolix.practice.utils.StringUtils;

import java.sql.SQLException;
import java.util.List;

/**
 * 大学
 */
public class CollegeTable extends DefaultTable<CollegeModel> {

	private Context context;
	private Dao<CollegeModel, Long> dao;

	public CollegeTable(Context context) {
		super(context);
		this.context = context;
		try {
			// If getDao throws, the exception is only printed and dao keeps its null value.
			dao = new DatabaseHelper(context).getDao(CollegeModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void insertAll(List<CollegeModel> modelList) {
		long startTime = System.currentTimeMillis();
		// The batch opens its own helper, separate from the one behind dao, and closes it in the
		// finally block.
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Raises SQLite's page cache for this connection while the large batch runs.
		db.execSQL("PRAGMA cache_size=12000;");
		// All rows share one transaction, which commits only if the loop reaches
		// setTransactionSuccessful, so an SQL error part-way leaves none of the batch written.
		db.beginTransaction();
		try {
			for (int i = 0; i < modelList.size(); i++) {
				CollegeModel collegeModel = modelList.get(i);
				String sql = "insert into college_table(uuid,provinceId,cityId,province,location,college,sort) values (?,?,?,?,?,?,?)";
				SQLiteStatement sqlListStatment = db.compileStatement(sql);
				// values are bound as their string form, as the table stores them
				sqlListStatment.bindString(1, String.valueOf(collegeModel.getUuid()));
				sqlListStatment.bindString(2, String.valueOf(collegeModel.getProvinceId()));
				sqlListStatment.bindString(3, String.valueOf(collegeModel.getCityId()));
				sqlListStatment.bindString(4, String.valueOf(collegeModel.getProvince()));
				sqlListStatment.bindString(5, String.valueOf(collegeModel.getLocation()));
				sqlListStatment.bindString(6, String.valueOf(collegeModel.getCollege()));
				sqlListStatment.bindString(7, String.valueOf(collegeModel.getSort()));
				sqlListStatment.executeInsert();
				sqlListStatment.close();
			}
			db.setTransactionSuccessful();
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		} finally {
			// The transaction must end before the database and the helper are closed.
			db.endTransaction();
			db.close();
			databaseHelper.close();
		}

		long endTime = System.currentTimeMillis();
		long durationTime = endTime - startTime;
		// Logs the elapsed milliseconds for the whole batch, including opening and closing the
		// database.
		System.out.println("CollegeTable insearAll时间" + Long.toString(durationTime));
	}

	@Override
	public synchronized boolean insert(CollegeModel model) {
		try {
			// create returns the number of rows inserted, so any positive count means success.
			int create = dao.create(model);
			if (create > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean update(CollegeModel model) {
		try {
			int updateCount = dao.update(model);
			if (updateCount > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean delete(CollegeModel model) {
		try {
			int deleteCount = dao.delete(model);
			if (deleteCount > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean deleteAll() {
		try {
			// A delete builder with no where clause removes every row; on an already empty table
			// the count is 0 and false is returned.
			int deleteCount = dao.deleteBuilder().delete();
			if (deleteCount > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据不同条件删除数据
	 */
	public synchronized boolean deleteAllByParam(String provinceId,
			String cityId) {
		try {
			int deleteCount = 0;
			// With both ids empty nothing is deleted and the result is false. With both set, both
			// deletes run and the result reflects the combined delete count.
			if (!StringUtils.isEmpty(provinceId)) {
				// Selects the matching rows first, then deletes that list through the Dao.
				deleteCount = dao.delete(dao.queryBuilder().where()
						.eq("provinceId", provinceId).query());
			}

			if (!StringUtils.isEmpty(cityId)) {
				deleteCount += dao.delete(dao.queryBuilder().where()
						.eq("cityId", cityId).query());
			}
			if (deleteCount > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据ProvinceId获取老家所有大学
	 */
	public synchronized List<CollegeModel> queryCollegeByProvinceId(
			String provinceId) {
		// Stays null when the query throws, so callers must tell null (failure) apart from an
		// empty list (no colleges).
		List<CollegeModel> list = null;
		try {
			com.j256.ormlite.stmt.PreparedQuery<CollegeModel> query = dao
					.queryBuilder().where().eq("provinceId", provinceId)
					.prepare();
			list = dao.query(query);
		} catch (Exception e) {
			Log.d("queryCollegeByProvinceId", e.toString());
		}
		return list;
	}

}
