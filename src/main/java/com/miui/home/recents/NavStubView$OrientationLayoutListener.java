/*
 * Global layout listener that, on each layout pass of the tree it is registered on, has
 * NavStubView recompute whether the screen is horizontal.
 */
package com.miui.home.recents;

import android.view.ViewTreeObserver;

public final class NavStubView$OrientationLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final NavStubView navStubView;

    public NavStubView$OrientationLayoutListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    /**
     * Runs on every global layout, so the horizontal flag stays current after rotations without a
     * separate orientation callback.
     */
    public final void onGlobalLayout() {
        this.navStubView.updateIsHorizontalScreen();
    }
}
