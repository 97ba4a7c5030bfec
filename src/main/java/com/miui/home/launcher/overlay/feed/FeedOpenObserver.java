/*
 * Watches a content URI on the main looper and, on every change, rebuilds the client options for
 * the launcher's current mode and hands them to the feed client.
 */
package com.miui.home.launcher.overlay.feed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

class FeedOpenObserver extends ContentObserver {
    final FeedLauncherCallbacks callbacks;

    public FeedOpenObserver(FeedLauncherCallbacks launcherCallbacks) {
        super(new Handler(Looper.getMainLooper()));
        callbacks = launcherCallbacks;
    }

    @Override
    public void onChange(boolean selfChange) {
        // With no client yet, the change is dropped.
        if (callbacks.mLauncherClient != null) {
            callbacks.mLauncherClient.setClientOptions(FeedLauncherCallbacks.getClientOptions(callbacks, callbacks.mLauncher.getLauncherMode()));
        }
    }
}
