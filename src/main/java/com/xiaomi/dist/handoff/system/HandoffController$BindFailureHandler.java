/*
 * Adapts an executor exception callback to the controller: each Throwable passed to
 * handleException is forwarded unchanged to the stored HandoffController's onBindFailed.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

public final class HandoffController$BindFailureHandler implements ExecutorHelper$ExceptionHandler {
    private final HandoffController controller;

    public HandoffController$BindFailureHandler(HandoffController handoffController) {
        this.controller = handoffController;
    }

    @Override
    public final void handleException(Throwable throwable) {
        this.controller.onBindFailed(throwable);
    }
}
