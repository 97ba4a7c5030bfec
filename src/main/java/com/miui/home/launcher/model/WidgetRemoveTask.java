package com.miui.home.launcher.model;

import android.content.ContentResolver;
import android.util.Log;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherAppWidgetInfo;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.LauncherSettings;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Removes the app widgets that the assistant took offline. The payload is a JSON array of beans,
 * each naming the id of one offline app widget ({"appWidgetId": 12}); the app widget items
 * (itemType 4) of the favorites table with that id are deleted and told to the callbacks.
 */
public class WidgetRemoveTask extends BaseModelUpdateTask {
    private static final String TAG = "Launcher.WidgetRemoveTask";

    private final String mData;

    public WidgetRemoveTask(String data) {
        this.mData = data;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        ArrayList<LauncherAppWidgetInfo> removedWidgets = new ArrayList<>();
        try {
            JSONArray beans = new JSONArray(mData);
            for (int i = 0; i < beans.length(); i++) {
                int appWidgetId = beans.getJSONObject(i).getInt("appWidgetId");
                // Gadgets keep their gadget id in the appWidgetId column too, so only app
                // widget items match.
                removedWidgets.addAll(LauncherSettings.queryAppWidgets(contentResolver, "appWidgetId=?",
                        new String[]{String.valueOf(appWidgetId)}));
            }
        } catch (JSONException e) {
            Log.e(TAG, "bad offline widget data: " + mData, e);
            return;
        }
        LauncherSettings.deleteItems(contentResolver, removedWidgets);
        Log.i(TAG, "offline widget items: " + removedWidgets.size());
        bindAppWidgetRemoved(removedWidgets);
    }
}
