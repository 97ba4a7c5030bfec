package com.miui.home.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.settings.preference.ListPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

/**
 * The home settings, opened by their action (as the system Settings and its search open them)
 * while the launcher runs: their switches and lists write the settings the launcher reads, and
 * the running launcher follows.
 */
@RunWith(RobolectricTestRunner.class)
public class MiuiHomeSettingsTest {

    /** Opens the screen that the action resolves to through the manifest. */
    static <T extends FragmentActivity> PreferenceFragmentCompat open(String action) {
        Intent intent = new Intent(action);
        ResolveInfo info = Application.getInstance().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            @SuppressWarnings("unchecked")
            Class<T> activityClass = (Class<T>) Class.forName(info.activityInfo.name);
            ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
            return (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void switchesWriteTheirSettingsAndTheRunningLauncherFollows() {
        TestApps.installDefaultLayoutApps();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor()));
            // The settings come in front: the launcher pauses.
            c.pause();
            PreferenceFragmentCompat settings = open("com.miui.home.Setting");
            assertTrue(settings instanceof MiuiHomeSettings);

            settings.findPreference("double_tap_to_lock_pref").performClick();
            assertEquals(1, Settings.System.getInt(resolver(), "miui_home_double_tap_to_lock", 0));
            assertTrue(TestApps.waitFor(() -> Utilities.isDoubleTapToLock(launcher)));

            ListPreference cells = settings.findPreference("screen_cell_config");
            assertTrue(cells.isEnabled());
            settings.findPreference("lock_screen_cells_pref").performClick();
            assertEquals(1, Settings.System.getInt(resolver(), "miui_home_lock_screen_cells", 0));
            // The grid size can't be changed while the layout is locked, and the row says why.
            assertFalse(cells.isEnabled());
            assertEquals("Unlock the layout to change it", cells.getSummary().toString());
            // Back on the home screen, a shake no longer tidies it.
            assertTrue(TestApps.waitFor(Utilities::isScreenCellsLocked));
            c.resume();
            assertTrue(TestApps.waitFor(() -> !shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor())));
        }
    }

    @Test
    public void animationRateIsStoredAndANonNumericValueIsRefused() {
        PreferenceFragmentCompat settings = open("com.miui.home.Setting");
        ListPreference rate = settings.findPreference("animation_rate");
        assertTrue(rate.isVisible());
        int other = Settings.System.getInt(resolver(), "miui_home_animation_rate", 1) == 0 ? 2 : 0;
        // As the list's dialog hands on the value picked.
        assertTrue(rate.callChangeListener(String.valueOf(other)));
        assertEquals(other, Settings.System.getInt(resolver(), "miui_home_animation_rate", -1));
        assertEquals(String.valueOf(other), rate.getValue());
        try {
            rate.callChangeListener("fast");
            fail("a non-numeric rate is parsed as a number");
        } catch (NumberFormatException expected) {
            assertEquals(other, Settings.System.getInt(resolver(), "miui_home_animation_rate", -1));
        }
    }

    @Test
    public void pullDownStoresTheGestureOfTheLabelPickedAndNullForAnUnknownOne() {
        // The pull-down choice is offered where the global search app can open.
        ComponentName search = new ComponentName("com.android.quicksearchbox", "com.android.quicksearchbox.SearchActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(search);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEARCH);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(search, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        PreferenceFragmentCompat settings = open("com.miui.home.Setting");
        Preference pullDown = settings.findPreference("launcher_pull_down");
        String key = "com.miui.home.preferences.launcher_pulldown_gesture";

        assertTrue(pullDown.callChangeListener("Notification bar"));
        assertEquals("notification_bar", Settings.System.getString(resolver(), key));
        assertEquals("Notification bar", ((ListPreference) pullDown).getValue());
        assertTrue(pullDown.callChangeListener("Something else"));
        assertNull(Settings.System.getString(resolver(), key));
    }
}
