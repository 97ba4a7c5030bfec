/*
 * Adapts PackageRemovedTask.isWidgetOfRemovedPackage to a raw Predicate, with the user fixed at
 * construction.
 */
package com.miui.home.launcher.model;

import android.os.UserHandle;

import com.miui.home.launcher.LauncherAppWidgetInfo;

import java.util.function.Predicate;

public final class PackageRemovedTaskPredicate implements Predicate {
    private final PackageRemovedTask task;
    private final UserHandle handle;

    public PackageRemovedTaskPredicate(PackageRemovedTask packageRemovedTask, UserHandle userHandle) {
        task = packageRemovedTask;
        handle = userHandle;
    }

    @Override
    public final boolean test(Object obj) {
        // Casts without checking, so any element that is not a LauncherAppWidgetInfo throws
        // ClassCastException.
        return task.isWidgetOfRemovedPackage(handle, (LauncherAppWidgetInfo) obj);
    }
}
