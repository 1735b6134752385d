/*
 * Persists TeamNotifyModel entries through an ORMLite Dao keyed by String, which the constructor
 * obtains once from DatabaseHelper. Every public method is synchronized on the table instance, so
 * calls on one object run one at a time. Writes report success as an affected-row count above
 * zero, and reads return null when an SQLException is caught. query turns a map of column names
 * and values into an AND-joined equality filter.
 */
package com.garvolix.practice.db.team;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.practice.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TeamNotifyTable extends DefaultTable<TeamNotifyModel> {

    private Dao<TeamNotifyModel, String> dao;

    public TeamNotifyTable(Context context) {
        super(context);
        try {
            // A failing getDao is only printed, leaving dao null.
            DatabaseHelper helper = new DatabaseHelper(context);
            this.dao = helper.getDao(TeamNotifyModel.class);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean insert(TeamNotifyModel entry) {
        try {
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
    public synchronized boolean update(TeamNotifyModel entry) {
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
    public synchronized boolean deleteAll() {
        try {
            // Returns false both on error and when the table was already empty.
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
    public synchronized List<TeamNotifyModel> query(Map<String, Object> params) {
        List<TeamNotifyModel> dataList = null;
        try {
            Where<TeamNotifyModel, String> where = dao.queryBuilder().where();
            // index counts the keys visited, so the last key can close the chain with prepare
            // instead of and.
            int index = 0;
            PreparedQuery<TeamNotifyModel> preparedQuery = null;
            for (String pKey : params.keySet()) {
                // Every key but the last adds "column = value AND"; the last adds its equality and
                // prepares the query. For a map {a: 1, b: 2} the filter is a = 1 AND b = 2, in the
                // map's own key iteration order.
                if (index < params.size() - 1) {
                    where.eq(pKey, params.get(pKey)).and();
                } else {
                    preparedQuery = where.eq(pKey, params.get(pKey)).prepare();
                }
                index++;
            }
            // With an empty map the loop never runs, preparedQuery stays null, and every row is
            // returned.
            dataList = preparedQuery == null ? dao.queryForAll() : dao.query(preparedQuery);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public synchronized List<TeamNotifyModel> queryByAll() {
        List<TeamNotifyModel> dataList = null;
        try {
            dataList = dao.queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    public synchronized TeamNotifyModel queryById(String id) {
        TeamNotifyModel entry = null;
        try {
            entry = dao.queryForId(id);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return entry;
    }

    public synchronized List<TeamNotifyModel> queryByTeamID(String teamID) {
        List<TeamNotifyModel> dataList = null;
        try {
            // Matches teamID alone, with no type filter, unlike the log table's team query.
            dataList = dao.queryBuilder().where().eq("teamID", teamID).query();
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
        return dataList;
    }
}
