package com.miui.home.launcher.allapps;

import android.view.View;

/**
 * Focus listener that forwards every focus change, with its view and flag unchanged, to the
 * container's onFinishInflate handler.
 */
public final class _$$Lambda$AllAppsCategoryContainer$V3PAcSEfvGGDiJ8vnnKJbntEfYw implements View.OnFocusChangeListener {
    private final AllAppsCategoryContainer f$0;

    public _$$Lambda$AllAppsCategoryContainer$V3PAcSEfvGGDiJ8vnnKJbntEfYw(AllAppsCategoryContainer allAppsCategoryContainer) {
        this.f$0 = allAppsCategoryContainer;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        this.f$0._lambda$onFinishInflate$0$AllAppsCategoryContainer(view, hasFocus);
    }
}
