package com.miui.home.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The Launcher's receiver of system broadcasts (unlock, screen off, lock wallpaper requests,
 * region, time zone and shortcut changes...). It hands each intent to a Launcher$SystemBroadcastReceiver$HandleBroadcast, which acts
 * on it on the Launcher's main thread.
 */
class Launcher$SystemBroadcastReceiver extends BroadcastReceiver {
    final Launcher launcher;

    Launcher$SystemBroadcastReceiver(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Intent tmpIntent = intent;
        this.launcher.runOnUiThread(new Launcher$SystemBroadcastReceiver$HandleBroadcast(this, tmpIntent, context));
    }
}
