package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

/**
 * Hears the request to reorganize the home screen's icons: on the main thread's next turn the
 * screen shown closes its gaps (Workspace.arrangeCurrentScreen), when the launcher is up.
 */
public class IconReorganizeMonitor extends BroadcastReceiver {
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(Context context, Intent intent) {
        mHandler.post(new IconReorganizeMonitorRunnable(this, context));
    }

    public void arrangeLauncherCurrentScreen(Context context) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null && launcher.getWorkspace() != null) {
            launcher.getWorkspace().arrangeCurrentScreen();
        }
    }
}
