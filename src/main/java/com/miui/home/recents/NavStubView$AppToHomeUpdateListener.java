/*
 * Update listener of the app-to-home spring animation: it fixes the home and display rotations
 * when it is built and hands them, with each frame's rectangle and values, to
 * NavStubView.onAppToHomeAnimUpdate.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class NavStubView$AppToHomeUpdateListener implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView navStubView;
    private final int homeRotation;
    private final int displayRotation;

    public NavStubView$AppToHomeUpdateListener(NavStubView navStubView, int homeRotation, int displayRotation) {
        this.navStubView = navStubView;
        this.homeRotation = homeRotation;
        this.displayRotation = displayRotation;
    }

    /**
     * The rotations are the final fields captured at construction, so each frame gets the same
     * pair even if the display turns meanwhile.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.navStubView.onAppToHomeAnimUpdate(this.homeRotation, this.displayRotation, rectF, f, f2, f3);
    }
}
