package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.handoff.IHandoffControlService;
import com.xiaomi.dist.utils.ExecutorHelper$TaskHolder;

/**
 * Task body run with the bound service, which arrives as Object and is cast here.
 */
public final class _$$Lambda$HandoffController$IctJhspynuU3Gy6R8VaBuAkpsbg implements ExecutorHelper$TaskHolder {
    private final HandoffController f$0;

    public _$$Lambda$HandoffController$IctJhspynuU3Gy6R8VaBuAkpsbg(HandoffController handoffController) {
        this.f$0 = handoffController;
    }

    @Override
    public final void onRun(Object service) {
        // A service that is not an IHandoffControlService fails here with ClassCastException.
        this.f$0._lambda$restoreState$21$HandoffController((IHandoffControlService) service);
    }
}
