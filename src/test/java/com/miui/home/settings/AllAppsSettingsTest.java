package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.allapps.settings.DrawerBackgroundActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
}
