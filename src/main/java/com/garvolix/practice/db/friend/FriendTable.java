/*
 * Stores friend contacts, using ORMLite for single-row work and raw SQLite statements for bulk
 * insert and clear. Each public method is synchronized on the table instance, so calls through one
 * instance run one at a time. insertAll fills a first-letter spelling of each name from Cn2Spell,
 * and queryByAll sorts on that column. Errors are printed and turn into false or null.
 */
package com.garvolix.practice.db.friend;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;
import com.garvolix.practice.utils.Cn2Spell;

import java.sql.SQLException;
import java.util.List;

public class FriendTable extends DefaultTable<FriendModel> {
	private Dao<FriendModel, String> dao;
	private Context context;

	public FriendTable(Context context) {
		super(context);
		this.context = context;
		DatabaseHelper helper;
		try {
			helper = new DatabaseHelper(context);
			dao = helper.getDao(FriendModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void insertAll(List<FriendModel> objects) {
		long startTime = System.currentTimeMillis();
		// A separate helper and connection are opened here, apart from the DAO's helper, and both
		// are closed in the finally block.
		DatabaseHelper mdbHelper = new DatabaseHelper(context);
		SQLiteDatabase mdb = mdbHelper.getWritableDatabase();
		// Sets this connection's page cache to 12000 pages for the duration of the batch.
		mdb.execSQL("PRAGMA cache_size=12000;");
		mdb.beginTransaction();
		try{
			for(int i = 0; i < objects.size(); i++) {
				FriendModel friendModel = objects.get(i);
				String userID = friendModel.getUserID();
				String userName = friendModel.getUserName();
				// This value fills the userNameFrist column, which queryByAll orders by.
				String userNameFrist = Cn2Spell.converterToFirst1(userName);
				String updateList = "insert into friend_table(userID,userName,userImgUrl,userPhone,userNameFrist,imUserName)" + " values (?,?,?,?,?,?)";
				SQLiteStatement statement = mdb.compileStatement(updateList);
				// values are bound as text, the same text the concatenated form stored
				statement.bindString(1, String.valueOf(userID));
				statement.bindString(2, String.valueOf(userName));
				// String.valueOf turns a null field into the text "null", so bindString never
				// receives null.
				statement.bindString(3, String.valueOf(friendModel.getUserHeaderUrl()));
				statement.bindString(4, String.valueOf(friendModel.getUserPhone()));
				statement.bindString(5, String.valueOf(userNameFrist));
				statement.bindString(6, String.valueOf(friendModel.getImUserName()));
				statement.executeInsert();
			}
			// Marks the transaction to commit; this is reached only when every row has been
			// inserted.
			mdb.setTransactionSuccessful();
		} catch(android.database.SQLException e){
			e.printStackTrace();
		} finally{
			mdb.endTransaction();
			mdb.close();
			mdbHelper.close();
		}
		// The measured time covers opening, inserting and closing, and it is printed to standard
		// output.
		long endTime = System.currentTimeMillis();
		long durationTime = endTime - startTime;
		System.out.println("FriendTable insearAll时间" + Long.toString(durationTime));
	}

	@Override
	public synchronized boolean insert(FriendModel object) {
		try {
			// create returns the number of rows inserted, and anything above zero counts as
			// success.
			int row = dao.create(object);
			if (row > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean update(FriendModel object) {
		try {
			int row = dao.update(object);
			if (row > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean insertOrUpdate(FriendModel object) {
		boolean flag = false;
		// Existence is checked by userID. A lookup error returns null, so in that case this tries
		// an insert.
		FriendModel friendModel = queryById(object.getUserID());
		if (friendModel == null) {
			flag = insert(object);
		} else {
			flag = update(object);
		}
		return flag;
	}

	@Override
	public synchronized boolean delete(FriendModel object) {
		try {
			// ORMLite deletes by the object's id value, and a row count of zero means nothing
			// matched.
			int row = dao.delete(object);
			if (row > 0) {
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
			// The outer try catches errors from opening the database, and the inner one catches
			// errors from the delete itself.
			DatabaseHelper mdbHelper = new DatabaseHelper(context);
			SQLiteDatabase mdb = mdbHelper.getWritableDatabase();
			mdb.execSQL("PRAGMA cache_size=12000;");
			mdb.beginTransaction();
			try {
				String deleteList = "DELETE FROM friend_table";
				SQLiteStatement statement = mdb.compileStatement(deleteList);
				// Removes every row of friend_table in one statement. The row count is not
				// checked, so an empty table still returns true.
				statement.executeUpdateDelete();
				mdb.setTransactionSuccessful();
				// The finally block runs after this return, so the connection is closed before
				// true reaches the caller.
				return true;
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			} finally {
				mdb.endTransaction();
				mdb.close();
				mdbHelper.close();
			}
		} catch (android.database.SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized FriendModel queryById(String id) {
		FriendModel friendModel = null;
		try {
			// The row is looked up by the DAO's String id, and no match gives null.
			friendModel = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendModel;
	}

	@Override
	public synchronized List<FriendModel> queryByAll() {
		List<FriendModel> models = null;
		try {
			QueryBuilder<FriendModel, String> queryBuilder = dao.queryBuilder();
			// Ascending order on the first-letter column groups friends by the spelling of their
			// names.
			queryBuilder = queryBuilder.orderBy("userNameFrist", true);
			models = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return models;
	}

	public synchronized FriendModel queryByUserPhone(String userPhone) {
		FriendModel friendModel = null;
		try {
			QueryBuilder<FriendModel, String> queryBuilder = dao.queryBuilder();
			// Friends sharing a phone number resolve to the first row returned, and no match gives
			// null.
			List<FriendModel> friendModels = queryBuilder.where().eq("userPhone", userPhone).query();
			if (friendModels != null && friendModels.size() > 0) {
				friendModel = friendModels.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendModel;
	}

	public synchronized FriendModel queryByImUserName(String imUserName) {
		FriendModel friendModel = null;
		try {
			QueryBuilder<FriendModel, String> queryBuilder = dao.queryBuilder();
			// Friends sharing an imUserName resolve to the first row returned; no match or an SQL
			// error gives null.
			List<FriendModel> friendModels = queryBuilder.where().eq("imUserName", imUserName).query();
			if (friendModels != null && friendModels.size() > 0) {
				friendModel = friendModels.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return friendModel;
	}
}
