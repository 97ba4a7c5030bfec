/*
 * Listens for the APP_HANDOFF_ON broadcast and notifies a callback when it arrives.
 * registerServiceStartCallback builds a receiver that holds the callback and registers it with the
 * given Context. The framework's onReceive then goes through the tracing wrapper into
 * onReceive$___twin___, which checks the action and calls onServiceStart.
 */
package com.xiaomi.dist.handoff.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.xiaomi.dist.utils.Log;

public class ServiceStartReceiver extends BroadcastReceiver {

    private final ServiceStartReceiver$Callback mCallback;

    private ServiceStartReceiver(ServiceStartReceiver$Callback callback) {
        mCallback = callback;
    }

    final void onReceive$___twin___(Context context, Intent intent) {
        // A null intent or any other action is ignored, and TextUtils.equals treats a null action
        // as not matching.
        if (intent != null && TextUtils.equals(intent.getAction(),
                "com.xiaomi.dist.intent.action.APP_HANDOFF_ON")) {
            Log.i("ServiceStartReceiver", "service start");
            mCallback.onServiceStart();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ServiceStartReceiver$_lancet.com_miui_home_launcher_aop_BroadcastReceiverHooker_onReceive(ServiceStartReceiver.this, context, intent);
    }

    static void registerServiceStartCallback(Context context, ServiceStartReceiver$Callback callback) {
        Log.d("ServiceStartReceiver", "registerServiceStartCallback");
        // Each call makes a new receiver, so two calls register two receivers and each broadcast
        // reaches the callback twice.
        ServiceStartReceiver receiver = new ServiceStartReceiver(callback);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.xiaomi.dist.intent.action.APP_HANDOFF_ON");
        context.registerReceiver(receiver, filter);
    }
}
