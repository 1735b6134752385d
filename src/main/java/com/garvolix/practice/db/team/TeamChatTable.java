/*
 * Stores and reads TeamChatModel rows in teamChat_table. Single-row operations go through an
 * ORMLite Dao created in the constructor. insertAll opens its own writable connection and inserts
 * a list in one transaction with a hand-written statement, deriving each row's teamNameFrist from
 * teamName. Every method is synchronized on the table instance, and errors are printed and
 * reported as false or null.
 */
package com.garvolix.practice.db.team;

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

public class TeamChatTable extends DefaultTable<TeamChatModel> {

	private Context context;
	private Dao<TeamChatModel, String> dao;

	public TeamChatTable(Context context) {
		super(context);
		this.context = context;

		try {
			dao = new DatabaseHelper(context).getDao(TeamChatModel.class);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public synchronized void insertAll(List<TeamChatModel> modelList) {
		long startTime = System.currentTimeMillis();

		DatabaseHelper databaseHelper = new DatabaseHelper(context);
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		db.execSQL("PRAGMA cache_size=12000;");
		// One transaction covers the whole list. A teamID already in the table, or repeated in
		// modelList, makes an insert throw a SQLiteConstraintException, which is caught below
		// before setTransactionSuccessful, so endTransaction rolls back every row of the call.
		db.beginTransaction();
		SQLiteStatement sqlListStatment;
		try {
			try {
				TeamChatModel teamChatModel;
				String teamID;
				String teamName;
				String teamNameFrist;
				String sql;
				for (int i = 0; i < modelList.size(); i++) {
					teamChatModel = modelList.get(i);
					teamID = teamChatModel.getTeamID();
					teamName = teamChatModel.getTeamName();
					// Replaces whatever teamNameFrist the model carries, so queryByAll's order
					// depends on Cn2Spell.converterToFirst1 of teamName.
					teamNameFrist = Cn2Spell.converterToFirst1(teamName);

					// Seventeen columns and seventeen placeholders; the argument array below must
					// list its values in exactly this column order, because bindArgs binds by
					// position.
					sql = "insert into teamChat_table(" + "teamID," + "teamName," + "teamLogoUrl," + "teamGroupID,"
							+ "teamNameFrist," + "leader," + "admin," + "member," + "setSignNum," + "chatMark,"
							+ "collegeCode," + "secondaryCollegeCode," + "secondaryCollegeName," + "majorCode,"
							+ "majorName," + "classCode," + "className" + ") values ("
							+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + ")";

					System.out.println(sql);
					sqlListStatment = db.compileStatement(sql);
					// getLeader, getAdmin and getMember are unboxed into setBoooleanFlag, so a
					// null flag throws NullPointerException. The catch below does not handle it,
					// but the finally block still rolls back and closes the connection.
					try {
						// null values are stored as NULL
						bindArgs(sqlListStatment, new String[] { toArg(teamID),
								toArg(teamName), toArg(teamChatModel.getTeamLogoUrl()),
								toArg(teamChatModel.getTeamGroupID()), toArg(teamNameFrist),
								String.valueOf(setBoooleanFlag(teamChatModel.getLeader())),
								String.valueOf(setBoooleanFlag(teamChatModel.getAdmin())),
								String.valueOf(setBoooleanFlag(teamChatModel.getMember())),
								toArg(teamChatModel.getSetSignNum()), toArg(teamChatModel.getChatMark()),
								toArg(teamChatModel.getCollegeCode()),
								toArg(teamChatModel.getSecondaryCollegeCode()),
								toArg(teamChatModel.getSecondaryCollegeName()),
								toArg(teamChatModel.getMajorCode()), toArg(teamChatModel.getMajorName()),
								toArg(teamChatModel.getClassCode()),
								toArg(teamChatModel.getClassName()) });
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
			db.endTransaction();
			db.close();
			databaseHelper.close();
		}

		long endTime = System.currentTimeMillis();
		long durationTime = (endTime - startTime);

		System.out.println("TeamChatTable insearAll时间" + Long.toString(durationTime));
	}

	private int setBoooleanFlag(boolean flag) {
		return flag ? 1 : 0;
	}

	/**
	 * Keeps null as null so that bindArgs can bind SQL NULL; any other value becomes its
	 * String.valueOf text, so the int 0 becomes "0".
	 */
	private static String toArg(Object value) {
		return value == null ? null : String.valueOf(value);
	}

	/**
	 * SQLite parameters are 1-based, so args[0] binds to the first ? and args[1] to the second.
	 */
	private static void bindArgs(SQLiteStatement statement, String[] args) {
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null) {
				statement.bindNull(i + 1);
			} else {
				statement.bindString(i + 1, args[i]);
			}
		}
	}

	@Override
	public synchronized boolean insert(TeamChatModel model) {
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
	public synchronized boolean insertOrUpdate(TeamChatModel model) {
		// The nested calls are synchronized on the same object, which Java allows because the
		// monitor is reentrant. A lookup error also returns null here, which sends the model to
		// insert.
		TeamChatModel oldModel = queryById(model.getTeamID());
		if (oldModel != null) {
			return update(model);
		} else {
			return insert(model);
		}
	}

	@Override
	public synchronized boolean update(TeamChatModel model) {
		try {
			// Writes every mapped field of model to the row with the same teamID; if no row
			// matches, the result is 0 and so false.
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
	public synchronized boolean delete(TeamChatModel model) {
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
	public synchronized TeamChatModel queryById(String teamID) {
		TeamChatModel teamChatModel = null;
		try {
			// ORMLite returns null when no row has this id.
			teamChatModel = dao.queryForId(teamID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return teamChatModel;
	}

	public synchronized List<TeamChatModel> queryByAllTeam() {
		List<TeamChatModel> modelList = null;
		try {
			modelList = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	@Override
	public synchronized List<TeamChatModel> queryByAll(Integer selectState) {
		List<TeamChatModel> modelList = null;
		try {
			modelList = dao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return modelList;
	}

	@Override
	public synchronized List<TeamChatModel> queryByAll() {
		List<TeamChatModel> modelList = null;

		try {
			// Ascending text order on teamNameFrist, so "a" comes before "b", and SQLite places
			// rows with a NULL key first.
			QueryBuilder<TeamChatModel, String> queryBuilder = dao.queryBuilder().orderBy("teamNameFrist", true);
			modelList = queryBuilder.query();

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return modelList;
	}

	public synchronized boolean updateTeamNoticeCount(String teamID, int teamNoticeCount) {
		try {
			String sql = "update teamChat_table set teamNoticeCount=? where teamID=?";
			// Changes only the teamNoticeCount column of the matching row, passing the count as
			// its decimal string; 0 updated rows, meaning no such teamID, gives false.
			int n = dao.updateRaw(sql, String.valueOf(teamNoticeCount), teamID);
			if (n > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	public synchronized TeamChatModel queryByGroupId(String teamGroupID) {
		TeamChatModel teamChatModel = null;

		try {
			List<TeamChatModel> modelList = dao.queryBuilder().where().eq("teamGroupID", teamGroupID).query();

			// If several rows share teamGroupID, the first one the query returns is used; no match
			// leaves the result null.
			if (modelList != null && modelList.size() > 0) {
				teamChatModel = modelList.get(0);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return teamChatModel;
	}
}
