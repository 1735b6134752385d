/*
 * Stores messages through an ORMLite DAO keyed by String. Every public method is synchronized on
 * the table object, so calls on one instance never overlap. Reads list the newest messages first
 * by createOn, and field-map queries join equality tests with AND. Any SQLException is printed and
 * turned into false or null.
 */
package com.garvolix.practice.db.message;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class MessageTable extends DefaultTable<MessageModel> {
	public static final String FIELD_CREATEON = "createOn";
	public static final String FIELD_TYPE = "type";
	private Dao<MessageModel, String> dao;

	public MessageTable(Context context) {
		super(context);
		try {
			// If getDao throws, the exception is printed and dao stays null.
			dao = new DatabaseHelper(context).getDao(MessageModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	public synchronized boolean insert(MessageModel model) {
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
	public synchronized boolean update(MessageModel model) {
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
	public synchronized boolean delete(MessageModel model) {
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
			// A delete builder with no where clause removes every row in one statement; an empty
			// table yields 0 and so false.
			int result = dao.deleteBuilder().delete();
			if (result > 0)
				return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public synchronized MessageModel queryById(String id) {
		MessageModel model = null;
		try {
			model = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public synchronized List<MessageModel> queryByAll() {
		List<MessageModel> modelList = null;
		try {
			QueryBuilder<MessageModel, String> queryBuilder = dao
					.queryBuilder().orderBy(FIELD_CREATEON, false);
			// orderBy with false makes this descending, so the newest message is first.
			modelList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	@Override
	public synchronized List<MessageModel> query(Map<String, Object> fields) {
		List<MessageModel> modelList = null;
		try {
			int count = 0;
			Where<MessageModel, String> queryBuilder = dao.queryBuilder()
					.orderBy(FIELD_CREATEON, false).where();
			PreparedQuery<MessageModel> preparedQuery = null;
			// all fields are joined with AND; the last one prepares the query
			for (String key : fields.keySet()) {
				if (count < fields.size() - 1) {
					queryBuilder.eq(key, fields.get(key)).and();
				} else {
					preparedQuery = queryBuilder.eq(key, fields.get(key))
							.prepare();
				}
				count++;
			}
			// A map with type and createOn gives eq AND eq, which is then prepared; an empty map
			// falls back to all rows, still newest first.
			modelList = preparedQuery != null ? dao.query(preparedQuery)
					: dao.queryBuilder().orderBy(FIELD_CREATEON, false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

}
