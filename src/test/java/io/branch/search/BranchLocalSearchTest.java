package io.branch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import androidx.preference.Preference;

import com.mi.globallauncher.view.GeneralDialog;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.settings.MiuiHomeSettingsTest;

import io.branch.search.internal.services.PingService;
import io.branch.search.internal.services.ScheduledQueryService;
import io.branch.search.internal.shared.IBranchOnRawSQLEvents;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Branch search SDK, started by the Launcher while the Branch search is switched on,
 * indexes the installed apps and finds them by part of their label, and asks the Branch server
 * (a stand-in on loopback) for suggestions over its encrypted protocol; its ping job sends
 * analytics there. Once the user opted in, it loads the server's SQL bundles, whose queries give
 * the scheduled queries, the zero state and the composite search's local finds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApps.ShadowLabeledLauncherActivityInfo.class)
public class BranchLocalSearchTest {
    @org.junit.After
    public void stopTheSdk() {
        BranchSearch.shutdown();
        // its analytics leave the process's lifecycle (on the main thread) before the next test
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartedSdkFindsInstalledAppsByPartOfTheirLabel() {
        Context context = RuntimeEnvironment.getApplication();
        context.createDeviceProtectedStorageContext().getSharedPreferences("commercial_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("branch_switch_on", true).commit();
        TestApps.install("com.example.scrap", "com.example.scrap.Main", "Scrapbook");
        TestApps.install("com.example.clock", "com.example.clock.Main", "Clock");
        TestApps.install("com.example.shelf", "com.example.shelf.Main", "Bookshelf");
        // Android creates the process's providers as it starts; Robolectric when first asked
        context.getContentResolver().acquireContentProviderClient("com.miui.home.lifecycle-process");
        org.robolectric.android.controller.ActivityController<com.miui.home.launcher.Launcher> launcher = TestApps.startLauncher();
        BranchSearch search = BranchSearch.getInstance();
        assertNotNull(search);

        // sorted by label, whatever the install order; case and accents don't count
        assertEquals("[Bookshelf, Scrapbook]", query(search, " BÓOK ").toString());
        assertEquals("[Clock]", query(search, "cl").toString());
        // the queries searched for come back as query hints, newest first, on the main thread
        List<List<String>> hints = new ArrayList<>();
        search.localQueryHint(BranchQueryHintRequest.create(), (list, e) -> {
            if (Looper.getMainLooper().isCurrentThread()) hints.add(list);
        });
        assertTrue(TestApps.waitFor(() -> !hints.isEmpty()));
        assertEquals("[cl,  BÓOK ]", hints.get(0).toString());

        Object[] error = new Object[1];
        search.queryLocal(BranchLocalSearchRequest.create("   "), events(null, error));
        assertTrue(TestApps.waitFor(() -> error[0] != null));
        assertTrue(error[0] instanceof EmptyQuery);
        assertEquals("EmptyQuery", BranchError.fromLocalError((EmptyQuery) error[0]).getMessage());

        // the remote requests go, encrypted, to the address the configuration points at
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new BranchServer("0123456789abcdef"));
            server.start(InetAddress.getLoopbackAddress(), 0);
            BranchConfiguration configuration = BranchSearch2.getInstance().getConfiguration();
            configuration.autoSuggestUrl = server.url("/v3/autosuggest").toString();
            configuration.encryptionHeader = "home-key-1";
            configuration.encryptionSecret = "0123456789abcdef";
            assertEquals("[book club, book store]", suggest(search, "book").toString());
            assertEquals("[AUTO_SUGGEST_FAILED]", suggest(search, "fail").toString());

            // a ping job sends its analytics in the background and ends
            configuration.pingUrl = server.url("/v1/ping").toString();
            assertTrue(PingScheduledJob.Companion.obtainJob(new AggregateAnalyticsQueryResult("{\"clicks\":3}", 7,
                    0, 0, 1000, null, null, null, null, null, null, null, null)).schedule(context));
            JobInfo job = context.getSystemService(JobScheduler.class).getPendingJob(7);
            PingService service = Robolectric.buildService(PingService.class).create().get();
            assertTrue(service.onStartJob(new JobParameters(null, null, 7, job.getExtras(), null, null, 0,
                    false, false, false, null, null, null)));
            assertTrue(TestApps.waitFor(shadowOf(service)::getIsJobFinished));
            assertFalse(shadowOf(service).getIsRescheduleNeeded());
            assertEquals(3, sBranchPings.get(0).getInt("clicks"));

            // the user's opt-in is kept: the SDK started again has it back, tracks its start, loads
            // the SQL bundles and schedules their queries
            search.setTrackingStatus(BranchConfiguration.BranchTrackingStatus.OPTED_IN);
            assertTrue(TestApps.waitFor(() -> !BranchSearch2.getInstance().getConfiguration().isOptedOut()));
            BranchSearch.shutdown();
            BranchSearch restarted = BranchSearch.init(context);
            BranchConfiguration config = BranchSearch2.getInstance().getConfiguration();
            config.encryptionHeader = "home-key-1";
            config.encryptionSecret = "0123456789abcdef";
            config.localContentUrl = server.url("/v1/local_content").toString();
            config.appStoreUrl = server.url("/v1/appstore").toString();
            config.ingestUrl = server.url("/v1/ingest").toString();
            Boolean[] updated = bundleUpdates(config);
            assertTrue(TestApps.waitFor(() -> updated[0] != null));
            assertTrue(updated[0]);
            assertTrue(BranchSearch2.trackEvent(new AnalyticsEvent("search_opened") { }));

            // the scheduled query job runs the queries whose should-execute-now query says so
            JobInfo queryJob = context.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                    .filter(info -> info.getService().getClassName().equals(ScheduledQueryService.class.getName())).findFirst().get();
            ScheduledQueryService queries = Robolectric.buildService(ScheduledQueryService.class).create().get();
            assertTrue(queries.onStartJob(new JobParameters(null, null, queryJob.getId(), null, null, null, 0,
                    false, false, false, null, null, null)));
            assertTrue(TestApps.waitFor(shadowOf(queries)::getIsJobFinished));
            android.database.sqlite.SQLiteDatabase raw = context.openOrCreateDatabase("branch_raw_sql.db", 0, null);
            assertEquals("1", android.database.DatabaseUtils.stringForQuery(raw, "SELECT group_concat(n) FROM ran", null));
            assertEquals("1,3", android.database.DatabaseUtils.stringForQuery(raw, "SELECT group_concat(query_id) FROM scheduled_query_executions", null));
            // each row of a cursor query schedules its ping, though rows of one millisecond draw one id
            assertEquals(9, context.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                    .filter(info -> "3".equals(info.getExtras().getString("QUERY_ID"))).count());

            // the zero state is the bundle's zero_state query, in containers by type
            List<String> zeroState = new ArrayList<>();
            restarted.zeroState(BranchZeroStateRequest.create(), (result, e) -> zeroState.add(titles(result.getContainers())));
            assertTrue(TestApps.waitFor(() -> !zeroState.isEmpty()));
            assertEquals("recipes: Pasta, Pizza dough", zeroState.get(0));

            // a composite search: the local_search query's finds, then what the app store found;
            // an empty query is refused to each listener, the app store's too
            List<String> composite = new ArrayList<>();
            BranchSearchController controller = new BranchSearchController(restarted.search2());
            controller.compositeSearch(BranchCompositeSearchRequest.create("PIZZA"),
                    (q, result, e) -> composite.add(titles(result.getContainers())),
                    null, (result, e) -> composite.add(result.getResults().get(0).getName() + " " + result.getResults().get(0).getLink()));
            assertTrue(TestApps.waitFor(() -> composite.size() == 2));
            assertEquals("[recipes: Pizza dough; places: Pizza Hut, Pizza Oven com.example.oven]", composite.toString());
            composite.clear();
            controller.compositeSearch(BranchCompositeSearchRequest.create(" "), (q, result, e) -> composite.add(e.getMessage()),
                    (result, e) -> composite.add(e.getErrorCode().name()), null);
            assertTrue(TestApps.waitFor(() -> composite.size() == 2));
            assertEquals("[EmptyQuery, REMOTE_SEARCH_ERROR]", composite.toString());
            composite.clear();
            controller.compositeSearch(BranchCompositeSearchRequest.create(" "), null, null, (result, e) -> composite.add(e.getErrorCode().name()));
            assertTrue(TestApps.waitFor(() -> composite.toString().equals("[REMOTE_SEARCH_ERROR]")));

            // leaving the app ends the session and sends its events to the ingest endpoint
            launcher.pause().stop();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(TestApps.waitFor(() -> sBranchPings.size() == 2));
            JSONArray events = sBranchPings.get(1).getJSONArray("events");
            assertEquals("sdk_init_time", events.getJSONObject(0).getString("name"));
            assertEquals("search_opened", events.getJSONObject(1).getString("name"));

            // the search switched off in the settings: its scheduled queries no longer wake the app
            MiuiHomeSettingsTest.open("com.miui.home.action.ALL_APPS_SETTINGS").findPreference("branch_search_pref").callChangeListener(false);
            assertTrue(context.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                    .noneMatch(info -> info.getService().getClassName().equals(ScheduledQueryService.class.getName())));
        } catch (IOException | org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Switched off while its bundle request waits at the server, the search leaves the hourly
     * scheduled-query job cancelled once the load ends; switched on again, the bundle loads.
     */
    @Test
    public void switchedOffWhileTheBundleLoadsTheQueriesStayUnscheduled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        CountDownLatch answer = new CountDownLatch(1);
        try (AutoCloseable launcher = TestApps.startLauncher(); MockWebServer server = new MockWebServer()) {
            Preference row = MiuiHomeSettingsTest.open("com.miui.home.action.ALL_APPS_SETTINGS").findPreference("branch_search_pref");
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                    answer.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setBody("{\"items\":[]}");
                }
            });
            server.start(InetAddress.getLoopbackAddress(), 0);
            for (int on = 1; on <= 2; on++) {
                // on with the terms accepted: the SDK starts opted in and asks for its bundle
                row.callChangeListener(true);
                ((GeneralDialog) ShadowDialog.getLatestDialog()).getContentView().findViewById(R.id.btn_ok).performClick();
                BranchConfiguration config = BranchSearch2.getInstance().getConfiguration();
                config.localContentUrl = server.url("/v1/local_content").toString();
                Boolean[] loaded = bundleUpdates(config);
                int requests = on;
                assertTrue(TestApps.waitFor(() -> server.getRequestCount() == requests));
                if (on == 1) {
                    // off while the request waits at the server
                    row.callChangeListener(false);
                }
                answer.countDown();
                assertTrue(TestApps.waitFor(() -> Boolean.TRUE.equals(loaded[0])));
                assertEquals(on == 2, context.getSystemService(JobScheduler.class).getPendingJob(20_001) != null);
            }
        }
    }

    @Test
    public void aKeyMustStartWithKeyLiveOrKeyTest() {
        assertFalse(new BranchConfiguration().setBranchKey("live_key_123").hasValidBranchKey());
        assertTrue(new BranchConfiguration().setBranchKey("key_test_123").hasValidBranchKey());
        // a configuration without a valid key takes the one the manifest names
        BranchConfiguration configuration = new BranchConfiguration().setBranchKey("test_123");
        configuration.initialize(RuntimeEnvironment.getApplication(), null);
        assertEquals("key_live_home_screen_search", configuration.getBranchKey());
    }

    /** Each container's title and its entities' link names. */
    /** Holds the outcome of the latest bundle update the configuration's SDK reports (null until one ends). */
    private static Boolean[] bundleUpdates(BranchConfiguration config) {
        Boolean[] updated = new Boolean[1];
        config.getRawSqlListeners().add(new IBranchOnRawSQLEvents() {
            @Override
            public void onBundleUpdateInit() {
            }

            @Override
            public void onBundleUpdateComplete(boolean isUpdatedSuccessfully) {
                updated[0] = isUpdatedSuccessfully;
            }
        });
        return updated;
    }

    private static String titles(List<io.branch.search.ui.BranchContainer> containers) {
        List<String> titles = new ArrayList<>();
        for (io.branch.search.ui.BranchContainer container : containers) {
            List<String> names = new ArrayList<>();
            container.getContent().forEach(entity -> names.add(((ContainerItem) entity).getLink().name));
            titles.add(((EntityList) container).getTitle() + ": " + String.join(", ", names));
        }
        return String.join("; ", titles);
    }

    /**
     * The SQL bundle the stand-in serves: a table of recipes and places, three scheduled queries
     * (the second says it should not run now; the third pings per row of its cursor), and the
     * stored queries of the zero state (the recipes) and of the local search (names holding the
     * query).
     */
    private static JSONObject bundle() throws org.json.JSONException {
        String link = "'[{\"@type\":\"view_intent\",\"url\":\"https://cook.example\"}]'";
        String row = "SELECT app AS app_name, app AS app_store_id, NULL AS user_id, NULL AS app_icon_url, name AS entity_id, name,"
                + " NULL AS description, NULL AS image_url, " + link + " AS linking, kind AS container_type FROM things";
        JSONArray things = new JSONArray().put(new JSONArray().put("Pizza dough").put("com.example.cook").put("recipes"))
                .put(new JSONArray().put("Pasta").put("com.example.cook").put("recipes"))
                .put(new JSONArray().put("Pizza Hut").put("com.example.food").put("places"));
        JSONArray stmts = new JSONArray()
                .put(new JSONObject().put("sql", "CREATE TABLE things (name TEXT, app TEXT, kind TEXT)"))
                .put(new JSONObject().put("sql", "INSERT INTO things VALUES (?, ?, ?)").put("bind_sets", things))
                .put(new JSONObject().put("sql", "CREATE TABLE ran (n INTEGER)"))
                .put(new JSONObject().put("sql", "INSERT INTO scheduled_queries VALUES (1, 'INSERT INTO ran VALUES (1)', NULL, 'SELECT 1', NULL, 0, NULL, 0),"
                        + " (2, 'INSERT INTO ran VALUES (2)', NULL, 'SELECT 0', NULL, 1, NULL, 0),"
                        + " (3, 'SELECT a.name AS params FROM things a, things b', NULL, 'SELECT 1', NULL, 2, NULL, 1)"));
        JSONObject queries = new JSONObject()
                .put("zero_state", new JSONObject().put("query", row + " WHERE kind = 'recipes' ORDER BY name"))
                .put("local_search", new JSONObject().put("query", row + " WHERE lower(name) LIKE '%' || ? || '%'").put("binds", "user_query"));
        return new JSONObject().put("items", new JSONArray().put(new JSONObject().put("db", "branch_raw_sql.db")
                .put("stmts", stmts).put("set_queries", queries)));
    }

    private static List<String> query(BranchSearch search, String text) {
        List<String> names = new ArrayList<>();
        Object[] error = new Object[1];
        boolean[] done = new boolean[1];
        search.queryLocal(BranchLocalSearchRequest.create(text), events(result -> {
            for (BranchSearchResult.BranchSearchTrackingImpressions item : result.getResults()) {
                names.add(item.getName());
            }
            done[0] = true;
        }, error));
        assertTrue(TestApps.waitFor(() -> done[0] || error[0] != null));
        return names;
    }

    /** The suggested queries, or the error's code. */
    private static List<String> suggest(BranchSearch search, String text) {
        List<String> answer = new ArrayList<>();
        boolean[] done = new boolean[1];
        search.autoSuggest(BranchAutoSuggestRequest.create(text), new IBranchAutoSuggestEvents() {
            @Override
            public void onBranchAutoSuggestResult(BranchAutoSuggestResult result) {
                for (BranchAutoSuggestResult.BranchSuggest suggest : result.getSuggestions()) {
                    answer.add(suggest.getQuery());
                }
                done[0] = true;
            }

            @Override
            public void onBranchAutoSuggestError(BranchSearchError error) {
                answer.add(error.getErrorCode().name());
                done[0] = true;
            }
        });
        assertTrue(TestApps.waitFor(() -> done[0]));
        return answer;
    }

    /**
     * The Branch server's stand-in: it decrypts the request with the shared secret and the
     * request's IV, and suggests two completions of its user_query, encrypted with a fresh IV;
     * a request it can't read, or for "fail", gets a server error. Pings and analytics are kept.
     */
    private static final List<JSONObject> sBranchPings = new java.util.concurrent.CopyOnWriteArrayList<>();

    private static final class BranchServer extends Dispatcher {
        private final String mSecret;

        BranchServer(String secret) {
            mSecret = secret;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            try {
                assertEquals("home-key-1", request.getHeader("X-Branch-Encryption"));
                assertEquals("bncencv2", request.getHeader("Content-Encoding"));
                byte[] plain = BodyCodec.decodeV2(CryptoUtil.decrypt(request.getBody().readByteArray(),
                        request.getHeader("X-Branch-IV"), mSecret));
                JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
                assertEquals("key_live_home_screen_search", json.getString("branch_key"));
                if (request.getPath().equals("/v1/ping") || request.getPath().equals("/v1/ingest")) {
                    sBranchPings.add(json);
                    return new MockResponse().setBody("{}");
                }
                String query = json.optString("user_query");
                if (query.equals("fail")) {
                    return new MockResponse().setResponseCode(500);
                }
                String answer = request.getPath().equals("/v1/local_content") ? bundle().toString()
                        : request.getPath().equals("/v1/appstore") ? new JSONObject().put("results", new JSONArray()
                                .put(new JSONObject().put("name", "Pizza Oven").put("app_store_id", "com.example.oven"))).toString()
                        : new JSONObject().put("results", new JSONArray()
                        .put(new JSONObject().put("query", query + " club"))
                        .put(new JSONObject().put("query", query + " store"))).toString();
                String iv = CryptoUtil.randomAlphanumeric(16);
                return new MockResponse().setHeader("X-Branch-IV", iv).setHeader("Content-Encoding", "bncencv2")
                        .setBody(new Buffer().write(CryptoUtil.encrypt(BodyCodec.encodeV2(answer.getBytes(StandardCharsets.UTF_8)), iv, mSecret)));
            } catch (Exception | AssertionError e) {
                return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
            }
        }
    }

    private static IBranchLocalSearchEvents events(java.util.function.Consumer<BranchLocalSearchResult> onResult, Object[] error) {
        return new IBranchLocalSearchEvents() {
            @Override
            public void onBranchLocalSearchResult(BranchLocalSearchResult result) {
                onResult.accept(result);
            }

            @Override
            public void onBranchSearchError(BranchLocalError e) {
                error[0] = e;
            }
        };
    }
}
