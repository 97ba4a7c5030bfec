/*
 * Turns the offline-MAML broadcast into a MamlRemoveTask on the launcher model. onReceive
 * delegates to the tracing wrapper, which calls handleOnReceive. That method ignores every other
 * action, reads the JSON payload extra and logs it. It then hands the payload to the model's
 * update queue.
 */
package com.miui.home.launcher.offlinewidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.MiuiHomeLog;
import com.miui.home.launcher.model.MamlRemoveTask;

public class OfflineMamlReceiver extends BroadcastReceiver {
    private final String TAG = getClass().getSimpleName();
    public void onReceive(Context context, Intent intent) {
        OfflineMamlReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(this, context, intent);
    }

    final void handleOnReceive(Context context, Intent intent) {
        if ("com.miui.personalassistant.ACTION_OFFLINE_MAML".equals(intent.getAction())) {
            String data = intent.getStringExtra("OFFLINE_MAML_BEAN_JSON_DATA");
            // A missing or empty payload is logged and dropped, and no task is queued.
            if (TextUtils.isEmpty(data)) {
                MiuiHomeLog.log(TAG, "OFFLINE_MAML data is null");
                return;
            }
            MiuiHomeLog.log(TAG, data);
            // The payload is parsed by the task, not here, and it runs through the model's update
            // queue rather than inside the receiver.
            Application.getInstance().getModel().enqueueModelUpdateTask(new MamlRemoveTask(data));
        }
    }
}
