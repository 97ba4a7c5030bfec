package com.xiaomi.dist.handoff.system;

import com.xiaomi.dist.utils.ExecutorHelper$ExceptionHandler;

/**
 * Stateless exception handler for starting a transfer to local, shared through INSTANCE.
 */
public final class _$$Lambda$HandoffController$fFtWIIpoWGdBXNdwYR3NftgX7Q8 implements ExecutorHelper$ExceptionHandler {
    public static final _$$Lambda$HandoffController$fFtWIIpoWGdBXNdwYR3NftgX7Q8 INSTANCE = new _$$Lambda$HandoffController$fFtWIIpoWGdBXNdwYR3NftgX7Q8();

    private _$$Lambda$HandoffController$fFtWIIpoWGdBXNdwYR3NftgX7Q8() {
    }

    @Override
    public final void handleException(Throwable throwable) {
        HandoffController._lambda$startTransferSessionToLocal$8(throwable);
    }
}
