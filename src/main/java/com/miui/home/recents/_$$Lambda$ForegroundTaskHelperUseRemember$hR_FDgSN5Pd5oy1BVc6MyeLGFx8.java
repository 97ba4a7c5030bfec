package com.miui.home.recents;

import android.content.ComponentName;

import com.android.systemui.shared.recents.model.Task;

import java.util.function.Predicate;

import miui.app.MiuiFreeFormManager.MiuiFreeFormStackInfo;

/**
 * Predicate over MiuiFreeFormStackInfo entries that tests each one against the ComponentName and
 * TaskKey captured at construction.
 */
public final class _$$Lambda$ForegroundTaskHelperUseRemember$hR_FDgSN5Pd5oy1BVc6MyeLGFx8 implements Predicate {
    private final ComponentName f$0;
    private final Task.TaskKey f$1;

    public _$$Lambda$ForegroundTaskHelperUseRemember$hR_FDgSN5Pd5oy1BVc6MyeLGFx8(ComponentName componentName, Task.TaskKey taskKey) {
        this.f$0 = componentName;
        this.f$1 = taskKey;
    }

    @Override
    public final boolean test(Object obj) {
        // An argument of any other type throws ClassCastException instead of returning false.
        return ForegroundTaskHelperUseRemember.isSamePackageAndUser(this.f$0, this.f$1, (MiuiFreeFormStackInfo) obj);
    }
}
