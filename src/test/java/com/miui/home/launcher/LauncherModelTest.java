/*
 * Checks how the launcher's model follows package removals, drags and added screens, both on the
 * workspace views and in the favorites and screens tables of its provider. Fixtures go into the
 * tables before the launcher starts: screenWith adds a screens row with one app on it, and the
 * tests change rows by update or delete. favoritesOf and inScreensTable read the tables back
 * afterwards. Each test polls with TestApps.waitFor, since removals and saves finish after the
 * broadcast or drop returns.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.home.R;
import com.miui.home.TestApps;
import com.miui.home.launcher.uninstall.UninstallTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LauncherModelTest {
    /**
     * The application context: its resolver holds the fixtures, and the package broadcasts are
     * sent from it.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /**
     * Counts favorites rows whose intent holds "component=<package>/". An item whose intent has no
     * such component part is not counted.
     */
    private int favoritesOf(String packageName) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"},
                "intent LIKE ?", new String[]{"%component=" + packageName + "/%"}, null)) {
            return c.getCount();
        }
    }

    @Test
    public void removedPackageTakesItsItemsWithItButAReplacedOneStays() {
        TestApps.installDefaultLayoutApps();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            ViewGroup workspace = c.get().findViewById(R.id.drag_layer);
            assertTrue(TestApps.waitFor(() -> TestApps.titlesShown(workspace).contains("Messages")));

            // EXTRA_REPLACING marks this removal as part of a replace, so the contacts item has to
            // stay, as checked below.
            Intent replaced = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.contacts"))
                    .putExtra(Intent.EXTRA_REPLACING, true);
            mContext.sendBroadcast(replaced);
            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.mms")));

            // Only the title is polled; the table counts are read once, after it is gone.
            assertTrue(TestApps.waitFor(() -> !TestApps.titlesShown(workspace).contains("Messages")));
            assertEquals(0, favoritesOf("com.android.mms"));
            assertEquals(1, favoritesOf("com.android.contacts"));
            assertTrue(TestApps.titlesShown(workspace).contains("Contacts"));
        }
    }

    /** A screen of the screens table at the order with the app alone at its top left; its id. */
    private long screenWith(int order, String packageName, String className) {
        ContentValues screen = new ContentValues();
        screen.put("screenOrder", order);
        // The new row's id, the last path segment of its URI, becomes the app's screen column.
        long id = Long.parseLong(mContext.getContentResolver().insert(LauncherSettings.Screens.CONTENT_URI, screen).getLastPathSegment());
        ContentValues app = new ContentValues();
        // toUri(0) writes the component as "component=package/class", the form favoritesOf
        // matches.
        app.put("intent", new Intent(Intent.ACTION_MAIN).setClassName(packageName, className).toUri(0));
        app.put("itemType", 0);
        app.put("container", -100);
        app.put("screen", id);
        app.put("spanX", 1);
        app.put("spanY", 1);
        mContext.getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, app);
        return id;
    }

    private boolean inScreensTable(long screenId) {
        try (Cursor c = mContext.getContentResolver().query(LauncherSettings.Screens.CONTENT_URI, new String[]{"_id"},
                "_id=?", new String[]{String.valueOf(screenId)}, null)) {
            // True when the screens table has a row with this _id.
            return c.getCount() > 0;
        }
    }

    /**
     * A screen whose last app is moved away (to the dock) or uninstalled, or whose last folder is
     * deleted, goes, from the screens table too, so no later start shows it again; one empty from
     * the start stays, and a long press lifted in place empties none.
     */
    @Test
    public void aScreenEmptiedByMovingOrUninstallingItsLastAppOrDeletingItsLastFolderGoes() {
        TestApps.installDefaultLayoutApps();
        // Order -1 puts this screen first; it opens as the current screen, as checked below.
        long first = screenWith(-1, "com.android.deskclock", "com.android.deskclock.DeskClock");
        ContentValues row = new ContentValues();
        row.put("screenOrder", 5);
        // A screens row with no items at all, which has to survive every removal.
        long empty = ContentUris.parseId(mContext.getContentResolver().insert(LauncherSettings.Screens.CONTENT_URI, row));
        long last = screenWith(9, "com.android.calculator2", "com.android.calculator2.Calculator");
        long folderScreen = screenWith(10, "com.android.camera", "com.android.camera.Camera");
        ContentValues folder = new ContentValues();
        folder.put("itemType", 2);
        // The camera row, the only one on that screen, gets itemType 2. The test treats it as the
        // folder deleted through the delete area below.
        mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, folder, "screen=?", new String[]{String.valueOf(folderScreen)});
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            Workspace workspace = launcher.getWorkspace();
            // Expects the four inserted screens plus one more, with screen 0 holding the single
            // clock app.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 5 && workspace.getCellLayout(0).getChildCount() == 1));
            assertEquals(first, workspace.getScreenIdByIndex(workspace.getCurrentScreenIndex()));
            int[] seat = LauncherDragTest.cellCenter(launcher, launcher.getHotSeats(), 2, 0);
            // Dropping the clock on dock seat 2 leaves its screen empty, so both the screen and
            // its row go.
            LauncherDragTest.dragTo(launcher, workspace.getCellLayout(0).getChildAt(0, 0), seat[0], seat[1]);
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 4 && !inScreensTable(first)));

            // With the first screen gone, index 3 is the folder screen and index 2 the
            // calculator's, since orders 10 and 9 are the highest.
            workspace.setCurrentScreen(3);
            UninstallTest.dragToDeleteArea(launcher, workspace.getCellLayout(3).getChildAt(0, 0));
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 3 && !inScreensTable(folderScreen)));

            workspace.setCurrentScreen(2);
            int[] cell = LauncherDragTest.cellCenter(launcher, workspace.getCellLayout(2), 0, 0);
            // A drag dropped on its own cell, like a long press lifted in place, keeps the
            // calculator on its screen; only the removal broadcast then empties it.
            LauncherDragTest.dragTo(launcher, workspace.getCellLayout(2).getChildAt(0, 0), cell[0], cell[1]);
            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.calculator2")));
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2 && !inScreensTable(last)));
            // The screen that was empty from the start keeps its row and is now at index 1.
            assertTrue(inScreensTable(empty));
            assertEquals(empty, workspace.getScreenIdByIndex(1));
            assertEquals("Clock", ((ItemIcon) launcher.getHotSeats().getChildAt(2, 0)).getTitleView().getText().toString());
        }
    }

    /** A screen whose last item, a widget, goes with its app goes too. */
    @Test
    public void aScreenEmptiedByAWidgetGoingWithItsAppGoes() {
        TestApps.installDefaultLayoutApps();
        AppWidgetProviderInfo provider = new AppWidgetProviderInfo();
        provider.provider = new ComponentName("com.example.weather", "com.example.weather.Widget");
        // Lets the shadow AppWidgetManager know widget id 7 and its provider component.
        shadowOf(AppWidgetManager.getInstance(mContext)).putWidgetInfo(7, provider);
        long screen = screenWith(1, "com.example.weather", "com.example.weather.Widget");
        ContentValues widget = new ContentValues();
        widget.put("itemType", 4);
        widget.put("appWidgetId", 7);
        // The row keeps its intent naming the weather package, which lets favoritesOf count it at
        // the end.
        mContext.getContentResolver().update(LauncherSettings.Favorites.CONTENT_URI, widget, "screen=?", new String[]{String.valueOf(screen)});
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Workspace workspace = c.get().getWorkspace();
            // Expects two screens, the widget's holding one child.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2 && workspace.getCellLayoutById(screen).getChildCount() == 1));

            mContext.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.weather")));
            // Removing the package takes the widget, its screen and that screen's row.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 1 && !inScreensTable(screen)));
            assertEquals(0, favoritesOf("com.example.weather"));
        }
    }

    /** "Add screen" in editing takes an id above that of a screen that holds items but has no row. */
    @Test
    public void anAddedScreenTakesAnIdAboveAScreenOfItemsWithoutARow() {
        TestApps.installDefaultLayoutApps();
        long items = screenWith(9, "com.android.calculator2", "com.android.calculator2.Calculator");
        // Deleting the screens row leaves the calculator's favorites row pointing at a screen id
        // that has no row.
        mContext.getContentResolver().delete(ContentUris.withAppendedId(LauncherSettings.Screens.CONTENT_URI, items), null, null);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            Workspace workspace = launcher.getWorkspace();
            // The items without a row still get a screen, for two screens in all.
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 2));
            assertTrue(workspace.getCurrentCellLayout().performLongClick());
            // A second of looper time lets editing show its entry strip before its third child is
            // clicked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            ((ViewGroup) launcher.findViewById(R.id.editing_entry_thumbnail_view)).getChildAt(2).performClick();
            assertTrue(TestApps.waitFor(() -> workspace.getScreenCount() == 3));
            // The items keep their screen, found by its old id.
            assertEquals(1, workspace.getCellLayoutById(items).getChildCount());
            // The screen at index 1 has an id above the one without a row, so the new screen did
            // not reuse that id.
            assertTrue(workspace.getScreenIdByIndex(1) > items);
        }
    }
}
