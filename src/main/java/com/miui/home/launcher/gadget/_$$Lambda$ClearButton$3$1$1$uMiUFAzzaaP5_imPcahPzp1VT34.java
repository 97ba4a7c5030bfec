package com.miui.home.launcher.gadget;

import java.util.function.Consumer;

/**
 * Consumer that passes the int fixed at construction, together with each Integer it receives, to
 * the captured ClearButton$SweepEndListener.
 */
public final class _$$Lambda$ClearButton$3$1$1$uMiUFAzzaaP5_imPcahPzp1VT34 implements Consumer {
    private final ClearButton$SweepEndListener f$0;
    private final int f$1;

    public _$$Lambda$ClearButton$3$1$1$uMiUFAzzaaP5_imPcahPzp1VT34(ClearButton$SweepEndListener clearButton$3$1$1, int i) {
        this.f$0 = clearButton$3$1$1;
        this.f$1 = i;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0._lambda$onAnimationEnd$1$ClearButton$3$1$1(this.f$1, (Integer) obj);
    }
}
