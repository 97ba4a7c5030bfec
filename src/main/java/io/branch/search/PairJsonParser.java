package io.branch.search;

import android.database.Cursor;

import java.util.List;

import kotlin.Pair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads key/value rows (columns 0 and 1) into one JSON object; a later row with the same key
 * wins, and a row with a null key is skipped.
 */
public class PairJsonParser implements ResultParser<Pair<String, String>, JSONObject> {
    @Override
    public Pair<String, String> convertCursor(Cursor c) {
        return new Pair<>(c.getString(0), c.getString(1));
    }

    @Override
    public JSONObject combineRows(List<Pair<String, String>> rows) {
        JSONObject json = new JSONObject();
        for (Pair<String, String> row : rows) {
            if (row.getFirst() == null) {
                continue;
            }
            try {
                json.put(row.getFirst(), row.getSecond());
            } catch (JSONException e) {
                BranchLogger.logException("PairJsonParser.combineRows", e);
            }
        }
        return json;
    }
}
