/*
 * Stores and reads TeamLogModel rows through an ORMLite Dao that the constructor obtains once from
 * DatabaseHelper. The write methods turn the Dao's affected-row count into a boolean. Every
 * SQLException is printed and swallowed, so the read methods return null instead of throwing. The
 * two team queries narrow rows by teamID and by logType: one takes the Day, Week and Month types,
 * the other type 3.
 */
package com.garvolix.practice.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;
import com.garvolix.practice.network.http.base.TeamLogType;

import java.util.ArrayList;
import java.util.List;

public class TeamLogTable extends DefaultTable<TeamLogModel> {

    private Dao<TeamLogModel, String> dao;

    public TeamLogTable(Context context) {
        super(context);
        try {
            // If getDao throws, the exception is only printed and dao stays null for the life of
            // this object.
            DatabaseHelper helper = new DatabaseHelper(context);
            this.dao = helper.getDao(TeamLogModel.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(TeamLogModel entry) {
        try {
            // create reports how many rows were written; a count of 0 or an SQLException, such as
            // a clash on logUUID, gives false.
            int count = dao.create(entry);
            if (count > 0) {
                return true;
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(TeamLogModel entry) {
        try {
            int count = dao.update(entry);
            if (count > 0) {
                return true;
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public boolean deleteAll() {
        try {
            // Removes every row; an already empty table deletes 0 rows and so reports false, the
            // same as a failure.
            int count = dao.deleteBuilder().delete();
            if (count > 0) {
                return true;
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean delete(TeamLogModel entry) {
        try {
            int count = dao.delete(entry);
            if (count > 0) {
                return true;
            }
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public TeamLogModel queryById(String id) {
        TeamLogModel entry = null;
        try {
            entry = dao.queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return entry;
    }

    public synchronized List<TeamLogModel> queryByTeamID(String teamID) {
        // dataList stays null when the query throws, so callers must tell null apart from an empty
        // list, which means no rows matched.
        List<TeamLogModel> dataList = null;
        List<Integer> logtypes = new ArrayList<Integer>();
        logtypes.add(TeamLogType.Day.getType());
        logtypes.add(TeamLogType.Week.getType());
        logtypes.add(TeamLogType.Month.getType());
        try {
            // Produces WHERE teamID = ? AND logType IN (day, week, month), with the three codes
            // taken from TeamLogType.
            dataList = dao.queryBuilder().where().eq("teamID", teamID).and().in("logType", logtypes).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    public synchronized List<TeamLogModel> querySummaryByTeamID(String teamID) {
        List<TeamLogModel> dataList = null;
        try {
            dataList = dao.queryBuilder().where().eq("teamID", teamID).and().eq("logType", 3).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
