/*
 * Exercises AppStatusProvider through the application's ContentResolver, so the test reaches the
 * provider by its authority and never constructs it. One test takes rows on the app-state table
 * through insert, update, query and delete. The other checks that an unknown path under the same
 * authority throws, with the URI in the message.
 */
package com.miui.home.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStatusProviderTest {
    private final ContentResolver mResolver = RuntimeEnvironment.getApplication().getContentResolver();

    private Uri insert(String pkg, String cls) {
        ContentValues v = new ContentValues();
        v.put("package_name", pkg);
        v.put("class_name", cls);
        v.put("flag", 1);
        return mResolver.insert(AppStatusProvider.TABLE_APP_STATE_URI, v);
    }

    @Test
    public void rowsAreInsertedQueriedUpdatedAndDeletedThroughTheManifestProvider() {
        Uri first = insert("com.example.a", "com.example.a.Main");
        insert("com.example.b", "com.example.b.Main");
        // Insert returns the table URI with the new row's id appended after a "/".
        assertTrue(first.toString().startsWith(AppStatusProvider.TABLE_APP_STATE_URI + "/"));

        ContentValues clicked = new ContentValues();
        clicked.put("click_time", 1234L);
        // Only com.example.b matches the selection, so exactly one row is updated.
        assertEquals(1, mResolver.update(AppStatusProvider.TABLE_APP_STATE_URI, clicked,
                "package_name=?", new String[]{"com.example.b"}));

        // Rows are sorted by package_name, so com.example.a comes first. Its click_time was never
        // set and reads back as 0 through getLong.
        try (Cursor c = mResolver.query(AppStatusProvider.TABLE_APP_STATE_URI,
                new String[]{"package_name", "click_time"}, null, null, "package_name")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals("com.example.a", c.getString(0));
            assertEquals(0L, c.getLong(1));
            c.moveToNext();
            assertEquals(1234L, c.getLong(1));
        }

        assertEquals(1, mResolver.delete(AppStatusProvider.TABLE_APP_STATE_URI,
                "package_name=?", new String[]{"com.example.a"}));
        try (Cursor c = mResolver.query(AppStatusProvider.TABLE_APP_STATE_URI, null, null, null, null)) {
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void anyOtherUriIsRefused() {
        Uri other = Uri.parse("content://com.miui.home.launcher.status/other");
        try {
            mResolver.query(other, null, null, null, null);
            fail("query of " + other + " was served");
        } catch (RuntimeException e) {
            assertEquals("error uri:" + other, e.getMessage());
        }
    }
}
