/*
 * Runnable that, when run, calls showRunningTaskAndEnterRecents on the adapter it was built with,
 * so that step can be posted for later instead of run inline.
 */
package com.miui.home.recents;

public final class NavStubView$HalfAppToRecentsInHalfSplitAnimatorListenerAdapter$EnterRecentsRunnable implements Runnable {
    private final HalfAppToRecentsInHalfSplitAnimatorListenerAdapter adapter;

    public NavStubView$HalfAppToRecentsInHalfSplitAnimatorListenerAdapter$EnterRecentsRunnable(HalfAppToRecentsInHalfSplitAnimatorListenerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.showRunningTaskAndEnterRecents();
    }
}
