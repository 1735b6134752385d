/*
 * Stores likes in the ActivityUserModel table. insertOrUpdate uses query to look for an existing
 * row with the same actID and userName, and inserts only when none is found. ActivityTable also
 * uses query to load the likes of one show.
 */
package com.garvolix.practice.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 秀的点赞用户，按actID和userName区分
 */
public class ActivityUserTable extends DefaultTable<ActivityUserModel> {
	public static final String FIELD_ACTID = "actID";
	public static final String FIELD_USERNAME = "userName";
	private Dao<ActivityUserModel, Integer> dao;

	public ActivityUserTable(Context context) {
		super(context);
		try {
			dao = new DatabaseHelper(context).getDao(ActivityUserModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(ActivityUserModel model) {
		try {
			return isSuccess(dao.create(model));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * A like of the same user on the same activity is stored once.
	 */
	@Override
	public boolean insertOrUpdate(ActivityUserModel model) {
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put(FIELD_ACTID, model.getActID());
		fields.put(FIELD_USERNAME, model.getUserName());
		List<ActivityUserModel> list = query(fields);
		// An existing like is left as it is and reported as success, and the passed model is not
		// written. A failed lookup returns null and falls through to insert.
		if (list != null && list.size() > 0) {
			return true;
		}
		return insert(model);
	}

	@Override
	public boolean delete(ActivityUserModel model) {
		try {
			return isSuccess(dao.delete(model));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public List<ActivityUserModel> query(Map<String, Object> fields) {
		List<ActivityUserModel> modelList = null;
		try {
			// A failure returns null rather than an empty list.
			Where<ActivityUserModel, Integer> where = dao.queryBuilder().where();
			int count = 0;
			// all fields are joined with AND
			for (String key : fields.keySet()) {
				if (count > 0) {
					where.and();
				}
				where.eq(key, fields.get(key));
				count++;
			}
			modelList = where.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}
}
