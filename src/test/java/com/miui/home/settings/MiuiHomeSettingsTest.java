/*
 * Opens settings screens from their actions through a helper that other settings tests also call.
 * It checks what each switch, list and seek bar writes to Settings.System and how the launcher or
 * static helpers react. Each test first sets up what its row depends on: a started launcher with
 * an accelerometer, or a search activity for the pull-down list. Results are read back from the
 * ContentResolver, the sensor shadow, Utilities and BlurUtils.
 */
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
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.miui.home.TestApps;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.BlurUtils;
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
    public static <T extends FragmentActivity> PreferenceFragmentCompat open(String action) {
        // The action is resolved through the manifest, then made explicit with the resolved
        // package and class, so the activity gets the intent it would receive when started.
        Intent intent = new Intent(action);
        ResolveInfo info = Application.getInstance().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        try {
            // Class.forName returns Class<?>, so the unchecked cast is what lets one helper build
            // any resolved activity type.
            @SuppressWarnings("unchecked")
            Class<T> activityClass = (Class<T>) Class.forName(info.activityInfo.name);
            // setup() brings the activity to resumed; the controller is not kept, so the activity
            // stays resumed for the rest of the test.
            ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
            // The screen must place a PreferenceFragmentCompat in android.R.id.content; any other
            // fragment throws ClassCastException here.
            return (PreferenceFragmentCompat) controller.get().getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
        } catch (ClassNotFoundException e) {
            // A resolved class name missing from the test classpath fails the test as an error.
            throw new AssertionError(e);
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void switchesWriteTheirSettingsAndTheRunningLauncherFollows() {
        TestApps.installDefaultLayoutApps();
        // The accelerometer is added before the launcher starts, so the launcher has a sensor to
        // register its shake monitor on, which the next assertion checks.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor()));
            // The settings come in front: the launcher pauses.
            c.pause();
            PreferenceFragmentCompat settings = open("com.miui.home.Setting");
            assertTrue(settings instanceof MiuiHomeSettings);

            // The click toggles the switch and writes 1 at once; the launcher's own reading is
            // awaited, since it may update later.
            settings.findPreference("double_tap_to_lock_pref").performClick();
            assertEquals(1, Settings.System.getInt(resolver(), "miui_home_double_tap_to_lock", 0));
            assertTrue(TestApps.waitFor(() -> Utilities.isDoubleTapToLock(launcher)));

            ListPreference cells = settings.findPreference("screen_cell_config");
            // Enabled before the lock, so the change below can only come from the lock switch.
            assertTrue(cells.isEnabled());
            settings.findPreference("lock_screen_cells_pref").performClick();
            assertEquals(1, Settings.System.getInt(resolver(), "miui_home_lock_screen_cells", 0));
            // The grid size can't be changed while the layout is locked, and the row says why.
            assertFalse(cells.isEnabled());
            // The summary is compared as full text, so a change to that string breaks this line.
            assertEquals("Unlock the layout to change it", cells.getSummary().toString());
            // Back on the home screen, a shake no longer tidies it.
            assertTrue(TestApps.waitFor(Utilities::isScreenCellsLocked));
            // After resume the shake listener is expected to be gone; the wait allows for it to be
            // removed after resume returns.
            c.resume();
            assertTrue(TestApps.waitFor(() -> !shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor())));
        }
    }

    @Test
    public void animationRateIsStoredAndANonNumericValueIsRefused() {
        PreferenceFragmentCompat settings = open("com.miui.home.Setting");
        ListPreference rate = settings.findPreference("animation_rate");
        assertTrue(rate.isVisible());
        // Picks a value that differs from the stored one: 2 if it is 0, otherwise 0; with nothing
        // stored, the default 1 gives 0.
        int other = Settings.System.getInt(resolver(), "miui_home_animation_rate", 1) == 0 ? 2 : 0;
        // As the list's dialog hands on the value picked.
        assertTrue(rate.callChangeListener(String.valueOf(other)));
        // The default here is -1, so a missing write cannot pass as 0.
        assertEquals(other, Settings.System.getInt(resolver(), "miui_home_animation_rate", -1));
        // A true result from the listener also lets the ListPreference take the value as its own.
        assertEquals(String.valueOf(other), rate.getValue());
        try {
            // Parsing comes before the write: the exception escapes, and the stored rate keeps the
            // value written above.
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
        // The activity and its ACTION_SEARCH filter in the default category go into the shadow
        // package manager before the screen opens, so the screen can find them when it builds the
        // row.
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

        // The listener maps the label to a gesture value: "Notification bar" is stored as
        // notification_bar, while the list itself keeps the label as its value.
        assertTrue(pullDown.callChangeListener("Notification bar"));
        assertEquals("notification_bar", Settings.System.getString(resolver(), key));
        assertEquals("Notification bar", ((ListPreference) pullDown).getValue());
        // A label with no known gesture is still accepted, but the setting then reads back null.
        assertTrue(pullDown.callChangeListener("Something else"));
        assertNull(Settings.System.getString(resolver(), key));
    }

    @Test
    public void theSlideUpBoxShowsTheGlobalSearchThatSlidingUpOpensUntilSwitchedOff() {
        PreferenceFragmentCompat settings = open("com.miui.home.Setting");
        TwoStatePreference slideUp = settings.findPreference("launcher_slide_up_global_pref");
        // Nothing here sets the slide-up gesture first, so the box opens checked; unchecking it
        // writes no_action.
        assertTrue(slideUp.isChecked());
        slideUp.performClick();
        assertFalse(slideUp.isChecked());
        assertEquals("no_action", Settings.System.getString(resolver(), "com.miui.home.preferences.launcher_slideup_gesture"));
    }

    /** The seek bar of the shown row titled so; null while none shows. */
    private static SeekBar seekBarOfRow(RecyclerView list, String title) {
        // Only rows currently attached to the RecyclerView are searched, so a row scrolled out of
        // view gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView titleView = row.findViewById(android.R.id.title);
            // contentEquals compares the title with the view's CharSequence character by
            // character, so styled text still matches.
            if (titleView != null && title.contentEquals(titleView.getText())) {
                // The seek bar is found by the framework id named seekbar, resolved at run time
                // from the system resources.
                return row.findViewById(Resources.getSystem().getIdentifier("seekbar", "id", "android"));
            }
        }
        return null;
    }

    @Test
    public void theModsScreenOpensFromTheHomeSettingsWithTheModsDefaultsAndItsTweaksTakeEffect() {
        PreferenceFragmentCompat home = open("com.miui.home.Setting");
        // The click replaces the fragment in the same container; the swap is awaited because
        // fragment transactions commit later.
        home.findPreference("mods_settings_pref").performClick();
        assertTrue(TestApps.waitFor(() -> home.requireActivity().getSupportFragmentManager()
                .findFragmentById(android.R.id.content) instanceof ModsSettingsFragment));
        PreferenceFragmentCompat mods = (PreferenceFragmentCompat) home.requireActivity().getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // The row is looked for again until it has been bound and attached.
        assertTrue(TestApps.waitFor(() -> seekBarOfRow(mods.getListView(), "Blur strength") != null));
        SeekBar blur = seekBarOfRow(mods.getListView(), "Blur strength");
        // Unset, the mods blur at full strength (100, in steps of 5): so does the bar.
        assertEquals(blur.getMax(), blur.getProgress());
        assertEquals(1f, BlurUtils.getBlurValue(), 0.0001f);
        // Progress 10 is stored as blur_value 50, and BlurUtils then reports 0.25.
        blur.setProgress(10);
        // The change is saved on stop-tracking, so that callback is called by hand after
        // setProgress, as a finger lifting would trigger it.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        assertEquals(50, Settings.System.getInt(resolver(), "blur_value", -1));
        assertEquals(0.25f, BlurUtils.getBlurValue(), 0.0001f);

        assertFalse(BlurUtils.isUseCompleteRecentsBlurAnimation());
        // Clicking task_blur turns complete recents blur on, which is read back through BlurUtils.
        mods.findPreference("task_blur").performClick();
        assertTrue(BlurUtils.isUseCompleteRecentsBlurAnimation());
        // The special unlock animation is one of the bouncy one.
        assertFalse(mods.findPreference("special_bouncy_unlock_animation").isEnabled());
        // Turning the bouncy unlock animation on is what enables the special one that depends on
        // it.
        mods.findPreference("bouncy_unlock_animation").performClick();
        assertTrue(mods.findPreference("special_bouncy_unlock_animation").isEnabled());
    }
}
