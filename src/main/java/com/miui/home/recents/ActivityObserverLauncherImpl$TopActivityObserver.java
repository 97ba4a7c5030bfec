package com.miui.home.recents;

import android.app.IMiuiActivityObserver;
import android.content.Intent;

import java.util.List;

/**
 * The observer ActivityObserverLauncherImpl registers with the system: a resumed activity becomes
 * the top one, and the callbacks hear of it on the main thread.
 */
class ActivityObserverLauncherImpl$TopActivityObserver extends IMiuiActivityObserver.Stub {
    final ActivityObserverLauncherImpl impl;

    ActivityObserverLauncherImpl$TopActivityObserver(ActivityObserverLauncherImpl impl) {
        this.impl = impl;
    }

    @Override
    public void activityResumed(Intent intent) {
        ActivityObserverLauncherImpl.setTopActivityOf(this.impl, intent != null ? intent.getComponent() : null);
        ActivityObserverLauncherImpl.mainHandlerOf(this.impl).post(() -> {
            List<ActivityObserverLauncher$ActivityObserverCallback> callbacks = ActivityObserverLauncherImpl.callbacksOf(this.impl);
            synchronized (callbacks) {
                for (ActivityObserverLauncher$ActivityObserverCallback callback : callbacks) {
                    callback.activityResumed(intent);
                }
            }
        });
    }
}
