package com.miui.home.recents;

import android.app.IMiuiActivityObserver;
import android.content.Intent;

import java.util.List;

/**
 * The observer ActivityObserverLauncherImpl registers with the system: a resumed activity becomes
 * the top one, and the callbacks hear of it on the main thread.
 */
class ActivityObserverLauncherImpl$TopActivityObserver extends IMiuiActivityObserver.Stub {
    final ActivityObserverLauncherImpl this$0;

    ActivityObserverLauncherImpl$TopActivityObserver(ActivityObserverLauncherImpl impl) {
        this.this$0 = impl;
    }

    @Override
    public void activityResumed(Intent intent) {
        ActivityObserverLauncherImpl.setTopActivityOf(this.this$0, intent != null ? intent.getComponent() : null);
        ActivityObserverLauncherImpl.mainHandlerOf(this.this$0).post(() -> {
            List<ActivityObserverLauncher$ActivityObserverCallback> callbacks = ActivityObserverLauncherImpl.callbacksOf(this.this$0);
            synchronized (callbacks) {
                for (ActivityObserverLauncher$ActivityObserverCallback callback : callbacks) {
                    callback.activityResumed(intent);
                }
            }
        });
    }
}
