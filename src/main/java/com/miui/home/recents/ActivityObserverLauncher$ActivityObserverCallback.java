package com.miui.home.recents;

import android.content.Intent;

/**
 * Told, on the main thread, of each activity the system resumes (its intent).
 */
public interface ActivityObserverLauncher$ActivityObserverCallback {
    void activityResumed(Intent intent);
}
