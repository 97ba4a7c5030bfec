package com.miui.home.recents;

/**
 * Runnable that runs the onChange body of BaseRecentsImpl$HideGestureLineObserver on the captured instance whenever it
 * is run.
 */
public final class BaseRecentsImpl$HideGestureLineObserver$ApplyRunnable implements Runnable {
    private final BaseRecentsImpl$HideGestureLineObserver observer;

    public BaseRecentsImpl$HideGestureLineObserver$ApplyRunnable(BaseRecentsImpl$HideGestureLineObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void run() {
        this.observer.applyHideGestureLine();
    }
}
