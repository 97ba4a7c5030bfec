/*
 * Holds the gesture type and both flags fixed at construction, so the call can run later once the
 * runnable is posted.
 */
package com.miui.home.recents;

public final class RecentsAnimationListenerImpl$FinishSoscControllerRunnable implements Runnable {
    private final RecentsAnimationListenerImpl listener;
    private final int gestureType;
    private final boolean toRecents;
    private final boolean sendUserLeaveHint;

    public RecentsAnimationListenerImpl$FinishSoscControllerRunnable(RecentsAnimationListenerImpl listener, int gestureType, boolean toRecents, boolean sendUserLeaveHint) {
        this.listener = listener;
        this.gestureType = gestureType;
        this.toRecents = toRecents;
        this.sendUserLeaveHint = sendUserLeaveHint;
    }

    @Override
    public final void run() {
        // Passes all three values unchanged to the listener's finishSoscControllerOnMainThread.
        this.listener.finishSoscControllerOnMainThread(this.gestureType, this.toRecents, this.sendUserLeaveHint);
    }
}
