/*
 * Runnable that holds a manager, a context and a raw HashSet, and when run calls the manager's
 * loadAppCategoryListInBackground with them, so the load can be started later.
 */
package com.miui.home.launcher.common;

import android.content.Context;

import java.util.HashSet;

public final class AppCategoryInitTask implements Runnable {
    private final AppCategoryManager manager;
    private final Context context;
    /**
     * The caller's set itself is kept, not a copy, so changes made before run executes reach the
     * load.
     */
    private final HashSet set;

    public AppCategoryInitTask(AppCategoryManager manager, Context context, HashSet hashSet) {
        this.manager = manager;
        this.context = context;
        this.set = hashSet;
    }

    @Override
    public final void run() {
        manager.loadAppCategoryListInBackground(context, set);
    }
}
