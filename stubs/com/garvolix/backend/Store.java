// Part of the stand-in for the app's school server (see BackendServer): the in-memory data. Rows
// are maps whose keys are the field names of the app's models, so Gson sends them as those models.
// Each area keeps its own tables by name; uploaded files are kept by name.
package com.garvolix.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private long lastId = 1000;

    /** the rows of a table, created empty on first use */
    public synchronized List<Map<String, Object>> table(String name) {
        List<Map<String, Object>> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<Map<String, Object>>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** a new row added to the table, with a fresh id under idField */
    public synchronized Map<String, Object> insert(String table, String idField) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put(idField, newId());
        table(table).add(row);
        return row;
    }

    /** the first row whose field equals the value, or null */
    public synchronized Map<String, Object> find(String table, String field, Object value) {
        for (Map<String, Object> row : table(table)) {
            if (value != null && value.equals(row.get(field))) {
                return row;
            }
        }
        return null;
    }

    /** the first row whose field equals the value, or refuse the request with this memo */
    public Map<String, Object> find(String table, String field, Object value, String memo) {
        Map<String, Object> row = find(table, field, value);
        if (row == null) {
            throw new BackendServer.Failure(memo);
        }
        return row;
    }

    public synchronized String newId() {
        return String.valueOf(++lastId);
    }

    public synchronized void putFile(String name, byte[] data) {
        files.put(name, data);
    }

    public synchronized byte[] file(String name) {
        return files.get(name);
    }
}
