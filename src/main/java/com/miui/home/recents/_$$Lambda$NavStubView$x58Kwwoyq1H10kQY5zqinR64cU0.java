package com.miui.home.recents;

import android.view.ViewTreeObserver;

/**
 * Global layout listener. While registered, it fires on every layout pass of the tree, not only
 * once.
 */
public final class _$$Lambda$NavStubView$x58Kwwoyq1H10kQY5zqinR64cU0 implements ViewTreeObserver.OnGlobalLayoutListener {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$x58Kwwoyq1H10kQY5zqinR64cU0(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void onGlobalLayout() {
        this.f$0.updateIsHorizontalScreen();
    }
}
