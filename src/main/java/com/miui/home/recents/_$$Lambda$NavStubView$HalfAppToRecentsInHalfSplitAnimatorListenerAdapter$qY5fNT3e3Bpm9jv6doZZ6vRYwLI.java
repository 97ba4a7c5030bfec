package com.miui.home.recents;

/**
 * Runnable that runs the onAnimationEnd body of HalfAppToRecentsInHalfSplitAnimatorListenerAdapter
 * on the captured adapter, so it can run after the callback returns.
 */
public final class _$$Lambda$NavStubView$HalfAppToRecentsInHalfSplitAnimatorListenerAdapter$qY5fNT3e3Bpm9jv6doZZ6vRYwLI implements Runnable {
    private final HalfAppToRecentsInHalfSplitAnimatorListenerAdapter f$0;

    public _$$Lambda$NavStubView$HalfAppToRecentsInHalfSplitAnimatorListenerAdapter$qY5fNT3e3Bpm9jv6doZZ6vRYwLI(HalfAppToRecentsInHalfSplitAnimatorListenerAdapter halfAppToRecentsInHalfSplitAnimatorListenerAdapter) {
        this.f$0 = halfAppToRecentsInHalfSplitAnimatorListenerAdapter;
    }

    @Override
    public final void run() {
        this.f$0.showRunningTaskAndEnterRecents();
    }
}
