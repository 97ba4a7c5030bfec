/*
 * A stateless exception handler that passes each Throwable it receives to
 * HandoffController.logUnregisterFailure.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

public final class HandoffController$LogUnregisterFailure implements ExecutorHelper$ExceptionHandler {
    /**
     * There are no fields, so one shared handler serves every use, and the private constructor
     * keeps it the only instance.
     */
    public static final HandoffController$LogUnregisterFailure INSTANCE = new HandoffController$LogUnregisterFailure();

    private HandoffController$LogUnregisterFailure() {
    }

    @Override
    public final void handleException(Throwable throwable) {
        HandoffController.logUnregisterFailure(throwable);
    }
}
