package com.miui.home.recents;

/**
 * Runnable that runs the onAnimationEnd body of AppToRecentsAnimatorListenerAdapter on the
 * captured adapter, so it can run after the callback returns.
 */
public final class _$$Lambda$NavStubView$AppToRecentsAnimatorListenerAdapter$0YK4iuHY3a_evoFjyrSnB__edQk implements Runnable {
    private final AppToRecentsAnimatorListenerAdapter f$0;

    public _$$Lambda$NavStubView$AppToRecentsAnimatorListenerAdapter$0YK4iuHY3a_evoFjyrSnB__edQk(AppToRecentsAnimatorListenerAdapter appToRecentsAnimatorListenerAdapter) {
        this.f$0 = appToRecentsAnimatorListenerAdapter;
    }

    @Override
    public final void run() {
        this.f$0.finishRecentsEnterOnMainThread();
    }
}
