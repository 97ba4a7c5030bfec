/*
 * Points a remote shortcut at a local icon URI and reloads its icon asynchronously, handing the
 * result to the stored consumer.
 */
package com.miui.home.launcher.commercial;

import android.net.Uri;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.RemoteShortcutInfo;

import java.util.function.Consumer;

class CommercialCommonsShortcutIconRunnable implements Runnable {

    final RemoteShortcutInfo info;
    final Uri uri;
    final Consumer consumer;


    CommercialCommonsShortcutIconRunnable(
            RemoteShortcutInfo info, Uri uri, Consumer consumer) {
        this.info = info;
        this.uri = uri;
        this.consumer = consumer;
    }

    @Override
    public void run() {
        info.setLocalIconUri(uri);
        // Because the drawable is cleared first, getIconAsync always receives null as the current
        // drawable.
        info.setIconDrawable(null);
        // With no launcher, the reload is skipped, so the new URI stays set and the drawable stays
        // cleared.
        if (Application.getLauncher() != null) {
            info.getIconAsync(Application.getInstance(), Application.getLauncherApplication().getIconCache(), info.getIconDrawable(), consumer);
        }
    }
}
