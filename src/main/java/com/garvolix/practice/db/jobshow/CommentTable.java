/*
 * Stores comment rows through an ORMLite DAO keyed by String, and turns any SQLException into a
 * printed stack trace plus a false or null result. Single-row writes and reads run on the caller's
 * thread. insertOrUpdate and the list form of deleteAll hand their work to LoadTableAsyncTask and
 * return false at once. insertOrUpdate relies on query to find an existing row by commentID and
 * actID before it chooses between update and insert.
 */
package com.garvolix.practice.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;
import com.garvolix.practice.utils.LoadTableAsyncTask;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentTable extends DefaultTable<CommentModel> {
	public static final String FIELD_ACTID = "actID";
	public static final String FIELD_COMMENTID = "commentID";
	/**
	 * Set once in the constructor; if getDao throws, the exception is printed and the field stays
	 * null.
	 */
	private Dao<CommentModel, String> dao;

	public CommentTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(CommentModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(CommentModel model) {
		try {
			// create reports the number of rows written, so the method gives true only when at
			// least one row was inserted.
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
	public boolean update(CommentModel model) {
		try {
			int result = dao.update(model);
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean insertOrUpdate(final CommentModel model) {
		// The lookup and the write both happen inside onLoading, and what it returns goes only to
		// onLoaded, which just prints a line; this method's own result stays false whatever
		// happens.
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {
			public boolean onLoading() {

				Map<String, Object> fields = new HashMap<String, Object>();
				fields.put(CommentTable.FIELD_COMMENTID, model.getCommentID());
				fields.put(CommentTable.FIELD_ACTID, model.getActID());

				List<CommentModel> list = CommentTable.this.query(fields);

				// A match on both commentID and actID means the row already exists, so it is
				// updated; an empty or null result leads to an insert.
				if (list != null && list.size() != 0) {
					if (CommentTable.this.update(model))
						return true;
				} else {
					if (CommentTable.this.insert(model))
						return true;
				}
				return false;
			}

			public void onLoaded(Boolean result) {
				System.out.println("commentTable insertOrUpdate");
			}

		}).execute("");
		return false;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Deletes the rows that queryByAll returns; an empty table deletes nothing and gives
			// false.
			int result = dao.delete(queryByAll());
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean delete(CommentModel model) {
		try {
			int result = dao.delete(model);
			if (result > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean deleteAll(final List<CommentModel> modelList) {
		new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {
			public boolean onLoading() {

				try {
					int result = dao.delete(modelList);
					if (result > 0) {
						return true;
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}

				return false;
			}

			public void onLoaded(Boolean result) {
				System.out.println("commentTable deleteAll");
			}

		}).execute("");
		return false;
	}

	@Override
	public CommentModel queryById(String id) {
		CommentModel model = null;
		try {
			model = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public List<CommentModel> queryByAll() {
		List<CommentModel> modelList = null;
		try {
			// orderBy with false sorts createOn descending, the reverse of the ascending order
			// used by query.
			modelList = dao.queryBuilder().orderBy("createOn", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	@Override
	public List<CommentModel> query(Map<String, Object> fields) {
		List<CommentModel> modelList = null;
		try {
			int count = 0;
			Where<CommentModel, String> queryBuilder =  dao.queryBuilder().orderBy("createOn", true)
					.where();
			PreparedQuery<CommentModel> preparedQuery = null;
			// all fields are joined with AND; the last one prepares the query
			for (String key : fields.keySet()) {
				if (count < fields.size() - 1) {
					queryBuilder.eq(key, fields.get(key)).and();
				} else {
					preparedQuery =  queryBuilder.eq(key, fields.get(key)).prepare();
				}
				count++;
			}
			// An empty map leaves preparedQuery null, so every row comes back in ascending
			// createOn order; a map with commentID and actID gives eq AND eq, and the second eq
			// prepares the query.
			modelList = preparedQuery == null ? dao.queryBuilder().orderBy("createOn", true).query()
					: dao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}
}
