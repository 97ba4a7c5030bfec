/*
 * Carries one call to NavStubView.updateTaskViewNewOnMainThread as a Runnable: the constructor
 * captures the view and ten arguments, and run passes them on unchanged.
 * NavStubView.updateTaskViewNew posts it to the main thread executor, so the recents cards move on
 * that thread.
 */
package com.miui.home.recents;

import android.graphics.RectF;

public final class NavStubView$UpdateTaskViewNewRunnable implements Runnable {
    private final NavStubView navStubView;
    private final boolean isQuickSwitch;
    private final RectF windowRect;
    private final Runnable endRunnable;
    private final boolean hideRunning;
    /**
     * The card at this stack position takes windowRect; every other card gets otherAlpha and
     * otherScale, or full alpha and size when isQuickSwitch.
     */
    private final int runningIndex;
    private final float scroll;
    /**
     * endRunnable runs after the cards update only when this is true and endRunnable is non-null.
     */
    private final boolean isLastStep;
    private final float otherAlpha;
    private final float otherScale;
    private final boolean animate;

    /**
     * Ten values are passed on in constructor order. Several booleans and floats share a type, so
     * a misordered call still type-checks. The RectF and Runnable are held by reference.
     */
    public NavStubView$UpdateTaskViewNewRunnable(NavStubView navStubView, boolean isQuickSwitch, RectF windowRect, Runnable endRunnable, boolean hideRunning, int runningIndex, float scroll, boolean isLastStep, float otherAlpha, float otherScale, boolean animate) {
        this.navStubView = navStubView;
        this.isQuickSwitch = isQuickSwitch;
        this.windowRect = windowRect;
        this.endRunnable = endRunnable;
        this.hideRunning = hideRunning;
        this.runningIndex = runningIndex;
        this.scroll = scroll;
        this.isLastStep = isLastStep;
        this.otherAlpha = otherAlpha;
        this.otherScale = otherScale;
        this.animate = animate;
    }

    @Override
    public final void run() {
        // With no recents view at run time, the target returns early and endRunnable never runs,
        // even on the last step.
        this.navStubView.updateTaskViewNewOnMainThread(this.isQuickSwitch, this.windowRect, this.endRunnable, this.hideRunning, this.runningIndex, this.scroll, this.isLastStep, this.otherAlpha, this.otherScale, this.animate);
    }
}
