package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.utils.ExecutorHelper$TaskHolder;

/**
 * Task body run with the bound service. It passes the service, cast to IHandoffControlService, to
 * HandoffController.
 */
public final class _$$Lambda$HandoffController$c_iUsQeYBbvG2jcoGLpVKFX_pSQ implements ExecutorHelper$TaskHolder {
    private final HandoffController f$0;

    public _$$Lambda$HandoffController$c_iUsQeYBbvG2jcoGLpVKFX_pSQ(HandoffController handoffController) {
        this.f$0 = handoffController;
    }

    @Override
    public final void onRun(Object service) {
        // The cast fails if the service is of any other type.
        this.f$0._lambda$unregisterLocalHandoffSessionListener$5$HandoffController((IHandoffControlService) service);
    }
}
