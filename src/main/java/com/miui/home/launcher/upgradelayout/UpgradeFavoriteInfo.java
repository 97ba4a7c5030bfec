package com.miui.home.launcher.upgradelayout;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

/**
 * An app item that a layout upgrade places: its cell, container and screen, and the activity of
 * its app. parse turns it into the values of its favorites row.
 */
public class UpgradeFavoriteInfo {
    protected final ContentValues mValues = new ContentValues();
    protected final long mScreen;
    private final int mCellX;
    private final int mCellY;
    private final long mContainer;
    private final String mPackageName;
    private final String mClassName;

    public UpgradeFavoriteInfo(int cellX, int cellY, long container, long screen, String packageName, String className) {
        mCellX = cellX;
        mCellY = cellY;
        mContainer = container;
        mScreen = screen;
        mPackageName = packageName;
        mClassName = className;
    }

    /**
     * The row gets a new id, the item's place and one cell, and the intent that starts the app's
     * activity, as the default layout's app items have it.
     */
    public void parse(UpgradeLayoutContext upgradeLayoutContext) {
        mValues.put("_id", upgradeLayoutContext.generateNewItemId());
        mValues.put("container", mContainer);
        mValues.put("screen", mScreen);
        mValues.put("cellX", mCellX);
        mValues.put("cellY", mCellY);
        mValues.put("spanX", 1);
        mValues.put("spanY", 1);
        mValues.put("itemType", 0);
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(mPackageName, mClassName))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mValues.put("intent", intent.toUri(0));
    }
}
