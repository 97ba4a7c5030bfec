package io.branch.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.miui.home.TestApps;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * J33: the Branch search SDK, started by the Launcher while the Branch search is switched on,
 * indexes the installed apps and finds them by part of their label.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApps.ShadowLabeledLauncherActivityInfo.class)
public class BranchLocalSearchTest {

    @Test
    public void theStartedSdkFindsInstalledAppsByPartOfTheirLabel() {
        Context context = RuntimeEnvironment.getApplication();
        context.createDeviceProtectedStorageContext().getSharedPreferences("commercial_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("branch_switch_on", true).commit();
        TestApps.install("com.example.scrap", "com.example.scrap.Main", "Scrapbook");
        TestApps.install("com.example.clock", "com.example.clock.Main", "Clock");
        TestApps.install("com.example.shelf", "com.example.shelf.Main", "Bookshelf");
        TestApps.startLauncher();
        BranchSearch search = BranchSearch.getInstance();
        assertNotNull(search);

        // sorted by label, whatever the install order; case and accents don't count
        assertEquals("[Bookshelf, Scrapbook]", query(search, " BÓOK ").toString());
        assertEquals("[Clock]", query(search, "cl").toString());

        Object[] error = new Object[1];
        search.queryLocal(BranchLocalSearchRequest.create("   "), events(null, error));
        assertTrue(TestApps.waitFor(() -> error[0] != null));
        assertTrue(error[0] instanceof EmptyQuery);
        assertEquals("EmptyQuery", BranchError.fromLocalError((EmptyQuery) error[0]).getMessage());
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
