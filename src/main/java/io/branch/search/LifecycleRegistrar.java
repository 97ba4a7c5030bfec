package io.branch.search;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Re-registers the analytics observer with the process lifecycle, removing any
 * earlier registration first.
 */
public class LifecycleRegistrar implements Runnable {
    public final BranchAnalytics analytics;

    public LifecycleRegistrar(BranchAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void run() {
        // Removing before adding keeps the analytics observer registered at most once, however
        // often this runs.
        synchronized(BranchAnalytics.getLock()) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(analytics);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(analytics);
        }
    }
}
