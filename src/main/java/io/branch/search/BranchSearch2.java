package io.branch.search;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import io.branch.search.internal.interfaces.LocalInterface;
import io.branch.search.internal.services.ScheduledQueryService;
import io.branch.search.internal.shared.IBranchOnRawSQLEvents;
import io.branch.search.internal.sqlite.SQLiteDBInner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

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
    /** The session analytics; they follow the app to the foreground and back. */
    public final BranchAnalytics analytics;
    private final DeviceInfo deviceInfo = new DeviceInfo();
    /** The configuration the Branch servers last sent down, or null. */
    public volatile KBranchRemoteConfiguration remoteConfiguration;
    /** The launchable apps of all profiles, as the platform lists them. */
    public final AppsRepository appsRepository;
    /** What the session knows of the Branch servers (see SearchStateInterceptor). */
    public final SessionState sessionState = new SessionState();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService network = Executors.newSingleThreadExecutor();
    /** The raw SQL database of the scheduled queries and the bundles' stored queries. */
    public static final String RAW_SQL_DATABASE = "branch_raw_sql.db";
    private static final int SCHEDULED_QUERIES_JOB_ID = 20_001;
    /**
     * Each time the configuration is complete (at the start, and as it is refreshed) the SQL
     * bundles are updated, once the user's tracking choice is back and while they opted in.
     */
    private final ConfigListener bundleUpdater = this::onConfigured;

    private BranchSearch2(Context context, BranchConfiguration config) {
        this.applicationContext = context.getApplicationContext();
        this.config = config;
        this.database = new RoomDatabaseProvider().createDatabase(applicationContext);
        this.localInterface = new LocalInterface(this, database);
        this.appsRepository = new AppsRepository(applicationContext);
        this.analytics = new BranchAnalytics(this,
                new AnalyticsPayloadPersistence(new AppContextHelper(applicationContext)));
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
        InitTimer initTimer = new InitTimer();
        config.initialize(context.getApplicationContext(), null);
        BranchSearch2 search = new BranchSearch2(context, config);
        sInstance = search;
        // the user's last tracking choice is back before the start is reported (on the local
        // thread, as the database asks)
        search.localInterface.post(() -> {
            search.restoreTrackingStatus();
            initTimer.reportInitTime$home(search.analytics);
        });
        search.localInterface.start();
        config.addListener(search.bundleUpdater);
        search.mainHandler.post(new LifecycleRegistrar(search.analytics));
        return search;
    }

    /**
     * Stops the SDK (the user switched the search off): it no longer follows the installed apps
     * or the app's lifecycle, its threads end, its scheduled queries' job is cancelled and
     * {@link #getInstance} is null until the next {@link #init}.
     */
    public void shutdown() {
        synchronized (BranchSearch2.class) {
            if (sInstance == this) {
                sInstance = null;
            }
        }
        config.removeListener(bundleUpdater);
        mainHandler.post(() -> ProcessLifecycleOwner.get().getLifecycle().removeObserver(analytics));
        // the network stops after the local work posted before (a bundle load asked for), not under it
        localInterface.post(network::shutdown);
        localInterface.stop();
        applicationContext.getSystemService(JobScheduler.class).cancel(SCHEDULED_QUERIES_JOB_ID);
    }

    /**
     * The user's choice of tracking: added to the tracking status history and applied to the
     * configuration, with the number of choices made as its sequence (on the local thread).
     */
    public void setTrackingStatus(BranchConfiguration.BranchTrackingStatus status) {
        localInterface.post(() -> {
            TrackingStatusDao dao = database.trackingStatusDao();
            dao.insert(new FetchResult(status.sqlValue, System.currentTimeMillis()));
            TrackingUpdater.INSTANCE.updateTracking$home(config, status, dao.count());
        });
    }

    private void onConfigured(BranchConfiguration configuration) {
        localInterface.post(() -> {
            if (!configuration.isOptedOut()) {
                network.execute(this::updateBundles);
            }
        });
    }

    /**
     * Loads the SQL bundles from the bundle endpoint and applies each to the database it names
     * (DatabaseSchemaMigrator, in one transaction), then schedules the scheduled queries' job. The
     * configuration's raw SQL listeners hear the update start and end (false when the load or a
     * migration failed). An SDK no longer running (switched off) sends no request, and schedules
     * the job only while it runs, so the cancel of its shutdown is not undone.
     */
    private void updateBundles() {
        if (sInstance != this) {
            return;
        }
        for (IBranchOnRawSQLEvents listener : config.getRawSqlListeners()) {
            listener.onBundleUpdateInit();
        }
        BundleResult result = new BundlerLoader().load(this, new JSONObject());
        boolean applied = result != BundlerLoader.errorResult;
        for (BundlerLoader.BundleDefinition definition : applied ? result.items : new ArrayList<BundlerLoader.BundleDefinition>()) {
            try {
                android.database.sqlite.SQLiteDatabase db = openRawSqlDatabase(applicationContext, definition.db);
                db.beginTransaction();
                try {
                    new DatabaseSchemaMigrator(definition).migrate(new io.requery.android.database.sqlite.SQLiteDatabase(db));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    db.close();
                }
            } catch (RuntimeException e) {
                reportError("BranchSearch2.updateBundles", e);
                applied = false;
            }
        }
        synchronized (BranchSearch2.class) {
            if (applied && sInstance == this) {
                new ScheduledJob(SCHEDULED_QUERIES_JOB_ID, ScheduledQueryService.class) {
                    @Override
                    public JobInfo.Builder configure(JobInfo.Builder builder) {
                        return builder.setPeriodic(TimeUnit.HOURS.toMillis(1)).setPersisted(true);
                    }
                }.schedule(applicationContext);
            }
        }
        for (IBranchOnRawSQLEvents listener : config.getRawSqlListeners()) {
            listener.onBundleUpdateComplete(applied);
        }
    }

    /**
     * Opens (creating it if new) a raw SQL database with the tables a bundle's migration writes to
     * (internal_versions, internal_queries, internal_setup_teardown) and those of the scheduled
     * queries (scheduled_queries, which the bundles fill, and the runs QueryJob records).
     */
    public static android.database.sqlite.SQLiteDatabase openRawSqlDatabase(Context context, String name) {
        android.database.sqlite.SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS internal_versions (id TEXT PRIMARY KEY, version TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS internal_queries (id TEXT PRIMARY KEY, query TEXT, binds TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS internal_setup_teardown (id TEXT, phase TEXT, position INTEGER, query TEXT,"
                + " binds TEXT, repeat_binds INTEGER, PRIMARY KEY (id, phase, position))");
        db.execSQL("CREATE TABLE IF NOT EXISTS scheduled_queries (query_id INTEGER PRIMARY KEY, query TEXT, bindings TEXT,"
                + " should_execute_now_query TEXT, should_execute_now_query_bindings TEXT, weight INTEGER,"
                + " transaction_group_id INTEGER, uses_cursor INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS scheduled_query_executions (query_id INTEGER, timestamp INTEGER, error TEXT,"
                + " PRIMARY KEY (query_id, timestamp))");
        return db;
    }

    /** The tracking status the user last chose, if any, applied to the configuration. */
    private void restoreTrackingStatus() {
        TrackingStatusDao dao = database.trackingStatusDao();
        FetchResult latest = dao.getLatest();
        if (latest != null) {
            BranchConfiguration.BranchTrackingStatus status = latest.value == BranchConfiguration.BranchTrackingStatus.OPTED_IN.sqlValue
                    ? BranchConfiguration.BranchTrackingStatus.OPTED_IN : BranchConfiguration.BranchTrackingStatus.OPTED_OUT;
            TrackingUpdater.INSTANCE.updateTracking$home(config, status, dao.count());
        }
    }

    /**
     * Adds the event to the running SDK's session analytics.
     *
     * @return false when the SDK is not started.
     */
    public static boolean trackEvent(AnalyticsEvent event) {
        BranchSearch2 search = sInstance;
        if (search == null) {
            return false;
        }
        search.analytics.trackEvent(event.name, event.getData());
        return true;
    }

    public BranchConfiguration getConfiguration() {
        return config;
    }

    /** The settings the SDK runs by (tracking opt-out among them): its configuration. */
    public BranchConfiguration getSettings() {
        return config;
    }

    public Context getContext() {
        return applicationContext;
    }

    /** Searches the app store through the Branch servers. */
    public AppStoreSearcher appStoreSearcher() {
        return new AppStoreSearcher(this);
    }

    /**
     * Fires a shown result's impression url (a GET through the SDK's client, off the caller's
     * thread); a null or empty url fires nothing, and a failure is only logged.
     */
    public void trackImpressionUrl(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        network.execute(() -> {
            try (okhttp3.Response ignored = getHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                BranchLogger.logMessage("BranchSearch2.trackImpressionUrl", url);
            } catch (java.io.IOException | IllegalArgumentException e) {
                reportError("BranchSearch2.trackImpressionUrl", e);
            }
        });
    }

    /** The device as the SDK's requests describe it. */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /** The remote configuration the SDK holds (none until one is applied). */
    public KBranchRemoteConfiguration getLocalState() {
        return remoteConfiguration;
    }

    /**
     * Searches the installed apps for the request's query: the apps whose label (or the name
     * they were relabeled to), normalized as the query is, contains the normalized query, in the
     * order the index sorts installed apps (by label). An empty query is refused with
     * {@link EmptyQuery}. The request and the apps it found are recorded (unified_virtual_requests,
     * unified_entities). The answer comes on the main thread.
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
                VirtualRequest virtualRequest = VirtualRequest.create("local_search", request.getQuery(), query);
                List<UnifiedEntity> entities = new ArrayList<>();
                for (LocalPackageRecord record : localInterface.packages().getInstalledSorted()) {
                    if (matches(record.label, query) || matches(record.relabeledName, query)) {
                        String name = record.relabeledName != null ? record.relabeledName : record.label;
                        results.add(new BranchSearchResult.BranchSearchTrackingImpressions(name, record.packageName));
                        entities.add(new UnifiedEntity(virtualRequest.requestId, entities.size(), record.packageName,
                                record.packageName, null, record.userId, virtualRequest.timestamp));
                    }
                }
                // the request and what it found are kept for the search analytics
                database.searchDao().insertUnifiedVirtualRequestWithEntities(virtualRequest, entities);
            } catch (RuntimeException e) {
                reportError("BranchSearch2.localSearch", e, null);
                mainHandler.post(() -> events.onBranchSearchError(new DBNotReady(String.valueOf(e.getMessage()))));
                return;
            }
            BranchLocalSearchResult result = new BranchLocalSearchResult(request.getQuery(), results);
            mainHandler.post(() -> events.onBranchLocalSearchResult(result));
        });
    }

    /** The client of all requests to the Branch servers (see HttpClientFactory). */
    public static OkHttpClient getHttpClient() {
        return SearchCoroutines.INSTANCE.getHttpClient();
    }

    /**
     * Asks the auto-suggest endpoint for the queries that complete the request's query. The
     * request's JSON carries the configuration (key, locale, tracking state); the answer's
     * "results" (each with its "query") come back in order on the main thread. Any failure
     * (network, a refused request, a server error, an answer that can't be read) is reported as
     * AUTO_SUGGEST_FAILED.
     */
    public void autoSuggest(BranchAutoSuggestRequest request, IBranchAutoSuggestEvents events) {
        network.execute(() -> {
            JSONObject body = request.toJsonWithConfig(applicationContext, config, json -> { }, null);
            JSONObject answer = ApiClient.post(getHttpClient(), config.getAutoSuggestUrl(), body);
            if (answer instanceof BranchSearchError) {
                BranchLogger.logMessage("BranchSearch2.autoSuggest", ((BranchSearchError) answer).getErrorMsg());
                mainHandler.post(() -> new AutoSuggestErrorNotifier(events).report());
                return;
            }
            List<BranchAutoSuggestResult.BranchSuggest> suggestions = new ArrayList<>();
            JSONArray results = answer.optJSONArray("results");
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject item = results.optJSONObject(i);
                String query = item == null ? null : item.optString("query", null);
                if (query != null) {
                    suggestions.add(new BranchAutoSuggestResult.BranchSuggest(query));
                }
            }
            BranchAutoSuggestResult result = new BranchAutoSuggestResult(request.getQuery(), suggestions);
            mainHandler.post(() -> events.onBranchAutoSuggestResult(result));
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

    public void reportError(String where, Throwable e) {
        BranchLogger.logException(where, e);
    }

    public void reportError(String where, String message) {
        BranchLogger.logMessage(where, message);
    }

    public void reportMessage(String where, String message, Map<String, Object> details) {
        BranchLogger.logMessage(where, details == null ? message : message + " " + details);
    }
}
