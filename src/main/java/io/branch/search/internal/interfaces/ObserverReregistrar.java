/*
 * Re-attaches the shared lifecycle observer to the process-wide lifecycle as a runnable task,
 * holding LocalInterface's lock so the removal and the re-adding happen as one step.
 */
package io.branch.search.internal.interfaces;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Removes the lifecycle observer from the process lifecycle and adds it again.
 */

public class ObserverReregistrar implements Runnable {

    public final LocalInterface localInterface;

    public ObserverReregistrar(LocalInterface interfaze) {
        localInterface = interfaze;
    }

    @Override public void run() {
        // Other code that synchronizes on this lock cannot run between the removal and the
        // re-adding.
        synchronized (LocalInterface.getLock()) {
            ProcessLifecycleOwner.get().getLifecycle()
                    .removeObserver(LocalInterface.getLifecycleObserver(localInterface));
            // Adding an observer to a lifecycle replays the events that bring it up to the current
            // state, so the observer sees those callbacks again.
            ProcessLifecycleOwner.get().getLifecycle()
                    .addObserver(LocalInterface.getLifecycleObserver(localInterface));
        }
    }
}
