package com.miui.home.launcher.util;

import com.miui.launcher.utils.BoostHelper;

/**
 * Holds the thread id array by reference, not a copy, until run.
 */
class BoostRtHelper$TurboSchedThreads implements Runnable {
    final BoostRtHelper this$0;
    final int[] val$threadIds;

    BoostRtHelper$TurboSchedThreads(BoostRtHelper boostRtHelper, int[] threadIds) {
        this.this$0 = boostRtHelper;
        this.val$threadIds = threadIds;
    }

    @Override
    public void run() {
        // Requests turbo scheduling for those threads with the value 2000.
        BoostHelper.getInstance().setTurboSchedActionWithPriority(this.val$threadIds, 2000);
    }
}
