package com.miui.home.recents;

import com.miui.home.recents.views.FloatingIconView;

/**
 * Only the FloatingIconView is captured. The static handler holds no reference to NavStubView$AppToHomeListener.
 */
public final class _$$Lambda$NavStubView$16$P_nEaTj_Q44BaKFWrkMud_jZON8 implements Runnable {
    private final FloatingIconView f$0;

    public _$$Lambda$NavStubView$16$P_nEaTj_Q44BaKFWrkMud_jZON8(FloatingIconView floatingIconView) {
        this.f$0 = floatingIconView;
    }

    @Override
    public final void run() {
        NavStubView$AppToHomeListener.forceFloatingIconToEnd(this.f$0);
    }
}
