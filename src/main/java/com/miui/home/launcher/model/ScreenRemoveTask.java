/*
 * Deletes one screen row by id and then notifies the UI. When the delete succeeds the UI gets the
 * real id; when it does not, it gets Long.MIN_VALUE.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;

public class ScreenRemoveTask extends BaseModelUpdateTask {

    private final long mScreenId;

    public ScreenRemoveTask(long screenId) {
        this.mScreenId = screenId;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        Uri uri = LauncherSettings.Screens.CONTENT_URI;
        String where = "_id=" + mScreenId;
        int row = contentResolver.delete(uri, where, null);
        // For example, an id that is not in the table deletes 0 rows, so this branch logs and
        // binds Long.MIN_VALUE; the UI hears about every attempt.
        if (row <= 0) {
            Log.i("Launcher.Screen", "delete screen from DB fail");
            bindScreenRemoved(Long.MIN_VALUE);
        } else {
            bindScreenRemoved(mScreenId);
        }
    }
}
