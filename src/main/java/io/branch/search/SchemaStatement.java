package io.branch.search;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One statement of a bundle's "stmts": its SQL ("sql") and the value sets it runs with
 * ("bind_sets", an array of arrays; the statement runs once per set). Without "bind_sets" it
 * runs once with no values. Values keep their JSON types (numbers, strings; JSON null binds
 * NULL), which {@link DatabaseSchemaMigrator} binds by type.
 */
public class SchemaStatement {
    public final String sql;
    public final List<List<Object>> bindSets = new ArrayList<>();

    public SchemaStatement(JSONObject jsonObject) throws JSONException {
        sql = jsonObject.optString("sql", null);
        JSONArray sets = jsonObject.optJSONArray("bind_sets");
        if (sets == null) {
            bindSets.add(new ArrayList<>());
            return;
        }
        for (int i = 0; i < sets.length(); i++) {
            JSONArray set = sets.getJSONArray(i);
            List<Object> values = new ArrayList<>();
            for (int j = 0; j < set.length(); j++) {
                Object value = set.get(j);
                values.add(value == JSONObject.NULL ? null : value);
            }
            bindSets.add(values);
        }
    }
}
