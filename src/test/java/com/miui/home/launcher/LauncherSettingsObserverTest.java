/*
 * Starts the launcher, then changes a Settings.System value, posts a message on
 * AsyncTaskExecutorHelper's event bus or sends a broadcast. It then checks that the home screen, a
 * settings screen or a static flag followed. Some changes are seen after idle() drains the main
 * looper, while others arrive later and are polled with TestApps.waitFor. swipe and
 * doubleTapAnEmptyCell feed touch sequences into the drag layer, and lastVerticalGesture reads
 * OneTrackService's recent events to tell which gesture action ran. Settings screens are built
 * anew for each read, and the icon test resets the shared icon size in finally.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.preference.CheckBoxPreference;

import com.miui.home.TestApps;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.OneTrackService;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.common.messages.DeleteCellScreenMessage;
import com.miui.home.launcher.module.ModuleLoadMessage;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.settings.MiuiHomeSettingsTest;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings observers and event bus handlers the started launcher registers: each setting
 * change, or message, reaches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsObserverTest {

    private static ContentResolver resolver() {
        // The application's resolver, where the tests write the settings the started launcher
        // observes.
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static void idle() {
        // Runs the tasks due now on the main looper without moving its clock; the tests use
        // idleFor where time has to pass.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home settings, opened anew, show double tap to lock checked. */
    private static boolean doubleTapRowChecked() {
        // Each call builds a new settings activity, so the box shows the stored value at creation,
        // not one kept by an earlier screen.
        return MiuiHomeSettingsTest.open("com.miui.home.Setting").<CheckBoxPreference>findPreference("double_tap_to_lock_pref").isChecked();
    }

    @Test
    public void layoutLockAndDisplaySizeChangesReachTheLauncher() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertFalse(Utilities.isScreenCellsLocked());
            Settings.System.putInt(resolver(), "miui_home_lock_screen_cells", 1);
            // The lock is read again off the main thread, then handed to the launcher.
            assertTrue(TestApps.waitFor(Utilities::isScreenCellsLocked));

            assertFalse(doubleTapRowChecked());
            Settings.System.putInt(resolver(), "miui_home_double_tap_to_lock", 1);
            // The settings screen sees the change only after a while, so it is polled.
            assertTrue(TestApps.waitFor(LauncherSettingsObserverTest::doubleTapRowChecked));

            assertFalse(Utilities.isAccessibilityDisplaySizeLarge());
            Settings.System.putInt(resolver(), "key_screen_zoom_level", 2);
            // The zoom level is picked up on the main thread, so one idle is enough.
            idle();
            assertTrue(Utilities.isAccessibilityDisplaySizeLarge());
        }
    }

    private static void touch(Launcher launcher, int action, int x, int y) {
        // Coordinates are given in the drag layer's space, the space swipe measures the workspace
        // in.
        LauncherDragTest.touch(launcher.getDragLayer(), action, x, y);
    }

    /** A finger drawn down (or up) from the middle of the screen shown, over half its height. */
    private static void swipe(Launcher launcher, boolean up) {
        Rect r = new Rect();
        // The workspace's bounds in the drag layer's coordinates, so the touches start at the
        // middle of the screen shown.
        launcher.getDragLayer().getDescendantRectRelativeToSelf(launcher.getWorkspace(), r);
        // Each step is an eighth of the height, negative for up. With a 1600 px high workspace
        // each step is 200 px, and four moves carry the finger 800 px, half the height.
        int step = (up ? -1 : 1) * r.height() / 8;
        touch(launcher, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY());
        for (int i = 1; i <= 4; i++) {
            touch(launcher, MotionEvent.ACTION_MOVE, r.centerX(), r.centerY() + i * step);
        }
        // The finger lifts where the last move left it, so the up adds no motion.
        touch(launcher, MotionEvent.ACTION_UP, r.centerX(), r.centerY() + 4 * step);
        idle();
    }

    /** The last vertical gesture the home screen reported carried out. */
    private static OneTrackService.Event lastVerticalGesture() {
        // Scans from the newest event back and returns the first one named home_vertical_gesture,
        // or null. Callers compare the returned object by identity to see whether a new gesture
        // was recorded.
        List<OneTrackService.Event> events = OneTrackService.getRecentEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals("home_vertical_gesture")) {
                return events.get(i);
            }
        }
        return null;
    }

    @Test
    public void aVerticalSwipeOnTheScreensDoesWhatTheGestureSettingsSay() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            List<Integer> touches = new ArrayList<>();
            // Records every action that reaches the shortcut menu layer; returning false leaves
            // the events unconsumed.
            launcher.getShortcutMenuLayer().setOnTouchListener((v, event) -> {
                touches.add(event.getAction());
                return false;
            });
            // pulling down, never chosen: the notification bar opens and the touch under way is cancelled
            OneTrackService.Event before = lastVerticalGesture();
            swipe(launcher, false);
            // A new event object means the swipe was recorded as a gesture.
            assertNotSame(before, lastVerticalGesture());
            assertEquals("notification_bar", lastVerticalGesture().params.get("action"));
            assertTrue(touches.contains(MotionEvent.ACTION_CANCEL));

            Settings.System.putString(resolver(), "com.miui.home.preferences.launcher_slideup_gesture", "global_search");
            idle();
            swipe(launcher, true);
            // getNextStartedActivity also removes the intent it returns, so each later call sees
            // only activities started since.
            Intent search = shadowOf(launcher).getNextStartedActivity();
            assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, search.getAction());
            // The search is told where it came from: home_slide_up here, and home_pull_down for
            // the pull down below.
            assertEquals("home_slide_up", search.getBundleExtra(SearchManager.APP_DATA).getString("source"));

            Settings.System.putString(resolver(), "com.miui.home.preferences.launcher_pulldown_gesture", "global_search");
            swipe(launcher, false);
            assertEquals("home_pull_down", shadowOf(launcher).getNextStartedActivity().getBundleExtra(SearchManager.APP_DATA).getString("source"));
            assertEquals("global_search", lastVerticalGesture().params.get("action"));
            // "no_action" and keys the home screen doesn't know do nothing
            for (String key : List.of("no_action", "shake")) {
                Settings.System.putString(resolver(), "com.miui.home.preferences.launcher_pulldown_gesture", key);
                before = lastVerticalGesture();
                swipe(launcher, false);
                // The same event as before means no gesture was recorded, and no activity was
                // started either.
                assertSame(before, lastVerticalGesture());
                assertNull(shadowOf(launcher).getNextStartedActivity());
            }

            // in editing the screens take no vertical gesture
            assertTrue(launcher.getWorkspace().getCurrentCellLayout().performLongClick());
            // An up swipe that started global search outside editing starts nothing here.
            swipe(launcher, true);
            assertNull(shadowOf(launcher).getNextStartedActivity());
        }
    }

    /** Two taps, a tenth of a second apart, on the empty cell (2, 3) of the screen shown. */
    private static void doubleTapAnEmptyCell(Launcher launcher) {
        // Both taps land on the same point, the center of cell (2, 3) of the current screen.
        int[] at = LauncherDragTest.cellCenter(launcher, launcher.getWorkspace().getCurrentCellLayout(), 2, 3);
        for (int tap = 0; tap < 2; tap++) {
            touch(launcher, MotionEvent.ACTION_DOWN, at[0], at[1]);
            touch(launcher, MotionEvent.ACTION_UP, at[0], at[1]);
            // 100 ms of looper time after each tap sets the gap between the two taps and leaves
            // time after the second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        idle();
    }

    @Test
    public void aDoubleTapOnAnEmptySpotLocksTheDeviceWhileTheSettingIsOn() {
        TestApps.installDefaultLayoutApps();
        Context context = RuntimeEnvironment.getApplication();
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        // no launcher yet (the settings screen opened alone): the row shows the stored setting
        Settings.System.putInt(resolver(), "miui_home_double_tap_to_lock", 0);
        assertFalse(doubleTapRowChecked());
        Settings.System.putInt(resolver(), "miui_home_double_tap_to_lock", 1);
        assertTrue(doubleTapRowChecked());
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            doubleTapAnEmptyCell(launcher);
            // With the setting on, the double tap locked the keyguard.
            assertTrue(keyguard.isKeyguardLocked());

            // The shadow is unlocked by hand so the next double tap starts from an unlocked
            // device.
            shadowOf(keyguard).setKeyguardLocked(false);
            Settings.System.putInt(resolver(), "miui_home_double_tap_to_lock", 0);
            // Waits until the new value shows in a settings screen before tapping again.
            assertTrue(TestApps.waitFor(() -> !doubleTapRowChecked()));
            doubleTapAnEmptyCell(launcher);
            // With the setting off, the same double tap leaves the device unlocked.
            assertFalse(keyguard.isKeyguardLocked());
        }
    }

    @Test
    public void elderlyModeTurnsTheLauncherModeToElderly() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertFalse(LauncherModeController.isElderlyManMode());
            // One idle is enough for the observer to switch the static mode.
            Settings.System.putInt(resolver(), "elderly_mode", 1);
            idle();
            assertTrue(LauncherModeController.isElderlyManMode());
        }
    }

    // WallpaperManager can't load on this host (Robolectric's shadow of it needs a newer SDK), so
    // only the provider that needs no wallpaper work is followed here.
    @Test
    public void aNewLockWallpaperProviderIsRecordedForTheKeyguard() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Settings.System.putString(resolver(), "lock_wallpaper_provider_authority", "com.miui.home.none_provider");
            idle();
            // The keyguard's current info is written as an empty string, and its provider URI is
            // set to the launcher's own preference content URI.
            assertEquals("", Settings.System.getString(resolver(), "lock_wallpaper_current_info"));
            assertEquals("content://com.miui.home.launcher.settings/preference",
                    Settings.System.getString(resolver(), "lock_wallpaper_current_provider_uri"));
        }
    }

    @Test
    public void withoutTheFeedAppTheFeedPageGoesAwayOnlyOnTheNewHomeModulesSuccessfulLoad() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            Settings.System.putString(resolver(), "com.miui.home.preferences.launcher_slideup_gesture", "content_center");
            idle();
            // The launcher is put on the feed page directly, through its state manager.
            launcher.getStateManager().goToState(LauncherState.FEED_STATE, false);

            // Neither a failed load of the newhome module nor a successful load of another module
            // takes the launcher off the feed page.
            AsyncTaskExecutorHelper.getEventBus().post(new ModuleLoadMessage("com.miui.newhome", false));
            AsyncTaskExecutorHelper.getEventBus().post(new ModuleLoadMessage("com.miui.personalassistant", true));
            idle();
            assertTrue(launcher.isInState(LauncherState.FEED_STATE));

            // A successful newhome load takes the launcher back to NORMAL.
            AsyncTaskExecutorHelper.getEventBus().post(new ModuleLoadMessage("com.miui.newhome", true));
            idle();
            assertTrue(launcher.isInState(LauncherState.NORMAL));
        }
    }

    @Test
    public void aSlideUpGestureChangeTakesTheLauncherOffAFeedPageItCannotShow() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            launcher.getStateManager().goToState(LauncherState.FEED_STATE, false);
            // Changing the slide up gesture while the launcher is on the feed page moves it to
            // NORMAL.
            Settings.System.putString(resolver(), "com.miui.home.preferences.launcher_slideup_gesture", "content_center");
            idle();
            assertTrue(launcher.isInState(LauncherState.NORMAL));
        }
    }

    @Test
    public void onlyTheBeforeDeleteMessageResetsThePreparedUnlockAnimation() {
        TestApps.installDefaultLayoutApps();
        Context context = RuntimeEnvironment.getApplication();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            View item = TestApps.firstShownItem(launcher);
            // A locked keyguard plus screen off prepares the unlock animation.
            shadowOf(context.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
            context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            idle();
            assertTrue(launcher.getUserPresentAnimation().isPreparedAnimation());

            AsyncTaskExecutorHelper.getEventBus().post(new DeleteCellScreenMessage(1, DeleteCellScreenMessage.AFTER_DELETE));
            idle();
            assertTrue(launcher.getUserPresentAnimation().isPreparedAnimation());

            AsyncTaskExecutorHelper.getEventBus().post(new DeleteCellScreenMessage(1, DeleteCellScreenMessage.BEFORE_DELETE));
            idle();
            // BEFORE_DELETE resets the animation, and the item is left at an alpha of exactly 1.0.
            assertFalse(launcher.getUserPresentAnimation().isPreparedAnimation());
            assertEquals(1.0f, item.getAlpha(), 0.0f);
        }
    }

    private static androidx.preference.PreferenceFragmentCompat settingsOf(ActivityController<? extends androidx.fragment.app.FragmentActivity> c) {
        // The preference fragment placed at android.R.id.content of the activity; the cast fails
        // if another fragment sits there.
        return (androidx.preference.PreferenceFragmentCompat) c.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * The icon size saved in the icon settings reaches the icons shown at once; no-word mode
     * picked in the home settings shows the items again, without titles (and in that size).
     */
    @Test
    public void iconSizeAndNoWordModePickedInTheSettingsReachTheShownIcons() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            ItemIcon contacts = TestApps.iconTitled(launcher.getHotSeats(), "Contacts");
            // The icon's layout width before any change, the base the larger size is measured
            // from.
            int before = contacts.getIconImageView().getLayoutParams().width;
            ActivityController<com.miui.home.settings.IconCustomizeActivity> icons = org.robolectric.Robolectric.buildActivity(
                    com.miui.home.settings.IconCustomizeActivity.class, new Intent("com.miui.home.action.ICON_CUSTOMIZE")).setup();
            android.widget.SeekBar size = settingsOf(icons).getListView().findViewById(com.miui.home.R.id.icon_scale_seekbar);
            // The seekbar's maximum picks the largest icon scale.
            size.setProgress(size.getMax());
            // The size reaches the shown icons once the icon activity pauses and the looper idles.
            icons.pause();
            idle();
            int larger = contacts.getIconImageView().getLayoutParams().width;
            // The largest scale is 1.2 times the base, truncated to an int: a base of 150 px gives
            // 180, and 151 px gives 181.
            assertEquals((int) (before * 1.2f), larger);

            // Calls the no_word_model preference's change listener directly, passing the
            // preference title string as the new value, as a pick in the home settings would.
            settingsOf(org.robolectric.Robolectric.buildActivity(com.miui.home.settings.MiuiHomeSettingActivity.class,
                    new Intent("com.miui.home.Setting")).setup()).findPreference("no_word_model").callChangeListener(launcher.getString(com.miui.home.R.string.home_avoid_words_preference_title));
            idle();
            ItemIcon shown = TestApps.iconTitled(launcher.getHotSeats(), "Contacts");
            // The icon is a new ItemIcon, so the items were shown again, and its title container
            // is INVISIBLE.
            assertTrue(shown != contacts && shown.getTitleContainer().getVisibility() == View.INVISIBLE);
            // The rebuilt icon keeps the larger size.
            assertEquals(larger, shown.getIconImageView().getLayoutParams().width);
        } finally {
            // The scale lives in shared singletons, so it is set back to 1.0 and the size cache is
            // reset even when an assert failed.
            com.miui.home.launcher.common.PreferenceUtils.getInstance().setIconSizeScale(1.0f);
            com.miui.home.launcher.common.LauncherIconSizeProvider.getInstance().enableAndResetCache();
        }
    }
}
