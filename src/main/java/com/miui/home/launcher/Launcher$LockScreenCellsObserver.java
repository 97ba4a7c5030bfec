/*
 * On a change of the watched setting, refreshes the screen-cells lock state off the main thread,
 * then reports the refreshed state to the launcher through onScreenCellsLockRefreshed.
 */
package com.miui.home.launcher;

import android.database.ContentObserver;
import android.os.Handler;

import com.miui.home.launcher.common.Utilities;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

class Launcher$LockScreenCellsObserver extends ContentObserver {
    final Launcher outer;

    Launcher$LockScreenCellsObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        // The refresh runs as a parallel task that returns null; the LauncherObserverConsumer
        // built from this observer receives its completion.
        AsyncTaskExecutorHelper.execParallel(o -> {
            Utilities.refreshScreenCellsLocked(this.outer.getApplicationContext());
            return null;
        }, new LauncherObserverConsumer(this), null);
    }

    /** The refreshed lock state reaches the launcher (on the main thread). */
    public void onScreenCellsLockRefreshed(Object o) {
        this.outer.onScreenCellLocked(Utilities.isScreenCellsLocked());
    }
}
