/*
 * Drives the home screen menu the way a user would and checks what each choice changes. openMenu
 * long-presses the current screen, clicks the first child of the editing entry strip and returns
 * the dialog that then shows. The effect, lock and grid tests all start from it, and
 * pickSmallestGrid adds the grid spinner on top. Each test installs the default layout apps and
 * starts the launcher under Robolectric, and it idles the main looper after clicks so posted work
 * has run before the asserts. Saved places are read back from the favorites table through rowOf
 * and polled with TestApps.waitFor, since relayout and saving finish later.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.launcher.transitioneffects.TransitionEffectSwitcher;
import com.miui.home.launcher.widget.WidgetsTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's menu, opened from the editing entry that a long press on an empty spot shows:
 * the transition effect it picks turns the screens as they scroll, and its layout lock keeps the
 * grid size and the items where they are; a shake tidies the screen shown while the layout is
 * unlocked.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherMenuTest {

    /**
     * The long press has to be handled, or no editing strip shows. The menu is then taken as
     * ShadowDialog's latest dialog, so any dialog opened after this call, such as the effects
     * list, becomes the latest instead. TestApps.firstShownItem is called first and its result is
     * dropped.
     */
    private static Dialog openMenu(Launcher launcher) {
        TestApps.firstShownItem(launcher);
        assertTrue(launcher.getWorkspace().getCurrentCellLayout().performLongClick());
        ((android.view.ViewGroup) launcher.findViewById(R.id.editing_entry_thumbnail_view)).getChildAt(0).performClick();
        // Runs the click's posted work so the menu dialog exists and shows before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    @Test
    public void theEffectPickedInTheMenuTurnsTheScreensAsTheyScroll() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            // Clicking the effect row opens a second dialog, which is the latest one fetched
            // below.
            openMenu(launcher).findViewById(R.id.menu_transition_effect).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog effects = ShadowDialog.getLatestDialog();
            effects.findViewById(R.id.effect_rotate).performClick();
            // The choice is read back only after the effects dialog is dismissed and the looper
            // idled.
            effects.dismiss();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(TransitionEffectSwitcher.TYPE_ROTATE, TransitionEffectSwitcher.getSavedType(launcher));

            Workspace workspace = launcher.getWorkspace();
            // A quarter-width scroll, 270 px on a 1080 px wide workspace, leaves screen 0 partway
            // out, where a rotate effect must give it a nonzero rotationY. The zero delta makes
            // the compare exact.
            workspace.scrollTo(workspace.getWidth() / 4, 0);
            assertNotEquals(0.0f, workspace.getScreen(0).getRotationY(), 0.0f);
        }
    }

    @Test
    public void lockingTheLayoutInTheMenuStopsShakesAndGridChanges() {
        TestApps.installDefaultLayoutApps();
        // Added before the launcher starts, so at start there is an accelerometer for the shake
        // monitor, as the next assert checks.
        addAccelerometer();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            assertTrue(shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor()));
            Dialog menu = openMenu(launcher);
            menu.findViewById(R.id.menu_lock_cells).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The lock row writes 1 to the system setting; 0 is only the default read when the key
            // is absent.
            assertEquals(1, Settings.System.getInt(launcher.getContentResolver(), "miui_home_lock_screen_cells", 0));
            // Utilities picks the lock up later, so it is polled rather than read once.
            assertTrue(TestApps.waitFor(Utilities::isScreenCellsLocked));
            // Once the layout is locked, the shake monitor is no longer registered, so shakes stop
            // reaching it.
            assertFalse(shadowOf(launcher.getSystemService(SensorManager.class)).hasListener(launcher.getShakeMonitor()));
            View spinner = menu.findViewById(R.id.menu_cell_spinner);
            long now = SystemClock.uptimeMillis();
            // An up touch at (1, 1) on the locked grid spinner is consumed and answered with the
            // locked tip toast.
            assertTrue(spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0)));
            assertEquals(launcher.getString(R.string.menu_screen_cells_locked_tips), ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Adds the sensor to the application's shadow sensor manager and returns it, so a test can
     * send events from it later.
     */
    private static Sensor addAccelerometer() {
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).addSensor(accelerometer);
        return accelerometer;
    }

    @Test
    public void aShakeMovesTheItemsOfTheScreenShownUpIntoItsGaps() {
        TestApps.installDefaultLayoutApps();
        Sensor accelerometer = addAccelerometer();
        // Before the launcher loads, every favorites row whose intent names the contacts package
        // is moved onto screen 0 at cell (2, 1). Its container is -100, the value the dock test
        // reads back for an item on a screen.
        ContentValues toScreen = new ContentValues();
        toScreen.put("container", -100);
        toScreen.put("screen", 0);
        toScreen.put("cellX", 2);
        toScreen.put("cellY", 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, toScreen,
                "intent LIKE ?", new String[]{"%com.android.contacts/%"});
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            // The view is taken before the shake so the same object can be found at its new cell.
            View contacts = screen.getChildAt(2, 1);
            // Sends one reading that is strong on the x axis, with a timestamp of 5 s in
            // SensorEvent's nanoseconds. The asserts follow with no idling, so the tidy has to
            // happen within this call.
            shadowOf(launcher.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{30.0f, 0.0f, 9.8f}).setTimestamp(5_000_000_000L).build());
            // the first gap after Tools and the recommend folder
            assertEquals(contacts, screen.getChildAt(2, 0));
            // The item's tag is updated as well, not only the view's place in the grid.
            assertEquals(2, ((ItemInfo) contacts.getTag()).cellX);
        }
    }

    /**
     * Formats one favorites row as "screen:cellX,cellY spanXxspanY", so screen 3, cell (2, 0),
     * span 1x1 reads "3:2,0 1x1". The assert fails when no row has the id.
     */
    private static String rowOf(long id) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"screen", "cellX", "cellY", "spanX", "spanY"}, "_id=?", new String[]{String.valueOf(id)}, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(0) + ":" + c.getInt(1) + "," + c.getInt(2) + " " + c.getInt(3) + "x" + c.getInt(4);
        }
    }

    /** Picks the smallest grid size (4x6) in the menu, which then closes. */
    private static void pickSmallestGrid(Launcher launcher) {
        Dialog menu = openMenu(launcher);
        ((Spinner) menu.findViewById(R.id.menu_cell_spinner)).setSelection(0);
        // Gives the spinner selection 100 ms of looper time to be handled before the menu is
        // closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        menu.dismiss();
    }

    /**
     * The grid made smaller in the menu leaves no item outside it: each moves to a free place of
     * its screen, or of a new screen when none has room (cut to the grid), and is saved there.
     */
    @Test
    public void itemsOutsideTheSmallerGridPickedMoveToFreeCellsOrANewScreen() {
        TestApps.installDefaultLayoutApps();
        // Set before the launcher starts, so the items below are first laid out in the larger 5x7
        // grid.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "miui_home_screen_cells_size", "5x7");
        long callHome = WidgetsTest.insert(1, -1, "tel:1#Intent;action=android.intent.action.DIAL;end", null, 4, 6, 1, 1);
        long big = WidgetsTest.insert(1, -1, "tel:2#Intent;action=android.intent.action.DIAL;end", null, 0, 1, 4, 6);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            pickSmallestGrid(launcher);
            Workspace workspace = launcher.getWorkspace();
            // The change lands later; it is done once a second screen exists and screen 0 has 4
            // columns.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2 && workspace.getCellLayout(0).getCountX() == 4));
            // The call item stays on screen 0, at its first free cell, (2, 0).
            assertEquals(callHome, ((ItemInfo) workspace.getCellLayout(0).getChildAt(2, 0).getTag()).id);
            // The big item found no room on screen 0 and heads the new second screen.
            assertEquals(big, ((ItemInfo) workspace.getCellLayout(1).getChildAt(0, 0).getTag()).id);
            // Saved rows carry the screens' ids by index, and the big item's span is 4x6, the
            // whole of the smallest grid.
            assertTrue(TestApps.waitFor(() -> rowOf(callHome).equals(workspace.getScreenIdByIndex(0) + ":2,0 1x1")
                    && rowOf(big).equals(workspace.getScreenIdByIndex(1) + ":0,0 4x6")));
        }
    }

    /**
     * The smaller grid takes the dock's seats too (one a column): a dock item past them moves to a
     * free seat (the uninstalled browser's), else to a screen, and is saved there.
     */
    @Test
    public void dockItemsPastTheSmallerGridPickedMoveToAFreeSeatOrAScreen() {
        TestApps.installDefaultLayoutApps();
        // Six columns give the dock six seats, so seats 4 and 5 exist before the change to four.
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), "miui_home_screen_cells_size", "6x7");
        long[] docked = new long[2];
        for (int seat = 4; seat <= 5; seat++) {
            ContentValues values = new ContentValues();
            values.put("itemType", 1);
            values.put("intent", "tel:" + seat + "#Intent;action=android.intent.action.DIAL;end");
            values.put("container", -101);
            values.put("cellX", seat);
            values.put("cellY", 0);
            values.put("spanX", 1);
            values.put("spanY", 1);
            // The id is the last path segment of the inserted row's URI. Seat 4's item goes in
            // docked[0] and seat 5's in docked[1].
            docked[seat - 4] = Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                    .insert(LauncherSettings.Favorites.CONTENT_URI, values).getLastPathSegment());
        }
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            pickSmallestGrid(launcher);
            CellLayout dock = launcher.getHotSeats();
            // Waits until the dock has four seats and seat 2 is filled.
            assertTrue(TestApps.waitFor(() -> dock.getCountX() == 4 && dock.getChildAt(2, 0) != null));
            assertEquals(docked[0], ((ItemInfo) dock.getChildAt(2, 0).getTag()).id);
            long screen = launcher.getWorkspace().getScreenIdByIndex(0);
            // Seat 5's item finds no free seat and goes to screen 0 at (2, 0).
            assertEquals(docked[1], ((ItemInfo) launcher.getWorkspace().getCellLayout(0).getChildAt(2, 0).getTag()).id);
            // The dock item's row is matched only on the part after its screen column, that is,
            // its cell and span.
            assertTrue(TestApps.waitFor(() -> rowOf(docked[0]).endsWith(":2,0 1x1") && rowOf(docked[1]).equals(screen + ":2,0 1x1")));
            // Rows come back in _id order. The check expects docked[0] first, still in the dock
            // container -101, then docked[1] in -100.
            try (Cursor rows = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[]{"container"}, "_id IN (?, ?)", new String[]{String.valueOf(docked[0]), String.valueOf(docked[1])}, "_id")) {
                assertTrue(rows.moveToNext() && rows.getLong(0) == -101 && rows.moveToNext() && rows.getLong(0) == -100);
            }
        }
    }
}
