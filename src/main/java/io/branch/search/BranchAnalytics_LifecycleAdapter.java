/*
 * Routes process lifecycle events to BranchAnalytics: ON_START calls onMoveToForeground and
 * ON_STOP calls onMoveToBackground, while every other event does nothing.
 */
package io.branch.search;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Generated class that is responsible for hooking to ProcessLifecycleOwner
 * to run code when our client app moves in/out of foreground
 */
public class BranchAnalytics_LifecycleAdapter implements GeneratedAdapter {

    public final BranchAnalytics analytics;

    public BranchAnalytics_LifecycleAdapter(BranchAnalytics analytics) {
        this.analytics = analytics;
    }

    @Override
    public void callMethods(
            final LifecycleOwner owner,
            final Lifecycle.Event event,
            final boolean onAny,
            MethodCallsLogger logger
    ) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once because no handler here listens for ON_ANY.
        if (onAny) {
            return;
        }

        if (event == Lifecycle.Event.ON_START) {
            // With a MethodCallsLogger present, approveCall lets it refuse a repeat of the same
            // call; with no logger, each matching event calls through.
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                analytics.onMoveToForeground();
            }
            return;
        }

        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onMoveToBackground", 1)) {
                analytics.onMoveToBackground();
            }
        }
    }
}
