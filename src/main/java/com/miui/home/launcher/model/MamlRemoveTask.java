package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.maml.MaMlWidgetInfo;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes the MaML widgets that the assistant took offline. The payload is a JSON array of beans,
 * each naming the product id of one offline MaML ({"productId": "..."}); every item of the
 * favorites table with that product id is told to the callbacks as removed and deleted.
 */
public class MamlRemoveTask extends BaseModelUpdateTask {
    private static final String TAG = "Launcher.MamlRemoveTask";

    private final String mData;
    private final List<MaMlWidgetInfo> mRemovedMamls = new ArrayList<>();

    public MamlRemoveTask(String data) {
        this.mData = data;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        try {
            JSONArray beans = new JSONArray(mData);
            for (int i = 0; i < beans.length(); i++) {
                String productId = beans.getJSONObject(i).getString("productId");
                try (Cursor c = contentResolver.query(LauncherSettings.Favorites.CONTENT_URI,
                        new String[]{"_id", "container", "screen", "cellX", "cellY", "spanX", "spanY", "itemType"},
                        "productId=?", new String[]{productId}, null)) {
                    while (c != null && c.moveToNext()) {
                        MaMlWidgetInfo info = new MaMlWidgetInfo();
                        info.id = c.getLong(0);
                        info.readPosition(c, 1);
                        info.itemType = c.getInt(7);
                        mRemovedMamls.add(info);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad offline maml data: " + mData, e);
            return;
        }
        Log.i(TAG, "offline maml items: " + mRemovedMamls.size());
        bindMamlWidgetRemoved(mRemovedMamls, new MamlRemoveTaskRunnable(this));
    }

    /**
     * The removed items leave the favorites table once the callbacks have been told of them.
     */
    void deleteRemovedItems() {
        LauncherSettings.deleteItems(Application.getInstance().getContentResolver(), mRemovedMamls);
    }
}
