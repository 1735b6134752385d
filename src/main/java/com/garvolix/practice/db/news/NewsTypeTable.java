/*
 * Stores news categories through an ORMLite DAO keyed by String, with insertAll loading a whole
 * list through raw SQLite statements in one transaction. insertAll opens and closes its own
 * DatabaseHelper instead of using the dao field. The dao field backs the single-row writes,
 * deleteAll and queryByAll. Failures are printed and turned into false or null; for insertAll, a
 * failure rolls back the transaction.
 */
package com.garvolix.practice.db.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

/**
 * NewsTypeTable.java : 新闻类别表
 */
public class NewsTypeTable extends DefaultTable<NewsType> {
	private Dao<NewsType, String> dao;
	/**
	 * Kept so that insertAll can open a fresh DatabaseHelper on each call.
	 */
	private Context context;

	public NewsTypeTable(Context context) {
		super(context);
		this.context = context;
		try {
			dao = new DatabaseHelper(context).getDao(NewsType.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void insertAll(List<NewsType> modelList) {
		long startTime = System.currentTimeMillis();

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Enlarges SQLite's page cache for this connection before the bulk insert.
		db.execSQL("PRAGMA cache_size=12000;");
		// One transaction covers the whole list, so either every category is stored or none is.
		db.beginTransaction();
		try {

			NewsType newsType;
			StringBuilder sbSql;
			String sql;
			
			String newsTypeId;
			String newsTypeName;
			String newsTypeDescription;
			
			SQLiteStatement sqlListStatment;


			try {
				// An empty list commits an empty transaction; a null list throws
				// NullPointerException, and the finally block still ends the transaction and
				// closes the database.
				for (int i = 0; i < modelList.size(); i++) {
					newsType = modelList.get(i);
					sbSql = new StringBuilder();
					sbSql.append("insert into news_type_table(");
					sbSql.append("newsTypeId");
					sbSql.append(",newsTypeName");
					sbSql.append(",newsTypeDescription");

					sbSql.append(") values ");
					sbSql.append("(?,?,?)");
					sql = sbSql.toString();
					sqlListStatment = db.compileStatement(sql);
					// values are bound as text, a null id or name as the text "null", a null description as NULL
					newsTypeId = newsType.getNewsTypeId();
					sqlListStatment.bindString(1, String.valueOf(newsTypeId));
					newsTypeName = newsType.getNewsTypeName();
					sqlListStatment.bindString(2, String.valueOf(newsTypeName));
					newsTypeDescription = newsType.getNewsTypeDescription();
					// Only the description keeps a real NULL; bindString would reject a null
					// value.
					if (newsTypeDescription == null) {
						sqlListStatment.bindNull(3);
					} else {
						sqlListStatment.bindString(3, newsTypeDescription);
					}
					sqlListStatment.executeInsert();
				}
				// Skipped when any insert throws android.database.SQLException, so endTransaction
				// below rolls back every row inserted so far.
				db.setTransactionSuccessful();
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}
		} finally {
			// Commits or rolls back, then closes the database and the helper on every path.
			db.endTransaction();
			db.close();
			databaseHelper.close();
		}
		long endTime = System.currentTimeMillis();
		long durationTime = endTime - startTime;
		System.out.println("NewsTypeTable insearAll时间"
				+ Long.toString(durationTime));
	}

	@Override
	public boolean insert(NewsType model) {
		try {
			int result = dao.create(model);
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean update(NewsType model) {
		try {
			int result = dao.update(model);
			if (result > 0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean delete(NewsType model) {
		try {
			int result = dao.delete(model);
			if (result > 0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized boolean deleteAll() {
		try {
			// A delete builder without a where clause clears the table in one statement; an empty
			// table gives 0 and so false.
			int result = dao.deleteBuilder().delete();
			if (result > 0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized List<NewsType> queryByAll() {
		List<NewsType> modelList = null;
		try {
			// Returns every category with no ordering.
			modelList = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

}
