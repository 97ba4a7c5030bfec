/*
 * Queries the launcher's settings search provider by its content URI through the application's
 * ContentResolver. The first test checks the eleven column names in order. Keyed by title, it then
 * checks the breadcrumb, intent action and iconResId value of three entries, and that a fourth
 * title is present. The second test starts the launcher and sets elderly_mode to 1. It expects the
 * query to return no cursor and a broadcast sent to the Settings app's update receiver.
 */
package com.miui.home.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.miui.home.TestApps;
import com.miui.home.launcher.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's entries for the system Settings' search, as the Settings app reads them through
 * the provider the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSettingsSearchProviderTest {
    private static final Uri URI = Uri.parse("content://com.miui.home.settings.search");

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void aQueryListsTheLauncherEntriesWithTheirActionsAndBreadcrumbs() {
        Map<String, String[]> rows = new HashMap<>();
        // try-with-resources closes the cursor; a null cursor would fail at getColumnNames before
        // any row is read.
        try (Cursor cursor = resolver().query(URI, null, null, null, null)) {
            assertArrayEquals(new String[]{"title", "summaryOn", "summaryOff", "keywords", "iconResId",
                    "intentAction", "intentTargetPackage", "intentTargetClass", "uriString", "extras", "other"},
                    cursor.getColumnNames());
            while (cursor.moveToNext()) {
                // Each row is kept by title as {summaryOn, intentAction, iconResId}, read from
                // columns 1, 5 and 4; if a title repeats, only its last row is kept.
                rows.put(cursor.getString(0), new String[]{cursor.getString(1), cursor.getString(5), cursor.getString(4)});
            }
        }
        // summaryOn holds the breadcrumb path with '/' between levels, and intentAction is the
        // action that opens the screen holding that setting, e.g. the memory status row below
        // opens the recents layout screen.
        assertArrayEquals(new String[]{"Home screen", "com.miui.home.Setting", String.valueOf(0x7f0802b2)},
                rows.get("Double tap to lock the screen"));
        assertArrayEquals(new String[]{"Home screen/Recents", "com.miui.home.recents.task_stack_view_layout_style",
                String.valueOf(0x7f0802b2)}, rows.get("Show memory status"));
        assertArrayEquals(new String[]{"Home screen/App drawer background", "com.miui.home.action.ALL_APPS_SETTINGS",
                String.valueOf(0x7f0802b2)}, rows.get("App drawer background"));
        // Only presence is checked for this title, so its other columns can change without
        // breaking the test.
        assertTrue(rows.containsKey("Animation speed"));
    }

    /** The Settings app was told to ask for the entries again. */
    public static boolean settingsSearchTold() {
        // A broadcast counts only if it has this exact action and is sent explicitly to this
        // component; an implicit broadcast with the same action does not count.
        ComponentName receiver = new ComponentName("com.android.settings", "com.android.settings.search.provider.UpdateReceiver");
        // The shadow keeps every broadcast the application has sent during the test, so a match
        // can come from any earlier send.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("miui.intent.action.SEPARATE_APP_SEARCH_RESULT_UPDATE".equals(intent.getAction()) && receiver.equals(intent.getComponent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void inElderlyModeThereAreNoEntriesAndTheSettingsSearchIsTold() {
        try (ActivityController<Launcher> c = TestApps.startLauncher()) {
            // Checked first, so the later wait cannot pass on a broadcast sent while the launcher
            // was starting.
            assertFalse(settingsSearchTold());
            Settings.System.putInt(resolver(), "elderly_mode", 1);
            // Runs whatever the settings change posted to the main thread before the provider is
            // queried.
            shadowOf(Looper.getMainLooper()).idle();
            // In elderly mode the provider answers with no cursor at all, not with an empty one.
            assertNull(resolver().query(URI, null, null, null, null));
            assertTrue(TestApps.waitFor(BaseSettingsSearchProviderTest::settingsSearchTold));
        }
    }
}
