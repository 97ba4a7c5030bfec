/*
 * Forwards each update of the app-to-app spring animation to NavStubView, passing the scroll
 * range, running index and start alpha that were fixed when the listener was made.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class NavStubView$AppToAppUpdateListener implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView navStubView;
    private final float startScroll;
    private final float endScroll;
    private final int runningIndex;
    private final float startAlpha;

    /**
     * The start scroll, end scroll and start alpha are all floats, so a call site that swaps any
     * two of them still type-checks.
     */
    public NavStubView$AppToAppUpdateListener(NavStubView navStubView, float startScroll, float endScroll, int runningIndex, float startAlpha) {
        this.navStubView = navStubView;
        this.startScroll = startScroll;
        this.endScroll = endScroll;
        this.runningIndex = runningIndex;
        this.startAlpha = startAlpha;
    }

    /**
     * The four captured values come before the spring's rect and three floats. The handler's
     * parameter order must match this sequence.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.navStubView.onAppToAppAnimUpdate(this.startScroll, this.endScroll, this.runningIndex, this.startAlpha, rectF, f, f2, f3);
    }
}
