/*
 * Stores and reads TeamFileModel rows through an ORMLite Dao created in the constructor.
 * insertOrUpdate chooses between insert and update by a fileID lookup, and queryByAll returns rows
 * sorted by fileTime in descending order. Errors are printed and come back as false or null.
 */
package com.garvolix.practice.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;

public class TeamFileTable extends DefaultTable<TeamFileModel> {
	private Dao<TeamFileModel, String> dao;

	public TeamFileTable(Context context) {
		super(context);
		try {
			// If getDao throws, the trace is printed and dao stays null.
			dao = new DatabaseHelper(context).getDao(TeamFileModel.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean insert(TeamFileModel model) {
		try {
			int n = dao.create(model);
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public boolean insertOrUpdate(TeamFileModel model) {
		// A lookup error also yields null here, which routes the model to insert.
		TeamFileModel oldModel = queryById(model.getFileID());
		if (oldModel != null) {
			return update(model);
		} else {
			return insert(model);
		}
	}

	@Override
	public boolean update(TeamFileModel model) {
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
	public boolean delete(TeamFileModel model) {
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
	public boolean deleteAll() {
		try {
			// Returns false when the table was already empty, since 0 rows were deleted.
			int n = dao.deleteBuilder().delete();
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public TeamFileModel queryById(String fileID) {
		TeamFileModel teamFileModel = null;
		try {
			teamFileModel = dao.queryForId(fileID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return teamFileModel;
	}

	@Override
	public List<TeamFileModel> queryByAll() {
		List<TeamFileModel> modelList = null;

		try {
			// Descending on fileTime as text, so "2" sorts before "10" because the comparison goes
			// character by character.
			QueryBuilder<TeamFileModel, String> queryBuilder = dao.queryBuilder().orderBy("fileTime", false);
			modelList = queryBuilder.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return modelList;
	}
}
