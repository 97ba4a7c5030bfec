package com.miui.home.launcher.allapps;

import android.view.View;

/**
 * Focus listener that forwards every focus change, unchanged, to the container's onFinishInflate
 * handler.
 */
public final class _$$Lambda$BaseAllAppsContainerView$SqWnaprLoerBBCtDxyNB_2waL_k implements View.OnFocusChangeListener {
    private final BaseAllAppsContainerView f$0;

    public _$$Lambda$BaseAllAppsContainerView$SqWnaprLoerBBCtDxyNB_2waL_k(BaseAllAppsContainerView baseAllAppsContainerView) {
        this.f$0 = baseAllAppsContainerView;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        this.f$0._lambda$onFinishInflate$0$BaseAllAppsContainerView(view, hasFocus);
    }
}
