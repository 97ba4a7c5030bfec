package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

/**
 * Exception handler tied to one HandoffController, so failures during async binding reach that
 * instance.
 */
public final class _$$Lambda$HandoffController$SZXPE6O1D_m7sZB9dkPQb8YyII0 implements ExecutorHelper$ExceptionHandler {
    private final HandoffController f$0;

    public _$$Lambda$HandoffController$SZXPE6O1D_m7sZB9dkPQb8YyII0(HandoffController handoffController) {
        this.f$0 = handoffController;
    }

    @Override
    public final void handleException(Throwable throwable) {
        this.f$0._lambda$bindHandoffServiceAsync$19$HandoffController(throwable);
    }
}
