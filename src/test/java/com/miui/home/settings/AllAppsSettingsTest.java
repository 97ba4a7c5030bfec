package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.mi.globallauncher.manager.BranchInterface;
import com.mi.globallauncher.view.GeneralDialog;
import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundActivity;

import io.branch.search.BranchSearch;
import io.branch.search.BranchSearch2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The all-apps settings, which the home settings' drawer row opens: the home mode picked is the
 * launcher's, the drawer's rows show with the drawer and open its screens, the slide-up choice
 * shows without it.
 */
@RunWith(RobolectricTestRunner.class)
public class AllAppsSettingsTest {

    @After
    public void backToTheHomeScreens() {
        // The mode is kept in memory for the process: the next test starts from the home screens.
        LauncherModeController.setDrawerModeEnable(RuntimeEnvironment.getApplication(), false);
    }

    @Test
    public void theModePickedShowsItsRows() {
        PreferenceFragmentCompat home = MiuiHomeSettingsTest.open("com.miui.home.Setting");
        Intent drawerRow = home.findPreference("all_apps_setting_pref").getIntent();
        PreferenceFragmentCompat allApps = MiuiHomeSettingsTest.open(drawerRow.getAction());
        assertTrue(allApps instanceof BaseAllAppsSettingsFragment);
        Preference slideUp = allApps.findPreference("launcher_slide_up");
        Preference background = allApps.findPreference("drawer_background");
        assertTrue(slideUp.isVisible());
        assertFalse(background.isVisible());
        assertTrue(slideUp.callChangeListener("no_action"));
        assertEquals("no_action", Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                "com.miui.home.preferences.launcher_slideup_gesture"));

        allApps.findPreference("home_mode").callChangeListener("drawer");
        assertTrue(LauncherModeController.isDrawerMode());
        assertTrue(background.isVisible());
        assertFalse(slideUp.isVisible());
        background.performClick();
        Intent started = shadowOf(allApps.requireActivity()).getNextStartedActivity();
        assertEquals(DrawerBackgroundActivity.class.getName(), started.getComponent().getClassName());
    }

    /**
     * Where the Branch search is offered (India, drawer by default, the cloud's flag), its switch
     * shows; on asks for the terms first, and their acceptance starts the search SDK in the
     * running launcher, with the user opted in to tracking, which a later start restores; off
     * stops the SDK.
     */
    @Test
    public void theSearchSwitchStartsTheSdkOnceTheTermsAreAccepted() {
        ShadowSystemProperties.override("ro.miui.region", "IN");
        android.content.Context context = RuntimeEnvironment.getApplication();
        context.createDeviceProtectedStorageContext().getSharedPreferences("commercial_pref", android.content.Context.MODE_PRIVATE).edit()
                .putBoolean("open_drawer_by_default", true).putBoolean("miui_branch_cloud_config", true).commit();
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertNull(BranchSearch.getInstance());
            PreferenceFragmentCompat allApps = MiuiHomeSettingsTest.open("com.miui.home.action.ALL_APPS_SETTINGS");
            CheckBoxPreference row = allApps.findPreference("branch_search_pref");
            assertTrue(row.isVisible());
            assertFalse(allApps.findPreference("quick_search_pref").isVisible());

            assertFalse(row.callChangeListener(true));
            termsButton(R.id.btn_cancel).performClick();
            assertFalse(row.isChecked());
            assertNull(BranchSearch.getInstance());

            assertFalse(row.callChangeListener(true));
            termsButton(R.id.btn_ok).performClick();
            BranchSearch search = BranchSearch.getInstance();
            assertNotNull(search);
            noBundles(search);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(row.isChecked());
            assertTrue(TestApps.waitFor(() -> !BranchSearch2.getInstance().getConfiguration().isOptedOut()));
            // the drawer's search guide asks the running launcher
            BranchInterface.getGuildController().showBranchSearchGuideView();
            assertTrue(BranchInterface.getGuildController().isBranchSearchGuideViewVisible());
            BranchInterface.getGuildController().hideBranchSearchGuideView();

            assertTrue(row.callChangeListener(false));
            assertNull(BranchSearch.getInstance());
            BranchSearch restarted = BranchSearch.init(context);
            noBundles(restarted);
            assertTrue(TestApps.waitFor(() -> !BranchSearch2.getInstance().getConfiguration().isOptedOut()));
        } finally {
            BranchSearch.shutdown();
        }
    }

    /** The SQL bundles the opted-in SDK asks for are asked of a closed port on loopback. */
    private static void noBundles(BranchSearch search) {
        BranchSearch2.getInstance().getConfiguration().localContentUrl = "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":1/";
    }

    private static android.view.View termsButton(int id) {
        return ((GeneralDialog) ShadowDialog.getLatestDialog()).getContentView().findViewById(id);
    }
}
