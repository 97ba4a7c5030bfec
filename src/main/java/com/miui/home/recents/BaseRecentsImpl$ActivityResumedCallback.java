package com.miui.home.recents;

import android.content.Intent;
import android.util.Log;

class BaseRecentsImpl$ActivityResumedCallback implements ActivityObserverLauncher$ActivityObserverCallback {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$ActivityResumedCallback(BaseRecentsImpl baseRecentsImpl) {
        this.impl = baseRecentsImpl;
    }

    public void activityResumed(Intent intent) {
        // Skips null intents, intents without a component, and intents for which isSameAsLastResumedOf
        // returns true; only the class name is passed on.
        if (intent != null && intent.getComponent() != null && !BaseRecentsImpl.isSameAsLastResumedOf(this.impl, intent)) {
            String className = intent.getComponent().getClassName();
            Log.d("RecentsImpl", "mActivityStateObserver " + className);
            this.impl.onResumed(className);
        }
    }
}
