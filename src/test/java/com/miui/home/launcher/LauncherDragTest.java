/*
 * Builds finger drags from synthetic motion events dispatched straight to the drag layer, and
 * checks where items end up both among the views and in the favorites table. touch sends a single
 * event. dragTo presses at a view's center, holds past the long-press and tap timeouts so the item
 * is picked up, then moves and lifts at a target point. cellCenter turns cell coordinates of a
 * CellLayout into drag-layer pixels, and rowOf reads back the saved row of an item. View positions
 * are asserted right away, while database rows are polled with waitFor.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.TestApps;
import com.miui.home.launcher.hotseats.HotSeats;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLauncherApps;

/**
 * A long-pressed item is dragged with the finger over the drag layer and dropped: on an empty
 * cell it moves there (also on a later screen or one shrunk for editing), on a folder it goes in (held there, the folder opens), on another item it goes back; while the layout is
 * locked it isn't picked up. A long-pressed app shows its shortcut menu until the finger moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherDragTest {

    /**
     * Down time and event time are both now, with one pointer and no meta state; the event is
     * recycled after dispatch because it came from MotionEvent.obtain.
     */
    static void touch(DragLayer dragLayer, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int[] centerOf(DragLayer dragLayer, View view) {
        Rect r = new Rect();
        // Fills r with the view's rectangle as the drag layer reports it, which is the coordinate
        // space touch sends events in.
        dragLayer.getDescendantRectRelativeToSelf(view, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    /** Presses the view long enough to pick it up, then moves the finger to (x, y) and lifts it. */
    static void dragTo(Launcher launcher, View view, int x, int y) {
        DragLayer dragLayer = launcher.getDragLayer();
        int[] from = centerOf(dragLayer, view);
        touch(dragLayer, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // Holds longer than the long-press plus tap timeouts, with a 100 ms margin, so the long
        // press has fired and the item is picked up before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
        // The move is sent twice at the target, as the hold-over-folder test also does, before the
        // finger lifts.
        touch(dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(dragLayer, MotionEvent.ACTION_MOVE, x, y);
        touch(dragLayer, MotionEvent.ACTION_UP, x, y);
        // Draining the looper after the lift lets the drop and any work it posts finish before
        // callers assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int[] cellCenter(Launcher launcher, CellLayout cellLayout, int cellX, int cellY) {
        Rect r = new Rect();
        launcher.getDragLayer().getDescendantRectRelativeToSelf(cellLayout, r);
        // Cell sizes come from integer division of the layout's size by its counts, ignoring
        // padding and gaps. For example, a width of 1080 with 4 columns gives 270, so cellX 2 maps
        // to r.left + 540 + 135 = r.left + 675.
        int cellWidth = cellLayout.getWidth() / cellLayout.getCountX();
        int cellHeight = cellLayout.getHeight() / cellLayout.getCountY();
        return new int[]{r.left + cellX * cellWidth + cellWidth / 2, r.top + cellY * cellHeight + cellHeight / 2};
    }

    /** The favorites row of the item: container, screen, cellX, cellY. */
    private static long[] rowOf(ItemInfo info) {
        // Selects the row by the item's id; the columns come back in the order container, screen,
        // cellX, cellY, and an absent row fails the assertion.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"container", "screen", "cellX", "cellY"}, "_id=?", new String[]{String.valueOf(info.id)}, null)) {
            assertTrue(c.moveToFirst());
            return new long[]{c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3)};
        }
    }

    @Test
    public void anItemDroppedOnAnEmptyCellMovesThereAndIsSaved() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            View contacts = launcher.getHotSeats().getChildAt(0, 0);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            int[] target = cellCenter(launcher, screen, 2, 3);
            dragTo(launcher, contacts, target[0], target[1]);

            assertFalse(launcher.getDragController().isDragging());
            // The same view object now sits in cell (2, 3) of the current screen, so it was moved
            // rather than recreated.
            assertSame(contacts, screen.getChildAt(2, 3));
            assertEquals(View.VISIBLE, contacts.getVisibility());
            ItemInfo info = (ItemInfo) contacts.getTag();
            // The expected row is the container value the test uses for workspace cells, the
            // current screen's id and the cell (2, 3). It is polled because the row may be written
            // after the drop.
            long[] saved = {-100, screen.getScreenId(), 2, 3};
            assertTrue(TestApps.waitFor(() -> Arrays.equals(saved, rowOf(info))));
        }
    }

    @Test
    public void anItemDroppedOnAnEmptyCellOfTheSecondScreenMovesThere() {
        TestApps.installDefaultLayoutApps();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues row = new ContentValues();
        // Adds a screen row ordered after the default one, then a clock item on it with span 1x1
        // and no cell given.
        row.put("screenOrder", 9);
        long screenId = ContentUris.parseId(resolver.insert(LauncherSettings.Screens.CONTENT_URI, row));
        row = new ContentValues();
        row.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.android.deskclock", "com.android.deskclock.DeskClock").toUri(0));
        row.put("container", -100);
        row.put("screen", screenId);
        row.put("spanX", 1);
        row.put("spanY", 1);
        resolver.insert(LauncherSettings.Favorites.CONTENT_URI, row);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            Workspace workspace = launcher.getWorkspace();
            // Waits until both screens are built and the second one shows its single item before
            // dragging.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2 && workspace.getCellLayout(1).getChildCount() == 1));
            // The second screen is made current so the drop target cells are the ones under the
            // finger.
            workspace.setCurrentScreen(1);
            View clock = workspace.getCellLayout(1).getChildAt(0);
            int[] target = cellCenter(launcher, workspace.getCellLayout(1), 2, 3);
            dragTo(launcher, clock, target[0], target[1]);

            long[] saved = {-100, screenId, 2, 3};
            assertTrue(TestApps.waitFor(() -> Arrays.equals(saved, rowOf((ItemInfo) clock.getTag()))));
        }
    }

    @Test
    public void inEditingAnItemDroppedOnTheShrunkScreenLandsInTheCellShownUnderTheFinger() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            // A long press on the screen enters editing, which scales the screen down; the second
            // of looper time lets that finish before positions are measured.
            assertTrue(screen.performLongClick());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            View contacts = launcher.getHotSeats().getChildAt(0, 0);
            // The bottom-right cell is used because scaling moves it furthest from where it sits
            // unscaled.
            int cellX = screen.getCountX() - 1;
            int cellY = screen.getCountY() - 1;
            int[] full = cellCenter(launcher, screen, cellX, cellY);
            Rect r = new Rect();
            launcher.getDragLayer().getDescendantRectRelativeToSelf(screen, r);
            // The screen's pivot is converted into drag-layer coordinates, because the scale is
            // applied about that point.
            float pivotX = r.left + screen.getPivotX();
            float pivotY = r.top + screen.getPivotY();
            // Maps the unscaled cell center through the scale about the pivot, p + (c - p) * s.
            // For example, with pivot 540, center 945 and scale 0.8 the finger goes to 540 + 405 *
            // 0.8 = 864.
            dragTo(launcher, contacts, Math.round(pivotX + (full[0] - pivotX) * screen.getScaleX()),
                    Math.round(pivotY + (full[1] - pivotY) * screen.getScaleY()));

            // The item lands in the cell drawn under the finger, not in the cell at that point of
            // the unscaled layout.
            assertSame(contacts, screen.getChildAt(cellX, cellY));
        }
    }

    @Test
    public void anItemDroppedOnAFolderGoesIntoIt() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            View messages = launcher.getHotSeats().getChildAt(1, 0);
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            FolderIcon tools = (FolderIcon) screen.getChildAt(0, 0);
            int[] target = cellCenter(launcher, screen, 0, 0);
            dragTo(launcher, messages, target[0], target[1]);

            // The folder now holds three items, so the dragged one was added to what it already
            // held.
            assertEquals(3, ((FolderInfo) tools.getTag()).getContents().size());
            // The icon is taken out of the dock view and not left behind.
            assertTrue(messages.getParent() == null);
            // The first value of the saved row must equal the folder's id, so the database records
            // the folder as the item's container.
            assertTrue(TestApps.waitFor(() -> ((FolderInfo) tools.getTag()).id == rowOf((ItemInfo) messages.getTag())[0]));

            // loaded again (as after a restart), the folder holds its items in the order shown
            Application.getInstance().getModel().startLoader();
            assertTrue(TestApps.waitFor(() -> {
                View shown = launcher.getWorkspace().getCurrentCellLayout().getChildAt(0, 0);
                return shown != tools && shown instanceof FolderIcon && ((FolderInfo) shown.getTag()).getContents().stream()
                        .map(info -> String.valueOf(info.title)).collect(java.util.stream.Collectors.toList())
                        .equals(Arrays.asList("Calculator", "Clock", "Messages"));
            }));
        }
    }

    @Test
    public void anItemHeldOverAFolderOpensIt() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            DragLayer dragLayer = launcher.getDragLayer();
            int[] from = centerOf(dragLayer, launcher.getHotSeats().getChildAt(1, 0));
            int[] target = cellCenter(launcher, launcher.getWorkspace().getCurrentCellLayout(), 0, 0);
            // Here the finger is not lifted after the moves; the two seconds of looper time with
            // the item held over the folder are what must open it.
            touch(dragLayer, MotionEvent.ACTION_DOWN, from[0], from[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
            touch(dragLayer, MotionEvent.ACTION_MOVE, target[0], target[1]);
            touch(dragLayer, MotionEvent.ACTION_MOVE, target[0], target[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

            assertTrue(launcher.isFolderShowing());
            // Lifting and letting animations settle ends the drag before the launcher is torn
            // down.
            touch(dragLayer, MotionEvent.ACTION_UP, target[0], target[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void anItemDroppedOnAnotherItemGoesBack() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            HotSeats dock = launcher.getHotSeats();
            View messages = dock.getChildAt(1, 0);
            // The target is dock cell (3, 0), which per the test name already holds another item.
            int[] target = cellCenter(launcher, dock, 3, 0);
            dragTo(launcher, messages, target[0], target[1]);

            // The same view is back in its old cell and visible again, so the refused drop
            // restored it instead of hiding or removing it.
            assertSame(messages, dock.getChildAt(1, 0));
            assertEquals(View.VISIBLE, messages.getVisibility());
            long[] row = rowOf((ItemInfo) messages.getTag());
            // The saved row still names the dock container value and cellX 1, so the refused move
            // was not written.
            assertEquals(-101, row[0]);
            assertEquals(1, row[2]);
        }
    }

    /** The titles of the entries of the shortcut menu shown. */
    private static List<TextView> menuEntries(Launcher launcher) {
        // Each child of the menu layer is taken as a menu, and each of its children as a TextView
        // entry, in child order, so index 0 is the first entry shown.
        List<TextView> entries = new ArrayList<>();
        ShortcutMenuLayer layer = launcher.getShortcutMenuLayer();
        for (int i = 0; i < layer.getChildCount(); i++) {
            ViewGroup menu = (ViewGroup) layer.getChildAt(i);
            for (int j = 0; j < menu.getChildCount(); j++) {
                entries.add((TextView) menu.getChildAt(j));
            }
        }
        return entries;
    }

    @Test
    @Config(shadows = LauncherLaunchTest.ShadowShortcutStartingLauncherApps.class)
    public void aLongPressedAppShowsItsShortcutMenuUntilTheFingerMovesIt() {
        TestApps.installDefaultLayoutApps();
        // The wrapper reports the mms package name, so the shortcut built from it belongs to that
        // package.
        Context mms = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.android.mms";
            }
        };
        ShadowLauncherApps launcherApps = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class));
        // Registers a dynamic shortcut "compose" for the mms activity; the shadow from
        // LauncherLaunchTest records starting it instead of starting anything.
        launcherApps.addDynamicShortcut(new ShortcutInfo.Builder(mms, "compose").setShortLabel("New message")
                .setActivity(new ComponentName("com.android.mms", "com.android.mms.ui.MmsTabActivity"))
                .setIntent(new Intent(Intent.ACTION_VIEW)).build());
        // The recorded start is a static field that outlives a test, so it is cleared before this
        // one runs.
        LauncherLaunchTest.ShadowShortcutStartingLauncherApps.sStarted = null;
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            View messages = launcher.getHotSeats().getChildAt(1, 0);
            DragLayer dragLayer = launcher.getDragLayer();
            int[] at = centerOf(dragLayer, messages);
            // pressed long and lifted without moving: the drag ends where it began, and the menu
            // lists the app's shortcut, then uninstall
            touch(dragLayer, MotionEvent.ACTION_DOWN, at[0], at[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
            // The finger lifts at the same point without moving, which must end the drag and leave
            // the menu up.
            touch(dragLayer, MotionEvent.ACTION_UP, at[0], at[1]);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(launcher.getDragController().isDragging());
            assertEquals(View.VISIBLE, messages.getVisibility());
            assertTrue(TestApps.waitFor(launcher::isInShortcutMenuState));
            List<TextView> entries = menuEntries(launcher);
            assertEquals("New message", entries.get(0).getText().toString());
            assertEquals("Uninstall", entries.get(1).getText().toString());
            // A tap on the first entry must start that shortcut and close the menu.
            int[] entry = centerOf(dragLayer, entries.get(0));
            touch(dragLayer, MotionEvent.ACTION_DOWN, entry[0], entry[1]);
            touch(dragLayer, MotionEvent.ACTION_UP, entry[0], entry[1]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.android.mms/compose", LauncherLaunchTest.ShadowShortcutStartingLauncherApps.sStarted);
            assertFalse(launcher.isInShortcutMenuState());
            // After the menu closes, the app is still in its dock cell.
            assertSame(messages, launcher.getHotSeats().getChildAt(1, 0));

            // pressed long again, the finger's first move takes the app away: the menu goes, the drag goes on
            touch(dragLayer, MotionEvent.ACTION_DOWN, at[0], at[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
            assertTrue(TestApps.waitFor(launcher::isInShortcutMenuState));
            // The first move, 200 px right and 200 px up, must close the menu while keeping the
            // drag going.
            touch(dragLayer, MotionEvent.ACTION_MOVE, at[0] + 200, at[1] - 200);
            assertFalse(launcher.isInShortcutMenuState());
            assertTrue(launcher.getDragController().isDragging());
            touch(dragLayer, MotionEvent.ACTION_UP, at[0] + 200, at[1] - 200);
            // the picture's springs come to rest before the launcher goes
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
    }

    @Test
    public void nothingIsPickedUpWhileTheLayoutIsLocked() {
        TestApps.installDefaultLayoutApps();
        // The setting is written before the launcher starts, so it is already in place when the
        // launcher comes up.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "miui_home_lock_screen_cells", 1);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            TestApps.firstShownItem(launcher);
            View contacts = launcher.getHotSeats().getChildAt(0, 0);
            // performLongClick returns false, meaning the long press was not handled and nothing
            // was picked up.
            assertFalse(contacts.performLongClick());
            assertFalse(launcher.getDragController().isDragging());
        }
    }
}
