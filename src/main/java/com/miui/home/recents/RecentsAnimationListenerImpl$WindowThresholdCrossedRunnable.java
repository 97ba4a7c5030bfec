/*
 * Carries one crossed flag from setWindowThresholdCrossed to the UI helper executor, where run
 * applies it, so the stored flag and the hiding of the keyboard change on that thread.
 */
package com.miui.home.recents;

public final class RecentsAnimationListenerImpl$WindowThresholdCrossedRunnable implements Runnable {
    private final RecentsAnimationListenerImpl listener;
    private final boolean crossed;

    public RecentsAnimationListenerImpl$WindowThresholdCrossedRunnable(RecentsAnimationListenerImpl listener, boolean crossed) {
        this.listener = listener;
        this.crossed = crossed;
    }

    @Override
    public final void run() {
        this.listener.applyWindowThresholdCrossed(this.crossed);
    }
}
