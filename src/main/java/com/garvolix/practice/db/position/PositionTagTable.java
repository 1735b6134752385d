/*
 * Stores and reads PositionTagModel rows. Single-row insert, update, delete and the parent-ID
 * lookup go through an ORMLite Dao built in the constructor. insertAll instead opens its own
 * writable SQLite connection and writes the whole list in one transaction. Every public method is
 * synchronized on the table instance, so the bulk write and the Dao calls on one instance run one
 * at a time. Failures are printed or logged and come back as false or null rather than being
 * thrown.
 */
package com.garvolix.practice.db.position;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class PositionTagTable extends DefaultTable<PositionTagModel> {

	private Context context;
	private Dao<PositionTagModel, Long> dao;

	public PositionTagTable(Context context) {
		super(context);
		this.context = context;

		try {
			// If getDao throws, the trace is printed and dao stays null for the Dao-based methods.
			dao = new DatabaseHelper(context).getDao(PositionTagModel.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void insertAll(List<PositionTagModel> tagList) {
		long startTime = System.currentTimeMillis();

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Sets the SQLite page cache size for this connection before the batch of inserts.
		db.execSQL("PRAGMA cache_size=12000;");
		// All rows share one transaction, so if any insert throws, setTransactionSuccessful is
		// skipped and endTransaction rolls back every row of the call.
		db.beginTransaction();
		SQLiteStatement sqlListStatment;
		try {
			try {
				PositionTagModel positionTagModel;
				String id;
				String czyId;
				String czyName;
				String czyLevel;

				String sql;
				for (int i = 0; i < tagList.size(); i++) {
					positionTagModel = tagList.get(i);
					id = positionTagModel.getLabelID();
					czyLevel = positionTagModel.getLabelLevel();
					czyName = positionTagModel.getLabelName();
					czyId = positionTagModel.getLabelParentID();

					sql = "insert into PositionTagModel(labelID,labelLevel,labelName,labelParentID) values (?,?,?,?)";
					sqlListStatment = db.compileStatement(sql);
					try {
						// null values are stored as the text "null"
						sqlListStatment.bindAllArgsAsStrings(new String[] { String.valueOf(id), String.valueOf(czyLevel),
								String.valueOf(czyName), String.valueOf(czyId) });
						sqlListStatment.executeInsert();
					} finally {
						sqlListStatment.close();
					}
				}
				db.setTransactionSuccessful();
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}

		} finally {
			// Runs on both the success and the failure path, closing the connection and the helper
			// that were opened at the start of this method.
			db.endTransaction();
			db.close();
			databaseHelper.close();
		}

		long endTime = System.currentTimeMillis();
		long durationTime = (endTime - startTime);

		System.out.println("PositionTagTable insearAll时间" + Long.toString(durationTime));
	}

	@Override
	public synchronized boolean insert(PositionTagModel model) {

		try {
			int n = dao.create(model);
			// dao.create returns the number of rows written, so a result of 0 and a caught
			// SQLException both give false.
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean update(PositionTagModel model) {

		try {
			int n = dao.update(model);
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean delete(PositionTagModel model) {
		try {
			int n = dao.delete(model);
			if (n > 0) {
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
			// Returns false both on error and when the table was already empty, since then no row
			// was deleted.
			int n = dao.deleteBuilder().delete();
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/********************* 以上是基本操作 ******************************/

	public synchronized List<PositionTagModel> queryDistrictsByParentId(String parentId) {

		List<PositionTagModel> regions = null;
		try {
			// Selects the rows whose labelParentID equals parentId; any Exception is logged and
			// leaves the result null, so callers must tell null apart from an empty list.
			regions = dao.query(dao.queryBuilder().where().eq("labelParentID", parentId).prepare());
		} catch (Exception e) {
			Log.d("queryDistrictsByParentId", e.toString());
		}
		return regions;
	}

}
