package io.branch.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.branch.search.internal.interfaces.LocalInterface;
import io.branch.search.internal.sqlite.SQLiteDBInner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The running search SDK (one per process): its configuration, its Room database and the local
 * interface that indexes the installed apps and searches them. {@link #init} starts it; a
 * configuration whose key is not valid stops the start with the configuration's error.
 */
public class BranchSearch2 {
    private static volatile BranchSearch2 sInstance;

    public final Context applicationContext;
    public final BranchConfiguration config;
    public final SQLiteDBInner database;
    public final LocalInterface localInterface;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private BranchSearch2(Context context, BranchConfiguration config) {
        this.applicationContext = context.getApplicationContext();
        this.config = config;
        this.database = new RoomDatabaseProvider().createDatabase(applicationContext);
        this.localInterface = new LocalInterface(this, database);
    }

    public static BranchSearch2 getInstance() {
        return sInstance;
    }

    /**
     * Starts the SDK with the configuration (its key checked first: a key that is missing or
     * starts with neither "key_live" nor "key_test", and no valid key in the manifest, throws),
     * then indexes the installed apps. A second call returns the running SDK.
     */
    public static synchronized BranchSearch2 init(Context context, BranchConfiguration config) {
        if (sInstance != null) {
            return sInstance;
        }
        config.initialize(context.getApplicationContext(), null);
        BranchSearch2 search = new BranchSearch2(context, config);
        sInstance = search;
        search.localInterface.start();
        return search;
    }

    public BranchConfiguration getConfiguration() {
        return config;
    }

    public Context getContext() {
        return applicationContext;
    }

    /**
     * Searches the installed apps for the request's query: the apps whose label (or the name
     * they were relabeled to), normalized as the query is, contains the normalized query, in the
     * order the index sorts installed apps (by label). An empty query is refused with
     * {@link EmptyQuery}. The answer comes on the main thread.
     */
    public void localSearch(BranchLocalSearchRequest request, IBranchLocalSearchEvents events) {
        String query = request.getNormalizedQuery();
        if (query == null || query.isEmpty()) {
            mainHandler.post(() -> events.onBranchSearchError(new EmptyQuery()));
            return;
        }
        localInterface.post(() -> {
            List<BranchSearchResult.BranchSearchTrackingImpressions> results = new ArrayList<>();
            try {
                for (LocalPackageRecord record : localInterface.packages().getInstalledSorted()) {
                    if (matches(record.label, query) || matches(record.relabeledName, query)) {
                        String name = record.relabeledName != null ? record.relabeledName : record.label;
                        results.add(new BranchSearchResult.BranchSearchTrackingImpressions(name, record.packageName));
                    }
                }
            } catch (RuntimeException e) {
                reportError("BranchSearch2.localSearch", e, null);
                mainHandler.post(() -> events.onBranchSearchError(new DBNotReady(String.valueOf(e.getMessage()))));
                return;
            }
            BranchLocalSearchResult result = new BranchLocalSearchResult(request.getQuery(), results);
            mainHandler.post(() -> events.onBranchLocalSearchResult(result));
        });
    }

    private static boolean matches(String name, String normalizedQuery) {
        String normalized = QueryNormalizer.normalize(name, true);
        return normalized != null && normalized.contains(normalizedQuery);
    }

    /** Logs a failure of the SDK, with what it was working on. */
    public void reportError(String where, Throwable e, Map<String, Object> details) {
        BranchLogger.logException(where, details == null ? "" : details.toString(), e);
    }

    public void reportError(String where, String message) {
        BranchLogger.logMessage(where, message);
    }

    public void reportMessage(String where, String message, Map<String, Object> details) {
        BranchLogger.logMessage(where, details == null ? message : message + " " + details);
    }
}
