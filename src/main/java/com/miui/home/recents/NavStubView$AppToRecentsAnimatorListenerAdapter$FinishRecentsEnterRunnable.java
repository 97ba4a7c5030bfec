/*
 * Carries the adapter so that its finishRecentsEnterOnMainThread step can be queued as a Runnable;
 * running it calls that method once and does nothing else.
 */
package com.miui.home.recents;

public final class NavStubView$AppToRecentsAnimatorListenerAdapter$FinishRecentsEnterRunnable implements Runnable {
    private final AppToRecentsAnimatorListenerAdapter adapter;

    public NavStubView$AppToRecentsAnimatorListenerAdapter$FinishRecentsEnterRunnable(AppToRecentsAnimatorListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.finishRecentsEnterOnMainThread();
    }
}
