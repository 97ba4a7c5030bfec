package com.miui.home.launcher.allapps;

import io.reactivex.functions.Consumer;

import java.util.TreeSet;

/**
 * Field numbering differs from constructor order: f$2 holds the int and f$1 holds the flag. Both
 * are passed, with the emitted TreeSet, to the updateAppsColorInfo handler.
 */
public final class _$$Lambda$BaseAllAppsContainerView$zy8Rl1j7Zi3prPThu_BI5yIrYm0 implements Consumer {
    private final BaseAllAppsContainerView f$0;
    private final boolean f$1;
    private final int f$2;

    public _$$Lambda$BaseAllAppsContainerView$zy8Rl1j7Zi3prPThu_BI5yIrYm0(BaseAllAppsContainerView baseAllAppsContainerView, int i, boolean enabled) {
        this.f$0 = baseAllAppsContainerView;
        this.f$2 = i;
        this.f$1 = enabled;
    }

    public final void accept(Object obj) {
        this.f$0._lambda$updateAppsColorInfo$2$BaseAllAppsContainerView(this.f$2, this.f$1, (TreeSet) obj);
    }
}
