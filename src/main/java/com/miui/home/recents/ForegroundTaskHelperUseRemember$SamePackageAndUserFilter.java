/*
 * A Predicate over freeform stack entries that asks
 * ForegroundTaskHelperUseRemember.isSamePackageAndUser whether each one matches the component and
 * task key fixed at construction.
 */
package com.miui.home.recents;

import android.content.ComponentName;

import com.android.systemui.shared.recents.model.Task;

import java.util.function.Predicate;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

public final class ForegroundTaskHelperUseRemember$SamePackageAndUserFilter implements Predicate {
    private final ComponentName componentName;
    private final Task.TaskKey taskKey;

    public ForegroundTaskHelperUseRemember$SamePackageAndUserFilter(ComponentName componentName, Task.TaskKey taskKey) {
        this.componentName = componentName;
        this.taskKey = taskKey;
    }

    @Override
    public final boolean test(Object obj) {
        // Anything other than a MiuiFreeFormStackInfo makes the cast throw ClassCastException
        // rather than test false.
        return ForegroundTaskHelperUseRemember.isSamePackageAndUser(this.componentName, this.taskKey, (MiuiFreeFormStackInfo) obj);
    }
}
