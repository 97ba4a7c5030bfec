/*
 * Turns the offline-widget broadcast into a WidgetRemoveTask on the launcher model, following the
 * same path as the MAML receiver. onReceive goes through the tracing wrapper to handleOnReceive,
 * which acts only on its one action. Unlike the MAML receiver, it does not log the payload itself,
 * only an error when it is absent.
 */
package com.miui.home.launcher.offlinewidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.model.WidgetRemoveTask;

public class OfflineWidgetReceiver extends BroadcastReceiver {

    public void onReceive(Context context, Intent intent) {
        OfflineWidgetReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    final void handleOnReceive(Context context, Intent intent) {
        if ("com.miui.personalassistant.ACTION_OFFLINE_WIDGET".equals(intent.getAction())) {
            String data = intent.getStringExtra("OFFLINE_WIDGET_BEAN_JSON_DATA");
            // A missing or empty payload queues nothing.
            if (TextUtils.isEmpty(data)) {
                Log.e("Launcher.OfflineWidgetReceiver", "OFFLINE_WIDGET data is null");
            } else {
                Application.getInstance().getModel().enqueueModelUpdateTask(new WidgetRemoveTask(data));
            }
        }
    }
}
