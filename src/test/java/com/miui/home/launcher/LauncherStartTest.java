/*
 * Starts the Launcher activity under Robolectric with the home intent and checks what the first
 * start shows. It covers the default layout's items at their cells and in the dock, the screen
 * indicator's dots following a swipe, a resumed activity with its drag layer and workspace, and
 * the text its dump writes. Tests that need the layout install its apps through TestApps first,
 * and they wait with TestApps.waitFor before reading views the load fills. Each launcher is built
 * inside try-with-resources, so its ActivityController is closed when the test ends.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.launcher.hotseats.HotSeats;
import com.miui.home.TestApps;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /**
     * Builds the intent the system uses to start a home screen, ACTION_MAIN with CATEGORY_HOME,
     * naming the Launcher class in the com.miui.home package explicitly.
     */
    static Intent homeIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                .setClassName("com.miui.home", Launcher.class.getName());
    }

    /**
     * Casts without a check: the caller must pass a view that is an ItemIcon, or the test fails
     * with a ClassCastException, and a null view fails with a NullPointerException.
     */
    private static String titleOf(View itemView) {
        return ((ItemIcon) itemView).getTitleView().getText().toString();
    }

    @Test
    public void firstStartShowsTheInstalledItemsOfTheDefaultLayoutAtTheirCells() {
        // The apps are installed before the activity is built, so the first load can place every
        // item whose app exists.
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            // The workspace is filled after setup() returns, so the test waits for at least one
            // screen before reading any cell.
            assertTrue(TestApps.waitFor(() -> launcher.getWorkspace().getScreenCount() > 0));
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            // The type is checked before titleOf casts the view.
            assertTrue(screen.getChildAt(0, 0) instanceof FolderIcon);
            assertEquals("Tools", titleOf(screen.getChildAt(0, 0)));
            // the recommend folder, titled by its string
            FolderIcon recommend = (FolderIcon) screen.getChildAt(1, 0);
            // The item at (1,0) is identified by the recommend flag on its FolderInfo tag, not
            // only by its position.
            assertTrue(((FolderInfo) recommend.getTag()).isRecommendFolder());
            assertEquals("Recommended", titleOf(recommend));
            // Exactly two children means no other item of the layout landed on this screen.
            assertEquals(2, screen.getChildCount());
            // The dock: the browser isn't installed, so its seat stays empty; the camera's command
            // holds since it is.
            HotSeats dock = launcher.getHotSeats();
            // The dock is read as a single row, at y 0.
            assertEquals("Contacts", titleOf(dock.getChildAt(0, 0)));
            assertEquals("Messages", titleOf(dock.getChildAt(1, 0)));
            assertNull(dock.getChildAt(2, 0));
            assertEquals("Camera", titleOf(dock.getChildAt(3, 0)));
        }
    }

    @Test
    public void theIndicatorUnderTheScreensShowsADotAScreenAndFollowsTheSwipe() {
        TestApps.installDefaultLayoutApps();
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long firstScreen;
        // Looks up the screen id the default layout gave the Tools folder, so the extra item can
        // go on the screen right after it.
        try (Cursor c = resolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"screen"}, "title=?", new String[]{"Tools"}, null)) {
            assertTrue(c.moveToFirst());
            firstScreen = c.getLong(0);
        }
        // Writes a Clock shortcut straight into the favorites table at cell (0,0) of screen
        // firstScreen + 1, with its intent in URI form; for example, with Tools on screen 5 the
        // Clock row goes to screen 6, which gives the launcher a second screen to load.
        ContentValues values = new ContentValues();
        values.put("title", "Clock");
        values.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.android.deskclock", "com.android.deskclock.DeskClock").toUri(0));
        values.put("itemType", 0);
        values.put("container", -100);
        values.put("screen", firstScreen + 1);
        values.put("cellX", 0);
        values.put("cellY", 0);
        // The row is inserted before the activity is built, so the first load already reads it.
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, values);
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            Workspace workspace = launcher.getWorkspace();
            // Exactly two screens are awaited: the layout's screen and the Clock's.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2));
            // The indicator is expected to hold one child per screen, with only the current
            // screen's child selected.
            ViewGroup indicator = (ViewGroup) workspace.getScreenIndicator();
            assertEquals(View.VISIBLE, indicator.getVisibility());
            assertEquals(2, indicator.getChildCount());
            assertTrue(indicator.getChildAt(0).isSelected());
            assertFalse(indicator.getChildAt(1).isSelected());

            // a swipe to the left brings the second screen, and its dot is marked
            Rect r = new Rect();
            // Workspace bounds are taken in drag layer coordinates, because the touches below are
            // dispatched to the drag layer.
            launcher.getDragLayer().getDescendantRectRelativeToSelf(workspace, r);
            DragLayer dragLayer = launcher.getDragLayer();
            // Down 50 px inside the right edge, then a move every 100 px leftwards while x stays
            // right of the left edge. For a workspace from 0 to 1080 that is moves at 980, 880, …,
            // 80, and the up at 10.
            LauncherDragTest.touch(dragLayer, MotionEvent.ACTION_DOWN, r.right - 50, r.centerY());
            for (int x = r.right - 100; x > r.left; x -= 100) {
                LauncherDragTest.touch(dragLayer, MotionEvent.ACTION_MOVE, x, r.centerY());
            }
            LauncherDragTest.touch(dragLayer, MotionEvent.ACTION_UP, r.left + 10, r.centerY());
            // Two seconds of looper time let the page settle before the index is read.
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            // Index 1 is the second screen, and the dots are expected to swap their selected state
            // to match.
            assertEquals(1, workspace.getCurrentScreenIndex());
            assertFalse(indicator.getChildAt(0).isSelected());
            assertTrue(indicator.getChildAt(1).isSelected());
        }
    }

    @Test
    public void homeIntentStartsTheLauncherAndShowsItsHomeScreen() {
        // setup() runs the activity through create, start and resume, so the launcher is checked
        // as resumed right away.
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            Launcher launcher = c.get();
            assertTrue(launcher.isResumed());
            // The Application is expected to hold this same instance as its launcher.
            assertSame(launcher, Application.getLauncher());
            View dragLayer = launcher.findViewById(R.id.drag_layer);
            assertNotNull(dragLayer);
            assertEquals(View.VISIBLE, dragLayer.getVisibility());
            assertNotNull(launcher.findViewById(R.id.workspace));
        }
    }

    /** A dump of the activity (dumpsys) writes the launcher's state and the main thread's queue. */
    @Test
    public void dumpWritesTheStatesAndTheMainThreadQueue() {
        try (ActivityController<Launcher> c = Robolectric.buildActivity(Launcher.class, homeIntent()).setup()) {
            java.io.StringWriter out = new java.io.StringWriter();
            // Dumps with an empty prefix, no file descriptor and no arguments, collecting the text
            // in a StringWriter.
            c.get().dump("", null, new java.io.PrintWriter(out, true), new String[0]);
            String dump = out.toString();
            // Each assertion passes the whole dump as its message, so a failure shows what was
            // written. The state line is expected to name NORMAL, since the launcher rests on its
            // home screen.
            assertTrue(dump, dump.contains("StateManager:") && dump.contains("mState:" + LauncherState.NORMAL));
            assertTrue(dump, dump.contains("DeviceLevelUtils sDeviceLevel:"));
            assertTrue(dump, dump.contains("Looper (") && dump.contains("(Total messages: "));
        }
    }
}
