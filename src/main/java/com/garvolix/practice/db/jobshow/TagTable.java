/*
 * Stores tag rows through an ORMLite DAO with an Integer id, printing any SQLException and
 * answering false or null instead. Writes, deletes and lookups run on the caller's thread, except
 * the list form of deleteAll: LoadTableAsyncTask runs that one, and the method returns false
 * without waiting for the result. query builds an AND of equality tests from a field map and
 * applies no ordering.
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
import java.util.List;
import java.util.Map;

public class TagTable extends DefaultTable<TagModel> {
	public static final String FIELD_ACTID = "actID";
	/**
	 * Set once in the constructor; if getDao throws, the exception is printed and the field stays
	 * null.
	 */
	private Dao<TagModel, Integer> dao;

	public TagTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(TagModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(TagModel model) {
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
	public boolean update(TagModel model) {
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
	public boolean deleteAll() {
		try {
			// Removes the rows that queryByAll returns; with no tags nothing is deleted and the
			// result is false.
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
	public boolean deleteAll(final List<TagModel> modelList) {
		// The delete runs in onLoading; its outcome goes only to onLoaded, which prints a line, so
		// callers always get false here.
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
						System.out.println("tagTable deleteAll");
					}

				}).execute("");
		return false;
	}

	@Override
	public boolean delete(TagModel model) {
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
	public TagModel queryById(Integer id) {
		TagModel model = null;
		try {
			model = dao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return model;
	}

	@Override
	public List<TagModel> queryByAll() {
		List<TagModel> modelList = null;
		try {
			// No orderBy is applied, so rows come back in whatever order the database returns
			// them.
			modelList = dao.queryBuilder().query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	@Override
	public List<TagModel> query(Map<String, Object> fields) {
		List<TagModel> modelList = null;
		try {
			int count = 0;
			Where<TagModel, Integer> queryBuilder = dao.queryBuilder().where();
			PreparedQuery<TagModel> preparedQuery = null;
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
			// With an empty map preparedQuery stays null and queryForAll returns every tag; a
			// one-entry map such as actID to 5 skips the and() branch (0 < 0 is false) and
			// prepares a single eq.
			modelList = preparedQuery == null ? dao.queryForAll() : dao.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}
}
