package com.mi.globallauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.PreferenceUtils;

import io.branch.search.BranchSearch;
import io.branch.search.BranchSearch2;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * With the Branch search switched on, a query in the drawer's search box that no app's label
 * holds goes to the search SDK's local search, whose finds show as rows of the drawer; when it
 * finds nothing the drawer shows its empty search. A tap on a find starts the app. Each query
 * also goes to the SDK's auto-suggest, whose suggested queries show as rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApps.ShadowLabeledLauncherActivityInfo.class)
public class DrawerBranchSearchTest {
    private final MockWebServer mServer = new MockWebServer();

    @After
    public void tearDown() throws java.io.IOException {
        PreferenceUtils.getInstance().setDrawerModeEnable(false);
        LauncherModeController.enableAndResetCache();
        // the SDK starts once per process and indexes the apps then: the next test's own start
        // must index that test's apps
        BranchSearch.shutdown();
        mServer.close();
    }

    /** The SDK's auto-suggest asks a stand-in on loopback, which suggests "<query> club". */
    private void suggestClubs() throws java.io.IOException {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    String query = new JSONObject(request.getBody().readUtf8()).getString("user_query");
                    return new MockResponse().setBody(new JSONObject().put("results",
                            new JSONArray().put(new JSONObject().put("query", query + " club"))).toString());
                } catch (org.json.JSONException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        mServer.start(InetAddress.getLoopbackAddress(), 0);
        BranchSearch2.getInstance().getConfiguration().autoSuggestUrl = mServer.url("/v3/autosuggest").toString();
    }

    @Test
    public void aQueryNoLabelHoldsShowsTheSdksFindsOrTheEmptySearch() throws java.io.IOException {
        RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext()
                .getSharedPreferences("commercial_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("branch_switch_on", true).commit();
        PreferenceUtils.getInstance().setDrawerModeEnable(true);
        LauncherModeController.enableAndResetCache();
        TestApps.installDefaultLayoutApps();
        TestApps.install("com.example.shelf", "com.example.shelf.Main", "Bookshelf");
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            suggestClubs();
            TestApps.firstShownItem(launcher);
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(launcher.getAppsView()).size() == 6));
            EditText search = launcher.findViewById(R.id.all_apps_search_input);

            // an app's label holds it: the app, and the suggested query after it
            search.setText("cam");
            assertTrue(TestApps.waitFor(() -> rowsShown(launcher).contains("cam club")));
            assertEquals(Arrays.asList("Camera"), TestApps.titlesShown(launcher.getAppsView()));

            // nothing found: the empty search
            search.setText("zzz");
            String empty = launcher.getString(R.string.all_apps_no_search_results);
            assertTrue(TestApps.waitFor(() -> rowsShown(launcher).contains(empty) && rowsShown(launcher).contains("zzz club")));
            assertEquals(-1, rowsShown(launcher).indexOf("cam club"));

            // the drawer's own filter holds no accents; the SDK's local search does
            search.setText("bóok");
            assertTrue(TestApps.waitFor(() -> new java.util.HashSet<>(rowsShown(launcher)).equals(
                    new java.util.HashSet<>(Arrays.asList("Bookshelf", "bóok club")))));
            assertTrue(TestApps.titlesShown(launcher.getAppsView()).isEmpty());
            rowTexted(launcher, "Bookshelf").performClick();
            assertEquals(new ComponentName("com.example.shelf", "com.example.shelf.Main"),
                    shadowOf(launcher).getNextStartedActivity().getComponent());

            // a lone accent is no query to the SDK (its error): the empty search too
            search.setText("\u0301");
            assertTrue(TestApps.waitFor(() -> rowsShown(launcher).contains(empty)));
            assertEquals(-1, rowsShown(launcher).indexOf("Bookshelf"));
        }
    }

    /**
     * An app that came while the launcher was away is found once the launcher's process is in
     * front again: the SDK indexes the apps anew on each start of the process.
     */
    @Test
    public void anAppThatCameWhileAwayIsFoundBackInFront() throws java.io.IOException {
        RuntimeEnvironment.getApplication().createDeviceProtectedStorageContext()
                .getSharedPreferences("commercial_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("branch_switch_on", true).commit();
        PreferenceUtils.getInstance().setDrawerModeEnable(true);
        LauncherModeController.enableAndResetCache();
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            suggestClubs();
            TestApps.firstShownItem(launcher);
            launcher.getStateManager().goToState(LauncherState.ALL_APPS, false);
            EditText search = launcher.findViewById(R.id.all_apps_search_input);
            search.setText("book");
            String empty = launcher.getString(R.string.all_apps_no_search_results);
            assertTrue(TestApps.waitFor(() -> rowsShown(launcher).contains(empty)));

            TestApps.install("com.example.shelf", "com.example.shelf.Main", "Bookshelf");
            LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
            process.setCurrentState(Lifecycle.State.CREATED);
            process.setCurrentState(Lifecycle.State.RESUMED);
            search.setText("bóok");
            assertTrue(TestApps.waitFor(() -> rowsShown(launcher).contains("Bookshelf")));
        }
    }

    private static View rowTexted(Launcher launcher, String text) {
        List<View> rows = new ArrayList<>();
        collectRows(launcher.getAppsView(), rows);
        for (View row : rows) {
            if (text.equals(((TextView) row).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError(text + " not shown");
    }

    /** The texts of the drawer's rows that are not apps. */
    private static List<String> rowsShown(Launcher launcher) {
        List<View> views = new ArrayList<>();
        collectRows(launcher.getAppsView(), views);
        List<String> rows = new ArrayList<>();
        for (View row : views) {
            rows.add(((TextView) row).getText().toString());
        }
        return rows;
    }

    private static void collectRows(View view, List<View> rows) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof TextView && list.getChildAt(i).getVisibility() == View.VISIBLE) {
                    rows.add(list.getChildAt(i));
                }
            }
        } else if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectRows(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }
}
