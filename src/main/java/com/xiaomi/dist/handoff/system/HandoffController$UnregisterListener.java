/*
 * A task body for the executor helper: when run with a service object, it asks the stored
 * controller to unregister its listener from that service.
 */
package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.utils.ExecutorHelper$TaskHolder;

public final class HandoffController$UnregisterListener implements ExecutorHelper$TaskHolder {
    private final HandoffController controller;

    public HandoffController$UnregisterListener(HandoffController handoffController) {
        this.controller = handoffController;
    }

    @Override
    public final void onRun(Object service) {
        // An argument that is not an IHandoffControlService makes this cast throw
        // ClassCastException.
        this.controller.unregisterListener((IHandoffControlService) service);
    }
}
