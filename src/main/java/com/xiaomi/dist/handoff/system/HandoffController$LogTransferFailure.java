/*
 * A stateless exception handler that passes each Throwable it receives to
 * HandoffController.logTransferFailure.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

public final class HandoffController$LogTransferFailure implements ExecutorHelper$ExceptionHandler {
    /**
     * There are no fields, so one shared handler serves every use, and the private constructor
     * keeps it the only instance.
     */
    public static final HandoffController$LogTransferFailure INSTANCE = new HandoffController$LogTransferFailure();

    private HandoffController$LogTransferFailure() {
    }

    @Override
    public final void handleException(Throwable throwable) {
        HandoffController.logTransferFailure(throwable);
    }
}
