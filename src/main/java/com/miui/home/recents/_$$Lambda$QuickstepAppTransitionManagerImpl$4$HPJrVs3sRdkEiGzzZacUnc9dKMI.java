package com.miui.home.recents;

import com.miui.home.launcher.Launcher;
import com.miui.home.recents.views.RecentsView;
import com.miui.home.recents.views.TaskView;

public final class _$$Lambda$QuickstepAppTransitionManagerImpl$4$HPJrVs3sRdkEiGzzZacUnc9dKMI implements Runnable {
    private final TaskView f$0;
    private final Launcher f$1;
    private final boolean f$2;
    private final int f$3;
    private final boolean f$4;
    private final int f$5;
    private final RecentsView f$6;

    /**
     * Seven values are passed to the static handler in constructor order. The paired booleans and
     * ints share types, so a misordered call site still type-checks.
     */
    public _$$Lambda$QuickstepAppTransitionManagerImpl$4$HPJrVs3sRdkEiGzzZacUnc9dKMI(TaskView taskView, Launcher launcher, boolean z, int i, boolean z2, int i2, RecentsView recentsView) {
        this.f$0 = taskView;
        this.f$1 = launcher;
        this.f$2 = z;
        this.f$3 = i;
        this.f$4 = z2;
        this.f$5 = i2;
        this.f$6 = recentsView;
    }

    @Override
    public final void run() {
        QuickstepAppTransitionManagerImpl$TaskWindowAnimEndListener.restoreVisibility(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6);
    }
}
