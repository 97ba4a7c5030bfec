package com.miui.home.smallwindow;

import java.util.concurrent.Callable;

import miui.app.MiuiFreeFormManager;

/**
 * The user the small window's app runs for: the open small window of that package; -10000 when
 * none is open for it.
 */
class SmallWindowStateHelperUseSettings$SmallWindowUserIdQuery implements Callable<Integer> {
    final SmallWindowStateHelperUseSettings helper;

    SmallWindowStateHelperUseSettings$SmallWindowUserIdQuery(SmallWindowStateHelperUseSettings helper) {
        this.helper = helper;
    }

    @Override
    public Integer call() {
        String packageName = SmallWindowStateHelperUseSettings.getSmallWindowPackageName(this.helper);
        for (MiuiFreeFormManager.MiuiFreeFormStackInfo info : this.helper.getAllSmallWindows()) {
            if (packageName != null && packageName.equals(info.packageName)) {
                return info.userId;
            }
        }
        return -10000;
    }
}
