package io.branch.search;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of a bundle's stored queries ("set_queries"): its id (the key it is listed under), its SQL
 * ("query", required) and its bindings ("binds", empty when absent), kept in internal_queries.
 */
public class SchemaQuery {
    public final String id;
    public final String query;
    public final String binds;

    public SchemaQuery(String id, JSONObject jsonObject) throws JSONException {
        this.id = id;
        this.query = jsonObject.getString("query");
        this.binds = jsonObject.isNull("binds") ? "" : jsonObject.getString("binds");
    }

    @Override
    public String toString() {
        return id + ": " + query;
    }
}
