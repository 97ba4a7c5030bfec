/*
 * Turns bundle JSON into result and definition objects, and fetches bundle results from the
 * configured bundle endpoint. load fills the caller's payload with device info, configuration and
 * common fields, posts it through ApiClient and parses the reply into a BundleResult. loadFromJson
 * runs the same parsing on an object the caller already holds. Both return the shared errorResult
 * when the input is a BranchSearchError or parsing throws JSONException. BundleDefinition builds
 * its statements, setup/teardown sets, queries and version map from one JSON object, and toMap
 * supplies the string maps.
 */
package io.branch.search;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BundlerLoader {

    /**
     * Every failure path in load and loadFromJson returns this one instance.
     */
    public static final BundleResult errorResult = new BundleResult("error", null);

    /**
     * Declares no members, so an instance behaves exactly as BundleCallback's own method bodies
     * define.
     */
    public static class NoOpBundleCallback implements BundleCallback {
    }

    @SuppressWarnings("unused")
    public static class SetupTeardownSet {
        public String name;
        public List<BundleStatement> statements;

        /**
         * A missing "statements" array throws JSONException. So does any element that fails to
         * parse, which aborts the whole set rather than skipping that statement.
         */
        public SetupTeardownSet(String name, JSONObject jsonObject) throws JSONException {
            this.name = name;
            JSONArray statementsArray = jsonObject.getJSONArray("statements");
            List<BundleStatement> statements = new ArrayList<>();
            for (int i = 0; i < statementsArray.length(); i++) {
                statements.add(new BundleStatement(statementsArray.getJSONObject(i)));
            }
            this.statements = statements;
        }
    }

    public static class BundleStatement {
        @NonNull
        public final String query;
        @NonNull
        public final String phase;
        public final int order;
        @NonNull
        public final String binds;
        public final Boolean repeatBinds;

        /**
         * query, phase and order are required, and getString or getInt throws JSONException when
         * they are missing. A binds value that is absent or JSON null becomes "", which keeps the
         * field non-null. repeat_binds defaults to false, so repeatBinds is never null when built
         * here.
         */
        public BundleStatement(JSONObject jsonObject) throws JSONException {
            this.query = jsonObject.getString("query");
            this.phase = jsonObject.getString("phase");
            this.order = jsonObject.getInt("order");
            this.binds = jsonObject.isNull("binds") ? "" : jsonObject.getString("binds");
            this.repeatBinds = jsonObject.optBoolean("repeat_binds", false);
        }
    }

    public static class BundleDefinition implements BundleCallback {
        public String db;
        public List<SchemaStatement> statements = new ArrayList<>();
        public List<SchemaQuery> queries = new ArrayList<>();
        public List<SetupTeardownSet> setupTeardownSets = new ArrayList<>();
        public Map<String,String> versions = new HashMap<>();

        /**
         * Leaves db null and every collection empty.
         */
        public BundleDefinition() {
        }

        /**
         * Sets the elements of this instance from a JSONObject that corresponds to
         * the structure of the JSON payload.
         */
        public BundleDefinition(JSONObject jsonObject) throws JSONException {
            // Only "db" and "stmts" are required and throw JSONException when absent. The
            // remaining sections are optional.
            this.db = jsonObject.getString("db");
            JSONArray stmts = jsonObject.getJSONArray("stmts");
            for (int i = 0; i < stmts.length(); i++) {
                JSONObject statement = stmts.getJSONObject(i);
                statements.add(new SchemaStatement(statement));
            }

            // When set_versions is absent, optJSONObject yields null and toMap turns that into an
            // empty map.
            versions = toMap(jsonObject.optJSONObject("set_versions"));

            JSONObject fakeJsonQueries = jsonObject.optJSONObject("set_setup_teardown_queries");
            if (fakeJsonQueries != null) {
                Iterator<String> keys = fakeJsonQueries.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each key becomes the set's name, and its value must be an object holding a
                    // "statements" array.
                    SetupTeardownSet setupTeardownSet = new SetupTeardownSet(key, fakeJsonQueries.getJSONObject(key));
                    setupTeardownSets.add(setupTeardownSet);
                }
            }

            JSONObject fakeJsonSetQueries = jsonObject.optJSONObject("set_queries");
            // set_queries is parsed last, so this early return only leaves queries empty and skips
            // nothing else.
            if (fakeJsonSetQueries == null) { return; }

            Iterator<String> keys = fakeJsonSetQueries.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                SchemaQuery query = new SchemaQuery(key, fakeJsonSetQueries.getJSONObject(key));
                queries.add(query);
            }
        }
    }


    /**
     * Mutates the caller's jsonPayload by adding request fields before it is sent.
     */
    public BundleResult load(@NonNull BranchSearch2 branchSearch, @NonNull JSONObject jsonPayload) {
        Uri uri = Uri.parse(branchSearch.getConfiguration().getBundleEndpoint());
        Uri bundleEndpoint = uri.buildUpon().build();
        String str = bundleEndpoint.toString();

        // These additions must come before the payload is serialized at the post call below, or
        // they would not reach the request.
        branchSearch.getDeviceInfo().addTo(jsonPayload);
        branchSearch.getConfiguration().addToRequest(jsonPayload, branchSearch.getContext(), branchSearch.getLocalState());
        JsonUtils2.addCommonFields(jsonPayload, true);

        JSONObject responseJSONObject = ApiClient.post(str,
                jsonPayload.toString(),
                Constants2.BUNDLE_API,
                BranchSearch2.getHttpClient(),
                BranchAnalytics.getInstance());

        // ApiClient.post reports failure by returning a BranchSearchError, a JSONObject subtype,
        // instead of throwing.
        if (responseJSONObject instanceof BranchSearchError) {
            BranchSearchError error = (BranchSearchError) responseJSONObject;
            // The message is built but not emitted.
            String message = "(bundle) load: got BranchSearchError. " + error.getErrorMsg();
            return errorResult;
        }

        // A JSONException from BundleResult is logged and execution falls through to the final
        // errorResult.
        try {
            BundleResult bundleResult = new BundleResult(responseJSONObject);
            // The message is built but not emitted.
            String message = "(bundle) load: SUCCESS - got " + bundleResult.items.size() + " items.";
            return bundleResult;
        } catch (JSONException e) {
            BranchLogger.logException("BRANCH_BundlerLoader.load", e);
        }

        return errorResult;
    }

    /**
     * Same result handling as load, without any network request or changes to the payload.
     */
    public BundleResult loadFromJson(JSONObject jsonPayload) {
        if (jsonPayload instanceof BranchSearchError) {
            BranchSearchError error = (BranchSearchError) jsonPayload;
            // The message is built but not emitted.
            String message = "(bundle) load: got BranchSearchError. " + error.getErrorMsg();
            return errorResult;
        }

        try {
            BundleResult bundleResult = new BundleResult(jsonPayload);
            // The message is built but not emitted.
            String message = "(bundle) load: SUCCESS - got " + bundleResult.items.size() + " items.";
            return bundleResult;
        } catch (JSONException e) {
            BranchLogger.logException("BRANCH_BundlerLoader.loadFromJson", e);
        }

        return errorResult;
    }

    /**
     * Translates from a JSONObject to a Map. JSONException's are logged and skipped.
     *
     * @param jsonObject the JSONObject to parse
     * @return A mapping of the keys in the JSONObject to their corresponding
     * string value.
     */
    public static Map<String, String> jsonObjectToMap(JSONObject jsonObject) {
        // A null input yields an empty map, so callers never receive null.
        Map<String, String> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }

        @SuppressWarnings("unchecked")
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // If getString throws for a key, that key is logged and left out, and the
                // remaining keys are still mapped.
                map.put(key, jsonObject.getString(key));
            } catch (JSONException e) {
                BranchLogger.logException("BRANCH_BundlerLoader.jsonObjectToMap", e);
            }
        }
        return map;
    }

    @NonNull
    public static Map<String, String> toMap(JSONObject jsonObject) {
        return jsonObjectToMap(jsonObject);
    }
}
