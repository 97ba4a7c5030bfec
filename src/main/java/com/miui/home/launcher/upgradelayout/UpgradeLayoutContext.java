package com.miui.home.launcher.upgradelayout;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The state of one layout upgrade: the ids it hands out to the items it adds, after the largest id
 * the favorites table of the upgraded database holds.
 */
public class UpgradeLayoutContext {
    private long mMaxItemId;

    public UpgradeLayoutContext(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT MAX(_id) FROM favorites", null)) {
            mMaxItemId = c.moveToNext() ? c.getLong(0) : 0L;
        }
    }

    long generateNewItemId() {
        return ++mMaxItemId;
    }
}
