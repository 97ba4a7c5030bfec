/*
 * Starts the Launcher under Robolectric with ShadowViewMakingAppWidgetHost, so placed widget views
 * show their provider's initial layout. It checks widgets from three sources: rows written into
 * the favorites provider before start, a pin request handed to AddItemActivity, and entries picked
 * from the editing widget list. installProvider registers a package and an AppWidgetProviderInfo
 * with the shadow package and widget managers, and insert writes favorites rows. shownAt,
 * widgetViewOf, findText, shownText and scrolledTo find what is showing. Removal goes through
 * UninstallTest's drag to the delete area and is checked against the favorites table; gadgets,
 * toggles, shortcut makers and MaML bindings are checked through shadow system services and log
 * lines.
 */
package com.miui.home.launcher.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.miui.home.TestApps;
import com.miui.home.launcher.AddItemActivity;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.LauncherWidgetView;
import com.miui.home.launcher.WidgetPermissionAction;
import com.miui.home.launcher.gadget.Gadget;
import com.miui.home.launcher.gadget.GadgetInfo;
import com.miui.home.launcher.maml.MaMlWidgetInfo;
import com.miui.home.launcher.maml.MaMlWidgetUtilities;
import com.miui.home.launcher.maml.MaMlWidgetView;
import com.miui.home.launcher.uninstall.UninstallTest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLog;

/**
 * App widgets, gadgets and MaML widgets on the running home screen: loaded from the favorites,
 * pinned by an app, picked from the widget list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowViewMakingAppWidgetHost.class)
public class WidgetsTest {
    /**
     * The application context every test uses for shadow system services and the content resolver.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    /** Installs an app whose widget provider shows a text view until its first update. */
    static AppWidgetProviderInfo installProvider(String packageName, String label, int spanX, int spanY) {
        // The package requests INSTALL_SHORTCUT with the grant flag set. It lists the provider's
        // ActivityInfo as its only receiver, so the package manager knows the provider component.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.requestedPermissions = new String[]{"com.android.launcher.permission.INSTALL_SHORTCUT"};
        packageInfo.requestedPermissionsFlags = new int[]{PackageInfo.REQUESTED_PERMISSION_GRANTED};
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(packageName, packageName + ".Widget");
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = packageName;
        info.providerInfo.name = info.provider.getClassName();
        info.providerInfo.applicationInfo = packageInfo.applicationInfo;
        packageInfo.receivers = new android.content.pm.ActivityInfo[]{info.providerInfo};
        // The package is installed before the label, sizes and layout are filled in on the same
        // info object, which is registered with the widget manager afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo);
        info.label = label;
        // A minimum of 100 by 100 for every provider; the zero-size test sets both to 0 on the
        // info this returns.
        info.minWidth = 100;
        info.minHeight = 100;
        // targetCellWidth and targetCellHeight carry the requested span; the picked Weather
        // widget's row is later checked to be stored as 2 by 2.
        info.targetCellWidth = spanX;
        info.targetCellHeight = spanY;
        // The layout the shadow host shows until the first update; its text1 TextView is what
        // findText reaches before any update.
        info.initialLayout = android.R.layout.simple_list_item_1;
        org.robolectric.shadows.ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        widgets.addInstalledProvider(info);
        // the platform reads a null profile as the calling user's
        widgets.addInstalledProvidersForProfile(null, info);
        // Registered under the caller's own handle too, so a lookup by that explicit profile finds
        // the provider as well.
        widgets.addInstalledProvidersForProfile(android.os.Process.myUserHandle(), info);
        return info;
    }

    /** Adds a row of the type to the first screen; gives its id. */
    public static long insert(int itemType, int appWidgetId, String intent, String productId, int cellX, int cellY, int spanX, int spanY) {
        // In these tests, type 4 rows show as app widgets when they carry a bound appWidgetId and
        // an intent, or as MaML widgets when they carry a productId with appWidgetId -1. Type 5
        // rows show as gadgets whose id goes in appWidgetId.
        ContentValues values = new ContentValues();
        values.put("itemType", itemType);
        values.put("appWidgetId", appWidgetId);
        values.put("intent", intent);
        values.put("productId", productId);
        // The container and screen values put the row on the screen that shownAt reads, cell
        // layout id 0.
        values.put("container", -100);
        values.put("screen", 0);
        values.put("cellX", cellX);
        values.put("cellY", cellY);
        values.put("spanX", spanX);
        values.put("spanY", spanY);
        // insert returns the new row's URI; its last path segment is the row id, and parsing
        // throws if it is not a number.
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(LauncherSettings.Favorites.CONTENT_URI, values).getLastPathSegment());
    }

    /** Writes the MaML product's manifest where the widget of that product id reads it. */
    public static void writeMamlProduct(String productId, String manifest) throws IOException {
        // The directory path ends in the product id; mkdirs is not checked, so an existing
        // directory is simply reused.
        File product = new File(Environment.getExternalStorageDirectory(), "MIUI/theme/.data/content/maml/" + productId);
        product.mkdirs();
        // Written as UTF-8; Files.write truncates any earlier manifest at that path.
        Files.write(new File(product, "manifest.xml").toPath(), manifest.getBytes("UTF-8"));
    }

    private static View shownAt(Launcher launcher, int cellX, int cellY) {
        // Only cell layout 0 is searched. The result is null when that screen does not exist yet
        // or the cell is empty, which the waits poll on.
        CellLayout screen = launcher.getWorkspace().getCellLayoutById(0);
        // getChildAt(cellX, cellY) finds the item covering the cell, not only its corner: the 2 by
        // 2 widget placed at (0, 1) is read back at (1, 2).
        return screen == null ? null : screen.getChildAt(cellX, cellY);
    }

    @Test
    public void storedWidgetsGadgetsAndMamlsShowAtTheirCellsAndGoOnTheDeleteArea() {
        // Binding id 7 to the weather provider lets row 7 show; id 8 is never bound.
        AppWidgetProviderInfo weather = installProvider("com.example.weather", "Weather", 2, 2);
        shadowOf(AppWidgetManager.getInstance(mContext)).bindAppWidgetId(7, weather.provider);
        insert(4, 7, "#Intent;component=com.example.weather/.Widget;end", null, 0, 1, 2, 2);
        insert(5, 3, null, null, 0, 3, 4, 1);
        // appWidgetId -1 with a product id gives a MaML widget at (2, 1); no manifest is written
        // for it here.
        insert(4, -1, null, "bc128052-1c50-4da8-b920-0728aa957a98", 2, 1, 2, 2);
        // a widget whose id no provider is bound to can't show
        insert(4, 8, "#Intent;component=com.example.gone/.Widget;end", null, 0, 4, 2, 1);

        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Once the first widget's cell is filled, the other stored items are read without
            // waiting.
            assertTrue(TestApps.waitFor(() -> shownAt(c.get(), 0, 1) != null));
            // Read through an inner cell of the 2 by 2 area that starts at (0, 1).
            LauncherWidgetView widget = (LauncherWidgetView) shownAt(c.get(), 1, 2);
            assertEquals(7, ((LauncherAppWidgetInfo) widget.getTag()).appWidgetId);
            assertEquals(weather.provider, ((LauncherAppWidgetInfo) widget.getTag()).providerName);
            assertNotNull(findText(widget));
            // Gadget 3 spans 4 by 1 from (0, 3), so (3, 3) is its last cell, and it must be a
            // CommonGlobalSearch.
            assertEquals(3, ((GadgetInfo) ((Gadget) shownAt(c.get(), 3, 3)).getTag()).getGadgetId());
            assertTrue(shownAt(c.get(), 3, 3) instanceof com.miui.home.launcher.gadget.CommonGlobalSearch);
            // The 2 by 2 MaML widget from (2, 1) covers (3, 2).
            MaMlWidgetView maml = (MaMlWidgetView) shownAt(c.get(), 3, 2);
            assertEquals("bc128052-1c50-4da8-b920-0728aa957a98", ((MaMlWidgetInfo) maml.getTag()).productId);
            // The row with the unbound id 8 leaves its cell empty.
            assertEquals(null, shownAt(c.get(), 0, 4));

            // a long press picks each up; dropped on the delete area, it goes
            for (int[] cell : new int[][]{{0, 1}, {0, 3}, {2, 1}}) {
                // Each item is awaited, dragged to the delete area, and awaited until its cell is
                // empty, one after another.
                assertTrue(TestApps.waitFor(() -> shownAt(c.get(), cell[0], cell[1]) != null));
                UninstallTest.dragToDeleteArea(c.get(), shownAt(c.get(), cell[0], cell[1]));
                assertTrue(TestApps.waitFor(() -> shownAt(c.get(), cell[0], cell[1]) == null));
            }
            // Row 8 is left out because it never shows and cannot be dragged away. Every other
            // widget, MaML or gadget row, the MaML one with appWidgetId -1 included, must be gone
            // from the table.
            try (Cursor rows = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    null, "itemType IN (4, 5) AND appWidgetId != 8", null, null)) {
                assertEquals(0, rows.getCount());
            }
        }
    }

    /**
     * A widget whose views take clicks (a click PendingIntent) keeps its taps, and a long press on
     * it still picks it up: dropped on the delete area, it goes.
     */
    @Test
    public void aWidgetThatTakesClicksIsPickedUpByALongPress() {
        AppWidgetProviderInfo notes = installProvider("com.example.notes", "Notes", 2, 2);
        shadowOf(AppWidgetManager.getInstance(mContext)).bindAppWidgetId(7, notes.provider);
        insert(4, 7, "#Intent;component=com.example.notes/.Widget;end", null, 0, 1, 2, 2);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertTrue(TestApps.waitFor(() -> shownAt(c.get(), 0, 1) != null));
            LauncherWidgetView widget = (LauncherWidgetView) shownAt(c.get(), 0, 1);
            // the provider's views, as the host hands them to the widget's host view
            RemoteViews views = new RemoteViews(mContext.getPackageName(), android.R.layout.simple_list_item_1);
            // The click PendingIntent goes on text1. The views are handed to the widget's first
            // child, its AppWidgetHostView, and idling then lets the update apply.
            views.setOnClickPendingIntent(android.R.id.text1, PendingIntent.getActivity(mContext, 0,
                    new Intent("com.example.notes.OPEN"), PendingIntent.FLAG_IMMUTABLE));
            ((AppWidgetHostView) widget.getChildAt(0)).updateAppWidget(views);
            shadowOf(Looper.getMainLooper()).idle();
            // tapped, it starts what the provider set, and nothing is picked up
            Rect r = new Rect();
            // The widget's bounds in drag layer coordinates; both touch events go to their centre.
            c.get().getDragLayer().getDescendantRectRelativeToSelf(widget, r);
            for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // DOWN then UP at the same point, with the same event time 0, make a tap with no
                // hold in between.
                c.get().getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0));
            }
            // A second of looper time is long enough for any pending long press to fire, so a
            // wrongly started drag would show in isDragging.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(c.get().getDragController().isDragging());
            // The shadow application records the PendingIntent's activity start, which shows the
            // tap reached the provider's view.
            assertEquals("com.example.notes.OPEN", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

            // A long press and a drag to the delete area still remove the same widget, and its
            // only type 4 row goes with it.
            UninstallTest.dragToDeleteArea(c.get(), widget);
            assertTrue(TestApps.waitFor(() -> shownAt(c.get(), 0, 1) == null));
            try (Cursor rows = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    null, "itemType = 4", null, null)) {
                assertEquals(0, rows.getCount());
            }
        }
    }

    /** A stored clock follows a new time zone; a tapped clear button stops the background apps. */
    @Test
    public void clockFollowsTheTimeAndClearButtonStopsBackgroundApps() {
        // 400 of 1000 bytes are available, so (1000 - 400) / 1000 = 60% is the figure the clear
        // button is expected to show.
        android.app.ActivityManager am = mContext.getSystemService(android.app.ActivityManager.class);
        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        memory.totalMem = 1000;
        memory.availMem = 400;
        shadowOf(am).setMemoryInfo(memory);
        android.app.ActivityManager.RunningAppProcessInfo game = new android.app.ActivityManager.RunningAppProcessInfo(
                "com.example.game", 1234, new String[]{"com.example.game"});
        // The only running process is cached; the clear button must name its package to
        // killBackgroundProcesses, which the shadow records as getBackgroundPackage.
        game.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(am).setProcesses(java.util.Collections.singletonList(game));
        // Gadget rows 6 and 12 must show, as the casts below require, a 4 by 2 Clock at (0, 1) and
        // a 1 by 1 ClearButton at (0, 3).
        insert(5, 6, null, null, 0, 1, 4, 2);
        insert(5, 12, null, null, 0, 3, 1, 1);
        // The default zone is saved so the finally block restores it for later tests, whether or
        // not the assertions pass.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            assertTrue(TestApps.waitFor(() -> shownAt(c.get(), 0, 1) != null));
            com.miui.home.launcher.gadget.Clock clock = (com.miui.home.launcher.gadget.Clock) shownAt(c.get(), 0, 1);
            // Picks a zone whose raw offset differs from the current one: Asia/Kolkata when the
            // current raw offset is 0, UTC otherwise.
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(zone.getRawOffset() == 0 ? "Asia/Kolkata" : "UTC"));
            // Formatted after the zone change with the context's time format, so this is the text
            // the clock must show once it adapts.
            String shifted = android.text.format.DateFormat.getTimeFormat(mContext).format(new java.util.Date());
            // Only the broadcast tells the clock; changing the default zone alone is not awaited.
            mContext.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
            assertTrue(TestApps.waitFor(() -> shownText(clock, shifted) != null));

            com.miui.home.launcher.gadget.ClearButton clear = (com.miui.home.launcher.gadget.ClearButton) shownAt(c.get(), 0, 3);
            // Waits for the 60% figure before the click.
            assertTrue(TestApps.waitFor(() -> shownText(clear, "60%") != null));
            clear.performClick();
            assertTrue(TestApps.waitFor(() -> "com.example.game".equals(shadowOf(am).getBackgroundPackage())));
            // Still 60% after the click, because the shadow's memory info is not changed by the
            // kill.
            assertTrue(TestApps.waitFor(() -> shownText(clear, "60%") != null));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Depth-first in child index order: returns the view itself if it is a TextView, otherwise the
     * first TextView below it, or null when there is none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The platform's side of a pin request: granting it binds the widget id, as the platform does. */
    private static class PlatformRequest extends IPinItemRequest.Stub {
        /**
         * The provider whose component accept binds the id to.
         */
        private final AppWidgetProviderInfo mWidget;

        PlatformRequest(AppWidgetProviderInfo widget) {
            mWidget = widget;
        }

        /**
         * Always valid, so the launcher never finds the request stale.
         */
        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public boolean accept(Bundle options) {
            shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()))
                    .bindAppWidgetId(options.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID), mWidget.provider);
            return true;
        }

        @Override
        public ShortcutInfo getShortcutInfo() {
            return null;
        }

        @Override
        public AppWidgetProviderInfo getAppWidgetProviderInfo() {
            return mWidget;
        }

        @Override
        public Bundle getExtras() {
            return null;
        }
    }

    @Test
    public void widgetPinnedByAnAppShowsOnTheHomeScreen() {
        AppWidgetProviderInfo notes = installProvider("com.example.notes", "Notes", 2, 1);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // The request type 2 is PinItemRequest.REQUEST_TYPE_APPWIDGET, so the launcher reads
            // the request as a widget pin.
            Intent intent = new Intent(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET).setClassName("com.miui.home", AddItemActivity.class.getName())
                    .putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(new PlatformRequest(notes), 2));
            // Only create() is run on AddItemActivity; the placement is then awaited on the
            // running launcher.
            Robolectric.buildActivity(AddItemActivity.class, intent).create();

            // Searched across every screen, since the launcher chooses where to put the widget.
            assertTrue(TestApps.waitFor(() -> widgetViewOf(c.get(), notes.provider) != null));
            assertNotNull(findText(widgetViewOf(c.get(), notes.provider)));
        }
    }

    /** The view of the placed widget of the provider, on any screen. */
    static LauncherWidgetView widgetViewOf(Launcher launcher, ComponentName provider) {
        // The first LauncherWidgetView among the launcher's item views whose tag names the
        // provider, or null if there is none.
        for (View view : launcher.getAllItemViews()) {
            if (view instanceof LauncherWidgetView && provider.equals(((LauncherAppWidgetInfo) view.getTag()).providerName)) {
                return (LauncherWidgetView) view;
            }
        }
        return null;
    }

    /** The view under root showing the text, or null. */
    private static View shownText(View root, String text) {
        // Needs an exact match of the whole text; the search order is the same depth-first order
        // as findText.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the widget list row by row, and each row along, as a user looks for an entry, until the entry shows. */
    private static View scrolledTo(Launcher launcher, String title) {
        // Takes the list to be the drag layer's last child once the list has been opened.
        android.view.ViewGroup dragLayer = launcher.getDragLayer();
        WidgetThumbnailView widgets = (WidgetThumbnailView) dragLayer.getChildAt(dragLayer.getChildCount() - 1);
        // Its first child is the outer RecyclerView of rows; each row holds an inner
        // widgets_cell_list RecyclerView.
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) widgets.getChildAt(0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to position i before reading its view holder binds it; a holder that is
            // still missing would throw here.
            list.scrollToPosition(i);
            TestApps.waitFor(() -> true);
            androidx.recyclerview.widget.RecyclerView row = list.findViewHolderForAdapterPosition(i).itemView.findViewById(com.miui.home.R.id.widgets_cell_list);
            for (int j = 0; j < row.getAdapter().getItemCount(); j++) {
                row.scrollToPosition(j);
                TestApps.waitFor(() -> true);
                // The whole list is searched after each inner scroll, so a title already in view
                // is found at the first step; null is returned once every row and cell has been
                // passed.
                if (shownText(widgets, title) != null) {
                    return shownText(widgets, title);
                }
            }
        }
        return null;
    }

    /** Opens the widget list as a user does: editing (a long press on the screen), then its Widgets entry. */
    private static void openWidgetList(Launcher launcher) {
        // The shown item is not used.
        TestApps.firstShownItem(launcher);
        if (!launcher.isInEditing()) {
            // A long press on the current screen enters editing; waitFor on a condition that never
            // holds then spends its full wait, giving the editing transition time.
            assertTrue(launcher.getWorkspace().getCurrentCellLayout().performLongClick());
            TestApps.waitFor(() -> false);
        }
        android.view.ViewGroup entries = launcher.findViewById(com.miui.home.R.id.editing_entry_thumbnail_view);
        // Entry 1 of the editing thumbnail view must open the widget list, as the next assertion
        // checks.
        entries.getChildAt(1).performClick();
        assertTrue(launcher.isWidgetThumbnailViewShowing());
    }

    /**
     * A toggle from the list becomes its toggle shortcut, whose tap turns the toggle over; a
     * shortcut maker shows its activity's label, and the shortcut its activity answers is placed.
     * The search gadget, which shows nothing, is not offered.
     */
    @Test
    public void togglesAndShortcutMakersFromTheListArePlaced() {
        // An activity labelled Direct call that answers ACTION_CREATE_SHORTCUT is what the list
        // must offer as a shortcut maker.
        ComponentName maker = new ComponentName("com.example.dialer", "com.example.dialer.DirectCall");
        shadowOf(mContext.getPackageManager()).addActivityIfNotPresent(maker).nonLocalizedLabel = "Direct call";
        shadowOf(mContext.getPackageManager()).addIntentFilterForActivity(maker, new android.content.IntentFilter(Intent.ACTION_CREATE_SHORTCUT));
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            openWidgetList(launcher);
            // The whole list is searched, so a Search bar entry anywhere would fail.
            assertEquals(null, scrolledTo(launcher, "Search bar"));
            ((View) scrolledTo(launcher, "Flight mode").getParent()).performClick();
            // Tapping the entry's parent cell places the toggle on the workspace as an icon with
            // the toggle's title.
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Flight mode") != null));
            // Back leaves editing, so the icon's tap acts as a normal tap.
            launcher.onBackPressed();
            assertTrue(TestApps.waitFor(() -> !launcher.isInEditing()));
            TestApps.iconTitled(launcher.getWorkspace(), "Flight mode").performClick();
            // The tap must write AIRPLANE_MODE_ON as 1, up from the default 0 read here.
            assertEquals(1, android.provider.Settings.Global.getInt(mContext.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0));

            openWidgetList(launcher);
            ((View) scrolledTo(launcher, "Direct call").getParent()).performClick();
            // Picking the maker starts its activity for a result. The test answers as the maker
            // would, with a name and a call intent, and an icon titled with that name must appear.
            org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
            assertEquals(maker, started.intent.getComponent());
            Intent answer = new Intent().putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mum")
                    .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_CALL, android.net.Uri.parse("tel:123")));
            shadowOf(launcher).receiveResult(started.intent, android.app.Activity.RESULT_OK, answer);
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Call Mum") != null));
        }
    }

    /**
     * Torch and Lock placed from the list: a tap on the torch turns the flash camera's torch over,
     * one on the lock locks the device. The hotspot, which no app can turn, is not offered.
     */
    @Test
    public void torchAndLockTogglesTurnAndTheHotspotIsNotOffered() {
        // Flash and Wi-Fi features are on, yet the hotspot must still be missing from the list.
        shadowOf(mContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        shadowOf(mContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_WIFI, true);
        CameraManager cameras = mContext.getSystemService(CameraManager.class);
        // Camera 0 has no flash and camera 1 has one, so the torch must choose camera 1 rather
        // than the first camera listed.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("1", flash);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            openWidgetList(launcher);
            assertNull(scrolledTo(launcher, "Hotspot"));
            // The list is opened again for each toggle, because back after each placement leaves
            // editing.
            for (String toggle : new String[]{"Torch", "Lock"}) {
                openWidgetList(launcher);
                ((View) scrolledTo(launcher, toggle).getParent()).performClick();
                assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), toggle) != null));
                launcher.onBackPressed();
                assertTrue(TestApps.waitFor(() -> !launcher.isInEditing()));
            }
            // Two taps turn camera 1's torch on and then off again.
            TestApps.iconTitled(launcher.getWorkspace(), "Torch").performClick();
            assertTrue(shadowOf(cameras).getTorchMode("1"));
            TestApps.iconTitled(launcher.getWorkspace(), "Torch").performClick();
            assertFalse(shadowOf(cameras).getTorchMode("1"));
            TestApps.iconTitled(launcher.getWorkspace(), "Lock").performClick();
            // A tap on the Lock icon must leave the keyguard locked.
            assertTrue(mContext.getSystemService(KeyguardManager.class).isKeyguardLocked());
        }
    }

    @Test
    public void widgetPickedFromTheEditingWidgetListIsPlacedAndShows() {
        AppWidgetProviderInfo weather = installProvider("com.example.weather", "Weather", 2, 2);
        installProvider("com.example.notes", "Notes", 4, 1);
        // Allowing binding lets the launcher bind a new id to the picked provider without asking
        // for permission.
        shadowOf(AppWidgetManager.getInstance(mContext)).setAllowedToBindAppWidgets(true);
        // the toggles offered are those whose hardware the device has
        shadowOf(mContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
        // With the flash off Torch must be missing, while Bluetooth, whose feature is on, is
        // offered.
        shadowOf(mContext.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            openWidgetList(launcher);

            assertNotNull(scrolledTo(launcher, "Bluetooth"));
            assertNull(scrolledTo(launcher, "Torch"));
            // Notes is only looked for, not picked, so Weather's is the only widget row.
            assertNotNull(scrolledTo(launcher, "Notes"));
            ((View) scrolledTo(launcher, "Weather").getParent()).performClick();

            assertTrue(TestApps.waitFor(() -> widgetViewOf(launcher, weather.provider) != null));
            assertNotNull(findText(widgetViewOf(launcher, weather.provider)));
            // The row takes the Weather provider's target span of 2 by 2.
            try (Cursor row = mContext.getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                    new String[]{"spanX", "spanY"}, "itemType=4", null, null)) {
                assertTrue(row.moveToFirst());
                assertEquals(2, row.getInt(0));
                assertEquals(2, row.getInt(1));
            }
        }
    }

    @Test
    public void aZeroSizedProviderListedFirstIsNotOffered() {
        // Installed first; its minimum width and height are then set to 0 on the info returned,
        // and Notes, installed after it, must still be listed.
        AppWidgetProviderInfo empty = installProvider("com.example.empty", "Empty", 1, 1);
        empty.minWidth = 0;
        empty.minHeight = 0;
        installProvider("com.example.notes", "Notes", 4, 1);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            openWidgetList(launcher);
            assertNotNull(scrolledTo(launcher, "Notes"));
            assertNull(scrolledTo(launcher, "Empty"));
        }
    }

    /**
     * A MaML widget whose manifest binds an app: as it shows and hides, the app is told through
     * the security service for each action the manifest declares; without that service the
     * failure is logged.
     */
    @Test
    public void aMamlWidgetsBoundAppIsToldAsTheWidgetShowsAndHides() throws Exception {
        // The app the manifest binds must be installed before the widget loads.
        TestApps.install("com.example.music", "com.example.music.Main", "Music");
        // The manifest binds com.example.music with the actions play and pause and the permission
        // p.
        writeMamlProduct("5e1f0000-aaaa-4bbb-8ccc-000000000003", "<Widget bindApp='com.example.music' bindAction='play,pause' bindAppPermission='p'/>");
        insert(4, -1, null, "5e1f0000-aaaa-4bbb-8ccc-000000000003", 0, 1, 2, 2);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Once the widget shows, both declared actions must be logged as visible.
            assertTrue(TestApps.waitFor(() -> told("play", true) && told("pause", true)));
            // Pausing the launcher hides the widget, and both actions must then be logged as not
            // visible.
            c.pause();
            assertTrue(TestApps.waitFor(() -> told("play", false) && told("pause", false)));
            assertTrue(ShadowLog.getLogsForTag("MaMlWidgetUtilities").stream()
                    .anyMatch(log -> log.msg.equals("tryUpdateMaMlWidgetVisibility error!")));
        }
    }

    private static boolean told(String action, boolean visible) {
        // Matches the message up to the comma after the visible flag, so any fields after it are
        // not checked.
        return ShadowLog.getLogsForTag("MaMlWidgetUtilities").stream()
                .anyMatch(log -> log.msg.startsWith("updateAppWidgetVisibility: action=" + action + ",visible=" + visible + ","));
    }

    @Test
    public void backgroundPermissionNeedsAppActionAndPermission() {
        // An empty action list or a null app yields no permission info, returned as null.
        assertEquals(null, com.miui.home.launcher.WidgetBackgroundPermissionInfo.create("com.example.music", "", "p"));
        assertEquals(null, com.miui.home.launcher.WidgetBackgroundPermissionInfo.create(null, "play", "p"));
        com.miui.home.launcher.WidgetBackgroundPermissionInfo info = com.miui.home.launcher.WidgetBackgroundPermissionInfo.create("com.example.music", "play,pause", "p");
        // The action string is split on commas, keeping their order.
        assertEquals(java.util.Arrays.asList("play", "pause"), info.getActions());

        // an action the widget didn't declare is only logged
        MaMlWidgetInfo maml = new MaMlWidgetInfo();
        maml.permissionInfo = info;
        // The first argument, hide, is the action checked against the declared play and pause; the
        // log message names it.
        MaMlWidgetUtilities.tryUpdateMaMlWidgetVisibility(maml,
                new WidgetPermissionAction("hide", "stop", false));
        assertTrue(ShadowLog.getLogsForTag("MaMlWidgetUtilities").stream()
                .anyMatch(log -> log.msg.contains("unsupported action hide")));
    }

}
