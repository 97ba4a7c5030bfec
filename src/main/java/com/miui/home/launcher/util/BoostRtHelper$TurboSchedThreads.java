/*
 * Makes a single turbo-scheduling request for the main thread and render thread ids.
 * boostMainThreadAndRenderThread posts it to the background thread.
 */
package com.miui.home.launcher.util;

import com.miui.launcher.utils.BoostHelper;

class BoostRtHelper$TurboSchedThreads implements Runnable {
    final BoostRtHelper boostRtHelper;
    final int[] threadIds;

    BoostRtHelper$TurboSchedThreads(BoostRtHelper boostRtHelper, int[] threadIds) {
        this.boostRtHelper = boostRtHelper;
        this.threadIds = threadIds;
    }

    @Override
    public void run() {
        // Asks for a 2000 ms boost for every id in the array.
        BoostHelper.getInstance().setTurboSchedActionWithPriority(this.threadIds, 2000);
    }
}
