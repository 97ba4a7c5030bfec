package com.miui.home.recents;

import com.miui.home.recents.views.TaskView;

/**
 * Only the TaskView is captured. The static handler keeps no NavStubView instance alive.
 */
public final class _$$Lambda$NavStubView$l4aurw3_FwHb1H5Rl3n_18ThxVM implements Runnable {
    private final TaskView f$0;

    public _$$Lambda$NavStubView$l4aurw3_FwHb1H5Rl3n_18ThxVM(TaskView taskView) {
        this.f$0 = taskView;
    }

    @Override
    public final void run() {
        NavStubView.resetTaskViewLayout(this.f$0);
    }
}
