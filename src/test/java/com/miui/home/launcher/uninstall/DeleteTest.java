/*
 * Seeds the favorites table with extra rows before the launcher starts, then drags items onto the
 * delete area with UninstallTest's helpers. It checks both the icons left in the drag layer and
 * the rows left in the table. Rows are counted by title through rowsTitled or by package through
 * rowsOf, and toolsRow finds the Tools folder so new rows can join its screen or its contents.
 * Drawer mode is switched on mid-test through LauncherModeController, and tearDown resets it.
 */
package com.miui.home.launcher.uninstall;

import static com.miui.home.launcher.uninstall.UninstallTest.dragToDeleteArea;
import static com.miui.home.launcher.uninstall.UninstallTest.icon;
import static com.miui.home.launcher.uninstall.UninstallTest.idle;
import static com.miui.home.launcher.uninstall.UninstallTest.rowsOf;
import static com.miui.home.launcher.uninstall.UninstallTest.shownDialog;
import static com.miui.home.launcher.uninstall.UninstallTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.miui.home.TestApps;
import com.miui.home.launcher.HideAppList;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.allapps.LauncherModeController;
import com.miui.home.launcher.common.PreferenceUtils;

import miui.home.lib.dialog.AlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Items dropped on the delete area that go without an uninstall: a shortcut goes, a folder
 * goes with its contents where they may all leave (its apps kept by the drawer), and is refused
 * where they may not; an app that can't be uninstalled but may be hidden is hidden after its
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteTest {
    @After
    public void tearDown() {
        // Resets both the stored drawer-mode preference and the controller's cache, so a later
        // test starts in desktop mode whatever this one switched.
        PreferenceUtils.getInstance().setDrawerModeEnable(false);
        LauncherModeController.enableAndResetCache();
    }

    private static int rowsTitled(String title) {
        // Counts every favorites row with exactly this title, whatever its type or container.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{"_id"}, "title=?", new String[]{title}, null)) {
            return c.getCount();
        }
    }

    private static long screenOfTools() {
        return toolsRow("screen");
    }

    private static long toolsId() {
        return toolsRow("_id");
    }

    /**
     * Reads one column from the first row titled Tools; the assertion fails the test if there is
     * none.
     */
    private static long toolsRow(String column) {
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings.Favorites.CONTENT_URI,
                new String[]{column}, "title=?", new String[]{"Tools"}, null)) {
            assertTrue(c.moveToFirst());
            return c.getLong(0);
        }
    }

    @Test
    public void aShortcutGoesAndAFolderGoesWhereAllItHoldsMayLeave() {
        TestApps.installDefaultLayoutApps();
        ContentValues shortcut = new ContentValues();
        shortcut.put("title", "Call home");
        shortcut.put("intent", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123")).toUri(0));
        // Placed on the same screen as the Tools folder, at cell 2,2 with a 1x1 span.
        shortcut.put("container", -100);
        shortcut.put("screen", screenOfTools());
        shortcut.put("cellX", 2);
        shortcut.put("cellY", 2);
        shortcut.put("spanX", 1);
        shortcut.put("spanY", 1);
        // itemType 1, with a dial intent for tel:123 instead of an app's launcher intent.
        shortcut.put("itemType", 1);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, shortcut);
        // a third app in the folder
        TestApps.install("com.example.notes", "com.example.notes.Notes", "Notes");
        ContentValues notes = new ContentValues();
        notes.put("intent", new Intent(Intent.ACTION_MAIN).setClassName("com.example.notes", "com.example.notes.Notes").toUri(0));
        notes.put("itemType", 0);
        // The folder's id as container makes Notes the third item inside Tools.
        notes.put("container", toolsId());
        notes.put("cellX", 2);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LauncherSettings.Favorites.CONTENT_URI, notes);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            dragToDeleteArea(launcher, icon(launcher, "Call home"));
            // Both the row and the icon must go.
            assertTrue(TestApps.waitFor(() -> rowsTitled("Call home") == 0 && TestApps.iconTitled(launcher.getDragLayer(), "Call home") == null));

            // desktop mode: the apps of the folder would be lost with it
            dragToDeleteArea(launcher, icon(launcher, "Tools"));
            // Half a second for the drop to play out; the folder must still show and Calculator's
            // row must remain.
            idle(500);
            assertNotNull(TestApps.iconTitled(launcher.getDragLayer(), "Tools"));
            assertEquals(1, rowsOf("com.android.calculator2"));

            // the home screen loads again in the drawer mode, with a new folder icon
            Object shownBefore = TestApps.iconTitled(launcher.getDragLayer(), "Tools");
            LauncherModeController.setDrawerModeEnable(launcher, true);
            assertTrue(TestApps.waitFor(() -> {
                Object shown = TestApps.iconTitled(launcher.getDragLayer(), "Tools");
                return shown != null && shown != shownBefore;
            }));
            // Dropped again in drawer mode, the folder goes, and with it the rows of Calculator,
            // Clock and Notes.
            dragToDeleteArea(launcher, icon(launcher, "Tools"));
            // every item of the folder goes with it
            assertTrue(TestApps.waitFor(() -> rowsTitled("Tools") == 0 && rowsOf("com.android.calculator2") == 0
                    && rowsOf("com.android.deskclock") == 0 && rowsOf("com.example.notes") == 0));
            // Checked on the workspace once the rows are gone.
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getWorkspace(), "Tools") == null));
        }
    }

    @Test
    public void anAppThatMayOnlyBeHiddenIsHiddenAfterItsDialog() {
        TestApps.installDefaultLayoutApps();
        ApplicationInfo camera = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.android.camera").applicationInfo;
        // Camera is made a system app whose metadata allows hiding, so it can't be uninstalled but
        // may be hidden.
        camera.flags |= ApplicationInfo.FLAG_SYSTEM;
        camera.metaData = new Bundle();
        camera.metaData.putBoolean("global_app_hide_enable", true);
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            Launcher launcher = c.get();
            dragToDeleteArea(launcher, icon(launcher, "Camera"));
            // Confirms the dialog shown for the hide.
            tap(shownDialog(), AlertDialog.BUTTON_POSITIVE);
            // the row is deleted on the model's worker, after the icon left
            assertTrue(TestApps.waitFor(() -> TestApps.iconTitled(launcher.getDragLayer(), "Camera") == null
                    && rowsOf("com.android.camera") == 0));
            // The hidden list names the package followed by a slash.
            assertTrue(HideAppList.getHideAppString(launcher).contains("com.android.camera/"));
        }
    }
}
