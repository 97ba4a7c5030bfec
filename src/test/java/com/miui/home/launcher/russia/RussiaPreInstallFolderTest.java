/*
 * Prepares the favorites table before the launcher starts: the first folder row is renamed to the
 * Russia folder's title and a store-link row is put in it, with the region property set to RU. The
 * test then follows the app-state table through appStates at three points: while the launcher
 * loads, after an icon is dragged from the dock into the folder, and after an app is removed. The
 * drag uses raw touches built from touch and centerOf. Last, it checks how a Play Store details
 * link is turned into a store deep link.
 */
package com.miui.home.launcher.russia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.miui.home.TestApps;
import com.miui.home.launcher.AppStatusProvider;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.DragLayer;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * On the Russian ROM the running launcher keeps the Russia folder's apps and store links in the
 * app-state table: filled from the folder on first start, an app dropped into the folder is
 * added, a removed app is dropped; a store link becomes the store's detail link.
 */
@RunWith(RobolectricTestRunner.class)
public class RussiaPreInstallFolderTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The flag of each app-state row, by package. */
    private Map<String, Integer> appStates() {
        // Keyed by package name; a second row for the same package overwrites the first.
        Map<String, Integer> states = new HashMap<>();
        try (Cursor c = mResolver.query(AppStatusProvider.TABLE_APP_STATE_URI, new String[]{"package_name", "flag"}, null, null, null)) {
            while (c.moveToNext()) {
                states.put(c.getString(0), c.getInt(1));
            }
        }
        return states;
    }

    private static void touch(DragLayer dragLayer, int action, int[] at) {
        long now = SystemClock.uptimeMillis();
        // Down time equals event time; at holds x and y in drag-layer coordinates.
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0], at[1], 0);
        dragLayer.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int[] centerOf(DragLayer dragLayer, View view) {
        Rect r = new Rect();
        // The view's bounds in drag-layer coordinates, so the center can be fed to touch directly.
        dragLayer.getDescendantRectRelativeToSelf(view, r);
        return new int[]{r.centerX(), r.centerY()};
    }

    @Test
    public void theRussiaFolderKeepsItsAppStatesAndItsStoreLinksOpenTheStore() {
        // The region property is overridden before any launcher code runs.
        ShadowSystemProperties.override("ro.miui.region", "RU");
        TestApps.installDefaultLayoutApps();
        // The default layout's Tools folder is made the Russia folder, with a store link in it.
        long folderId;
        // The first row matching itemType=2 is the folder the comment above names.
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id"}, "itemType=2", null, null)) {
            assertTrue(c.moveToFirst());
            folderId = c.getLong(0);
        }
        ContentValues title = new ContentValues();
        title.put("title", RussiaPreInstallUtils.RUSSIA_FOLDER_TITLE);
        mResolver.update(LauncherSettings.Favorites.CONTENT_URI, title, "_id=?", new String[]{String.valueOf(folderId)});
        ContentValues link = new ContentValues();
        // The link row sits in the folder through its container and names only the store package
        // in its intent.
        link.put("itemType", 17);
        link.put("container", folderId);
        link.put("intent", new Intent().setPackage("com.example.store").toUri(0));
        mResolver.insert(LauncherSettings.Favorites.CONTENT_URI, link);

        try (ActivityController<Launcher> controller = TestApps.startLauncher()) {
            Launcher launcher = controller.get();
            // Three rows once the launcher has filled the table from the folder: the store link
            // and the folder's apps.
            assertTrue(TestApps.waitFor(() -> appStates().size() == 3));
            // The store link and an app get different flags, 0x40 and 0x50.
            assertEquals(Integer.valueOf(0x40), appStates().get("com.example.store"));
            assertEquals(Integer.valueOf(0x50), appStates().get("com.android.calculator2"));

            // Messages is dragged from the dock into the folder.
            TestApps.firstShownItem(launcher);
            DragLayer dragLayer = launcher.getDragLayer();
            CellLayout screen = launcher.getWorkspace().getCurrentCellLayout();
            // The folder sits at cell 0,0 of the current screen; its center is the drop point.
            int[] folder = centerOf(dragLayer, screen.getChildAt(0, 0));
            // Pressing on dock cell 1,0 and holding past the long-press and tap timeouts, plus 100
            // ms, starts the drag.
            touch(dragLayer, MotionEvent.ACTION_DOWN, centerOf(dragLayer, launcher.getHotSeats().getChildAt(1, 0)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout() + 100));
            touch(dragLayer, MotionEvent.ACTION_MOVE, folder);
            touch(dragLayer, MotionEvent.ACTION_MOVE, folder);
            // Letting go over the folder drops Messages into it, and its row appears with the app
            // flag 0x50.
            touch(dragLayer, MotionEvent.ACTION_UP, folder);
            assertTrue(TestApps.waitFor(() -> Integer.valueOf(0x50).equals(appStates().get("com.android.mms"))));

            // The package is removed from the package manager first, then the removal broadcast
            // tells the launcher.
            TestApps.uninstall("com.android.calculator2");
            launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.android.calculator2")));
            assertTrue(TestApps.waitFor(() -> !appStates().containsKey("com.android.calculator2")));

            // The link names the folder's store links; a parameter the deep link lacks is left out.
            assertEquals("market://details/detailfloat?packageName=com.example.store&appClientId=c1&nonce=n1"
                            + "&packageNameList=com.example.store&startDownload=true",
                    RussiaPreInstallAppsRepository.getInstance().getDataFromDeepLink(
                            "https://play.google.com/store/apps/details?id=com.example.store&appClientId=c1&nonce=n1"));
        }
    }
}
