package com.miui.home.launcher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.miui.home.launcher.model.WidgetRemoveTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app asks the home screen to take its app widgets away: the ids the intent names
 * (AppWidgetManager's EXTRA_APPWIDGET_IDS, or one EXTRA_APPWIDGET_ID) go to the model's
 * WidgetRemoveTask, which deletes their items and tells the launcher.
 */
public class UninstallWidgetReceiver extends BroadcastReceiver {
    private static final String TAG = "Launcher.UninstallWidgetReceiver";

    /** Goes through the trace wrapper, which calls onReceive$___twin___. */
    @Override
    public void onReceive(Context context, Intent intent) {
        UninstallWidgetReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    static void callOnReceive(UninstallWidgetReceiver receiver, Context context, Intent intent) {
        receiver.onReceive$___twin___(context, intent);
    }

    private void onReceive$___twin___(Context context, Intent intent) {
        int[] ids = intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        if (ids == null && intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            ids = new int[]{intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0)};
        }
        if (ids == null || ids.length == 0) {
            Log.w(TAG, "no app widget ids in " + intent);
            return;
        }
        JSONArray beans = new JSONArray();
        try {
            for (int id : ids) {
                beans.put(new JSONObject().put("appWidgetId", id));
            }
        } catch (JSONException e) {
            Log.e(TAG, "can't name the widgets", e);
            return;
        }
        Application.getInstance().getModel().enqueueModelUpdateTask(new WidgetRemoveTask(beans.toString()));
    }
}
