/*
 * A Runnable that, when run, passes its stored BoomByFolmeAnimator to
 * BoomByFolmeAnimator$BaseBoomTransitionListener.lambda$onBegin$0.
 */
package com.miui.home.launcher.uninstall;

public final class BaseBoomTransitionBeginRunnable implements Runnable {
    private final BoomByFolmeAnimator boomAnimator;

    public BaseBoomTransitionBeginRunnable(BoomByFolmeAnimator boomByFolmeAnimator) {
        this.boomAnimator = boomByFolmeAnimator;
    }

    public void run() {
        BoomByFolmeAnimator$BaseBoomTransitionListener.lambda$onBegin$0(this.boomAnimator);
    }
}
