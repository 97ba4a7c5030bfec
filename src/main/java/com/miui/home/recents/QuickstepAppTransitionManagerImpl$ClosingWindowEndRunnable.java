/*
 * Ends the icon's hidden phase of a window closing into it: startClosingWindowAnimators calls
 * onEnterHomeAnimStart, then posts this runnable durationMs later on the main handler.
 */
package com.miui.home.recents;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;

public final class QuickstepAppTransitionManagerImpl$ClosingWindowEndRunnable implements Runnable {
    private final QuickstepAppTransitionManagerImpl manager;
    private final LaunchAppAndBackHomeAnimTarget target;

    public QuickstepAppTransitionManagerImpl$ClosingWindowEndRunnable(QuickstepAppTransitionManagerImpl manager, LaunchAppAndBackHomeAnimTarget target) {
        this.manager = manager;
        this.target = target;
    }

    @Override
    public final void run() {
        // Sets the icon's alpha back to 1 and calls onEnterHomeAnimFinish, pairing the earlier
        // start call.
        this.manager.showIconAndFinishEnterHome(this.target);
    }
}
