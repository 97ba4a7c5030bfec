package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.InstallShortcutReceiver;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;

/**
 * Inserts a screen row and notifies the UI only if the insert succeeded. mPosition is not stored
 * and is only passed to the UI.
 * The row's id is above every screen id in use (InstallShortcutReceiver.nextScreenId).
 */
public class ScreenAddTask extends BaseModelUpdateTask {

    private final int mScreenOrder;
    private final int mScreenType;
    private final int mPosition;

    public ScreenAddTask(int screenOrder, int screenType, int position) {
        this.mScreenOrder = screenOrder;
        this.mScreenType = screenType;
        this.mPosition = position;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        ContentValues values = new ContentValues();
        values.put("_id", InstallShortcutReceiver.nextScreenId(contentResolver));
        values.put("screenOrder", mScreenOrder);
        values.put("screenType", mScreenType);

        Uri uri = contentResolver.insert(LauncherSettings.Screens.CONTENT_URI, values);
        // The new id is the last URI segment, so a URI ending in "/12" gives 12. A null insert
        // result gives -1, and no bind happens.
        long screenId = uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());

        if (screenId != -1) {
            bindScreenAdded(screenId, mScreenType, mPosition);
        }
    }
}
