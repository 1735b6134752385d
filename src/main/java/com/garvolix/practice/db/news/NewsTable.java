/*
 * Stores news items, mostly through an ORMLite DAO keyed by String, and bulk-loads a list with raw
 * SQLite statements inside one transaction. insertNewsAll opens its own DatabaseHelper and closes
 * both the database and the helper when it is done, so it does not use the dao field. The list
 * reads and deletes filter on the newsTypeId column, which insertNewsAll fills from its second
 * argument. Most methods are synchronized on the table object, but insert, update and delete are
 * not.
 */
package com.garvolix.practice.db.news;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class NewsTable extends DefaultTable<NewsModel> {
	private Dao<NewsModel, String> dao;
	/**
	 * Kept so that insertNewsAll can build a fresh DatabaseHelper on each call.
	 */
	private Context context;

	public NewsTable(Context context) {
		super(context);
		this.context = context;
		try {
			dao = new DatabaseHelper(context).getDao(NewsModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public synchronized void insertNewsAll(List<NewsModel> modelList,
			String newsTypeId) {
		long startTime = System.currentTimeMillis();
		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// Enlarges SQLite's page cache for this connection before the bulk insert.
		db.execSQL("PRAGMA cache_size=12000;");
		// All rows of one call share this transaction, so they are committed together or not at
		// all.
		db.beginTransaction();
		try {

			NewsModel newsModel;
			StringBuilder sbSql;
			String sql;
			String newsID;
			String newsTitle;
			String newsImgUrl;
			String newsDescription;
			String newsTag;
			String publisher;
			String publishTime;
			String source;
			String newsUrl;
			SQLiteStatement sqlListStatment;

			try {
				// An empty list commits an empty transaction. A null list throws
				// NullPointerException, which the inner catch does not handle, but the finally
				// block still ends the transaction and closes the database.
				for (int i = 0; i < modelList.size(); i++) {
					newsModel = modelList.get(i);
					sbSql = new StringBuilder();
					sbSql.append("insert into news_table(");
					sbSql.append("newsID");
					sbSql.append(",newsTitle");
					sbSql.append(",newsImgUrl");
					sbSql.append(",newsDescription");
					sbSql.append(",newsTag");
					sbSql.append(",publisher");
					sbSql.append(",publishTime");
					sbSql.append(",source");
					sbSql.append(",newsUrl");
					sbSql.append(",newsTypeId");
					sbSql.append(") values ");
					sbSql.append("(?,?,?,?,?,?,?,?,?,?)");
					sql = sbSql.toString();
					sqlListStatment = db.compileStatement(sql);
					// values are bound as text, null ones as SQL NULL
					newsID = newsModel.getNewsID();
					bindText(sqlListStatment, 1, newsID);
					newsTitle = newsModel.getNewsTitle();
					bindText(sqlListStatment, 2, newsTitle);
					newsImgUrl = newsModel.getNewsImgUrl();
					bindText(sqlListStatment, 3, newsImgUrl);
					newsDescription = newsModel.getNewsDescription();
					bindText(sqlListStatment, 4, newsDescription);
					newsTag = newsModel.getNewsTag();
					bindText(sqlListStatment, 5, newsTag);
					publisher = newsModel.getPublisher();
					bindText(sqlListStatment, 6, publisher);
					publishTime = newsModel.getPublishTime();
					bindText(sqlListStatment, 7, publishTime);
					source = newsModel.getSource();
					bindText(sqlListStatment, 8, source);
					newsUrl = newsModel.getNewsUrl();
					bindText(sqlListStatment, 9, newsUrl);
					// Every row of this call gets the same newsTypeId; String.valueOf turns a null
					// id into the text "null" rather than SQL NULL.
					sqlListStatment.bindString(10, String.valueOf(newsTypeId));
					sqlListStatment.executeInsert();
				}
				// Reached only if every insert succeeded; after an android.database.SQLException
				// this is skipped, so endTransaction rolls back every row this call inserted.
				db.setTransactionSuccessful();
			} catch (android.database.SQLException e) {
				e.printStackTrace();
			}
		} finally {
			// Commits or rolls back, then closes the database and the helper, even when an
			// exception escapes.
			db.endTransaction();
			db.close();
			databaseHelper.close();
		}
		long endTime = System.currentTimeMillis();
		long durationTime = endTime - startTime;
		System.out.println("NewsModelTable insearAll时间"
				+ Long.toString(durationTime));

	}

	@Override
	public boolean insert(NewsModel model) {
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
	public boolean update(NewsModel model) {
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
	public boolean delete(NewsModel model) {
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
			int result = dao.deleteBuilder().delete();
			if (result > 0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized List<NewsModel> queryByAll() {
		List<NewsModel> modelList = null;
		try {
			modelList = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	public synchronized List<NewsModel> queryNewsByNewsTypeId(String newsTypeId) {
		List<NewsModel> modelList = null;
		try {
			Where<NewsModel, String> where = dao.queryBuilder().where();
			where.eq("newsTypeId", newsTypeId);
			modelList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	public synchronized boolean deleteAllByNewsTypeId(String newsTypeId) {
		try {
			Where<NewsModel, String> where = dao.queryBuilder().where();
			where.eq("newsTypeId", newsTypeId);
			// Fetches the matching rows first, then deletes them as a collection; if no row has
			// this newsTypeId, nothing is deleted and the result is false.
			int result = dao.delete(where.query());
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Binds SQL NULL for a null value, because SQLiteStatement.bindString rejects null.
	 */
	private static void bindText(SQLiteStatement statement, int index, String value) {
		if (value == null) {
			statement.bindNull(index);
		} else {
			statement.bindString(index, value);
		}
	}

}
