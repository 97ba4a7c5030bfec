/*
 * Checks how the launcher's database comes to be. It covers the check commands that
 * LayoutCommandParser matches, the first load that fills a new database from the default layout,
 * and the upgrade of a version 1 launcher.db. For an upgrade test, writeOldDatabase lays down the
 * old file, raw SQL may alter it, and a query through the provider then opens it. Each upgrade
 * test then reads which screen the first screen's two apps (ids 1 and 2) ended up on.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.miui.home.TestApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultLayoutAndUpgradeTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    private final ContentResolver mResolver = mContext.getContentResolver();

    @Test
    public void layoutCommandsMatchTheirCheckAndRejectWhatTheyDontKnow() {
        // Only the camera is installed, so checkInstalled holds for the camera against "TRUE" and
        // for the browser against "false". The "TRUE" case shows that the expected value is
        // accepted in upper case.
        TestApps.install("com.android.camera", "com.android.camera.Camera", "Camera");
        assertTrue(LayoutCommandParser.match("checkInstalled", "com.android.camera", "TRUE"));
        assertTrue(LayoutCommandParser.match("checkInstalled", "com.android.browser", "false"));
        // Entries are package/class pairs separated by ";". The check holds with "true" here
        // although only the second entry is installed.
        assertTrue(LayoutCommandParser.match("checkHasApp", "a.b/a.b.C;com.android.camera/com.android.camera.Camera", "true"));
        // An unknown command does not throw; it returns false.
        assertFalse(LayoutCommandParser.match("noSuchCheck", "x", "true"));
        try {
            // An entry with no "/" makes the parser throw StringIndexOutOfBoundsException instead
            // of returning false.
            LayoutCommandParser.match("checkHasApp", "com.android.camera", "true");
            fail("an entry without '/' was accepted");
        } catch (StringIndexOutOfBoundsException expected) {
        }
    }

    @Test
    public void newDatabaseGetsTheDefaultLayoutWithFolderContentsAndScreens() {
        // The apps are installed before the first query, so the default layout is built with them
        // present, and the browser's entry is skipped.
        TestApps.installDefaultLayoutApps();
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"_id", "title", "container", "itemType"},
                null, null, "_id")) {
            // Contacts, Messages, Camera, Tools and its two apps, the recommend folder; the browser
            // isn't installed.
            assertEquals(7, c.getCount());
            // The value -1 means no itemType 2 row has been seen yet. The first such row in _id
            // order must be Tools, and any later one must be the recommend folder.
            long folderId = -1;
            int inFolder = 0;
            while (c.moveToNext()) {
                if (c.getInt(3) == 2 && folderId == -1) {
                    folderId = c.getLong(0);
                    assertEquals("Tools", c.getString(1));
                } else if (c.getInt(3) == 2) {
                    // The recommend folder's title is stored as a resource name, not as display
                    // text.
                    assertEquals("com.miui.home:string/default_folder_title_recommend", c.getString(1));
                } else if (c.getLong(2) == folderId) {
                    inFolder++;
                }
            }
            assertEquals(2, inFolder);
        }
        try (Cursor c = mResolver.query(LauncherSettings.Screens.CONTENT_URI, null, null, null, null)) {
            // The default layout fills a single screen.
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void upgradeMovesTheItemsOfTheFirstScreenOnlyWhenThereAreThreeScreens() {
        // Three screens with two apps each: ids 1 and 2 on screen 1, ids 3 and 4 on screen 2, and
        // ids 5 and 6 on screen 3.
        writeOldDatabase(3);
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"screen", "cellY"},
                "_id IN (1, 2)", null, "_id")) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                // After the upgrade, both of the first screen's apps have screen 3 and cellY 4;
                // their cellX is not checked.
                assertEquals(3, c.getInt(0));
                assertEquals(4, c.getInt(1));
            }
        }
    }

    @Test
    public void upgradeStillCountsThreeScreensWhenOneHoldsAnEmptyFolder() {
        writeOldDatabase(3);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath("launcher.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Adds an itemType 2 row with nothing inside it on screen 2, next to that screen's two
        // apps. The two apps of screen 1 must still move.
        db.execSQL("INSERT INTO favorites (_id, container, screen, cellX, cellY, spanX, spanY, itemType) VALUES (7, -100, 2, 2, 0, 1, 1, 2)");
        db.close();
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"screen"}, "_id IN (1, 2)", null, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertEquals(3, c.getInt(0));
            }
        }
    }

    @Test
    public void upgradeLeavesTwoScreensAlone() {
        writeOldDatabase(2);
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"screen"}, "_id IN (1, 2)", null, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                // With two screens, the two apps stay on screen 1.
                assertEquals(1, c.getInt(0));
            }
        }
    }

    @Test
    public void upgradeLeavesThreeScreensWithAWidgetBeforeAnAppAlone() {
        writeOldDatabase(3);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mContext.getDatabasePath("launcher.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // The item at cellX 0 on each screen becomes itemType 4, so every screen now starts with
        // that item before an app, and the first screen's apps stay put.
        db.execSQL("UPDATE favorites SET itemType = 4 WHERE cellX = 0");
        db.close();
        try (Cursor c = mResolver.query(LauncherSettings.Favorites.CONTENT_URI, new String[]{"screen"}, "_id IN (1, 2)", null, null)) {
            assertEquals(2, c.getCount());
            while (c.moveToNext()) {
                assertEquals(1, c.getInt(0));
            }
        }
    }

    /** A version 1 launcher.db with two apps on each of the given number of screens. */
    private void writeOldDatabase(int screens) {
        // The file is written at the path the provider opens, and before the provider has opened
        // it.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(mContext.getDatabasePath("launcher.db"), null);
        // appWidgetId and itemFlags have defaults so that the inserts below can leave them out.
        db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,itemFlags INTEGER NOT NULL DEFAULT 0,productId TEXT)");
        db.execSQL("CREATE TABLE screens (_id INTEGER PRIMARY KEY,screenOrder INTEGER,screenType INTEGER NOT NULL DEFAULT 0)");
        int id = 1;
        for (int screen = 1; screen <= screens; screen++) {
            // Screen ids and screenOrder both count up from 1.
            db.execSQL("INSERT INTO screens (_id, screenOrder) VALUES (?, ?)", new Object[]{screen, screen});
            for (int x = 0; x < 2; x++) {
                // Each app is 1x1 at cellY 0, in cellX 0 and 1, with container -100 and itemType
                // 0. The id keeps counting across screens.
                db.execSQL("INSERT INTO favorites (_id, container, screen, cellX, cellY, spanX, spanY, itemType) VALUES (?, -100, ?, ?, 0, 1, 1, 0)",
                        new Object[]{id++, screen, x});
            }
        }
        // Version 1 is below the version the provider's open helper expects, so opening the file
        // runs its upgrade path.
        db.setVersion(1);
        db.close();
    }
}
