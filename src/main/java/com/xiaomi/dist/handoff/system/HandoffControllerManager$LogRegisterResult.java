package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.common.ResultDescriptor;

import java.util.function.BiConsumer;

/**
 * Raw BiConsumer used to finish a listener registration. The first argument is the
 * ResultDescriptor and the second the Throwable.
 */
public final class _$$Lambda$HandoffControllerManager$heQTqbX6PV4EUFeGM6GWDHl_UCA implements BiConsumer {
    private final HandoffControllerManager f$0;

    public _$$Lambda$HandoffControllerManager$heQTqbX6PV4EUFeGM6GWDHl_UCA(HandoffControllerManager handoffControllerManager) {
        this.f$0 = handoffControllerManager;
    }

    @Override
    public final void accept(Object result, Object throwable) {
        // Both values are cast without checks, so the caller must pass them in this order.
        this.f$0._lambda$registerLocalHandoffSessionListener$2$HandoffControllerManager((ResultDescriptor) result, (Throwable) throwable);
    }
}
