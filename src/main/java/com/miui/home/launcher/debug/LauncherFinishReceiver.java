package com.miui.home.launcher.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;

/**
 * A debugging aid that lets a developer finish the running Launcher with a broadcast. It listens
 * only while USB debugging is on: it registers itself when debugging is (or gets) switched on and
 * unregisters when it is switched off or the listener is cancelled.
 */
public class LauncherFinishReceiver extends BroadcastReceiver implements OnUsbSwitchListener {
    private static final String TAG = "LauncherFinishReceiver";
    private static final String ACTION_FINISH_LAUNCHER = "com.miui.home.action.FINISH_LAUNCHER";

    private boolean mRegistered;

    public LauncherFinishReceiver(boolean isUsbTurnedOn, Context context) {
        if (isUsbTurnedOn) {
            register(context);
        }
    }

    private void register(Context context) {
        if (!mRegistered) {
            context.registerReceiver(this, new IntentFilter(ACTION_FINISH_LAUNCHER));
            mRegistered = true;
        }
    }

    private void unregister(Context context) {
        if (mRegistered) {
            context.unregisterReceiver(this);
            mRegistered = false;
        }
    }

    @Override
    public void onUsbSwitchOn(Context context) {
        register(context);
    }

    @Override
    public void onUsbSwitchOff(Context context) {
        unregister(context);
    }

    @Override
    public void onCancelListener(Context context) {
        unregister(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Launcher launcher = Application.getLauncher();
        Log.d(TAG, "finish launcher: " + launcher);
        if (launcher != null) {
            launcher.finish();
        }
    }
}
