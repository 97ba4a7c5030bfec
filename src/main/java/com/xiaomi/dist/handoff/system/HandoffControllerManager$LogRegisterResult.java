/*
 * A BiConsumer over a registration outcome, taking a result and a throwable and handing both to
 * the manager's logRegisterResult.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.common.ResultDescriptor;

import java.util.function.BiConsumer;

public final class HandoffControllerManager$LogRegisterResult implements BiConsumer {
    private final HandoffControllerManager manager;

    public HandoffControllerManager$LogRegisterResult(HandoffControllerManager handoffControllerManager) {
        this.manager = handoffControllerManager;
    }

    @Override
    public final void accept(Object result, Object throwable) {
        // The arguments are raw Objects, so wrong types fail here with ClassCastException, while
        // nulls pass through the casts unchanged.
        this.manager.logRegisterResult((ResultDescriptor) result, (Throwable) throwable);
    }
}
