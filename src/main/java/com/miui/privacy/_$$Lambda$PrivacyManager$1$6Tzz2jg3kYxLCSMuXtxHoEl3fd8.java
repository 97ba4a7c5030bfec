package com.miui.privacy;

import io.reactivex.functions.Consumer;

/**
 * The report failed: PrivacyManager$1._lambda$onSucceed$1 logs it.
 */
public final class _$$Lambda$PrivacyManager$1$6Tzz2jg3kYxLCSMuXtxHoEl3fd8 implements Consumer<Throwable> {
    public static final _$$Lambda$PrivacyManager$1$6Tzz2jg3kYxLCSMuXtxHoEl3fd8 INSTANCE = new _$$Lambda$PrivacyManager$1$6Tzz2jg3kYxLCSMuXtxHoEl3fd8();

    private _$$Lambda$PrivacyManager$1$6Tzz2jg3kYxLCSMuXtxHoEl3fd8() {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        PrivacyManager$1._lambda$onSucceed$1(throwable);
    }
}
