package com.miui.home.launcher.gadget;

import java.util.function.Function;

/**
 * Function that passes each Void input to the captured ClearButton$SweepEndListener and returns its result.
 */
public final class _$$Lambda$ClearButton$3$1$1$LdfMT65YMfIFyR4Nos97BwfWPJI implements Function {
    private final ClearButton$SweepEndListener f$0;

    public _$$Lambda$ClearButton$3$1$1$LdfMT65YMfIFyR4Nos97BwfWPJI(ClearButton$SweepEndListener clearButton$3$1$1) {
        this.f$0 = clearButton$3$1$1;
    }

    @Override
    public final Object apply(Object obj) {
        // Any input other than null or a Void fails the cast with ClassCastException.
        return this.f$0._lambda$onAnimationEnd$0$ClearButton$3$1$1((Void) obj);
    }
}
