package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

/**
 * Stateless exception handler. A single shared INSTANCE serves every use.
 */
public final class _$$Lambda$HandoffController$H75McsY_GjM7EGKA5tDmYOQk83s implements ExecutorHelper$ExceptionHandler {
    public static final _$$Lambda$HandoffController$H75McsY_GjM7EGKA5tDmYOQk83s INSTANCE = new _$$Lambda$HandoffController$H75McsY_GjM7EGKA5tDmYOQk83s();

    private _$$Lambda$HandoffController$H75McsY_GjM7EGKA5tDmYOQk83s() {
    }

    @Override
    public final void handleException(Throwable throwable) {
        // Forwards the failure to HandoffController's static handler for unregistering a session
        // listener.
        HandoffController._lambda$unregisterLocalHandoffSessionListener$6(throwable);
    }
}
