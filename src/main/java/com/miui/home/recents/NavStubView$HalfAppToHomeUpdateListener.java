/*
 * Forwards each spring-animation frame of a half-app-to-home transition to
 * NavStubView.onHalfAppToHomeAnimUpdate. The frame's rect and three floats are paired with the
 * target, view, rotations, clip flag and split progress captured when the listener is built.
 */
package com.miui.home.recents;

import android.graphics.RectF;
import android.view.View;

import com.miui.home.launcher.anim.LaunchAppAndBackHomeAnimTarget;
import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class NavStubView$HalfAppToHomeUpdateListener implements RectFSpringAnim$OnUpdateListener {
    /**
     * All fields are final, so every frame of one animation sees the same captured values;
     * changing any of them needs a new listener.
     */
    private final NavStubView navStubView;
    private final LaunchAppAndBackHomeAnimTarget target;
    private final View targetView;
    private final int homeRotation;
    private final int displayRotation;
    private final boolean isVerticalClip;
    private final float initSplitProgress;

    /**
     * No argument is checked here; a null target or view is passed unchanged to the handler on
     * every frame.
     */
    public NavStubView$HalfAppToHomeUpdateListener(NavStubView navStubView, LaunchAppAndBackHomeAnimTarget target, View targetView, int homeRotation, int displayRotation, boolean isVerticalClip, float initSplitProgress) {
        this.navStubView = navStubView;
        this.target = target;
        this.targetView = targetView;
        this.homeRotation = homeRotation;
        this.displayRotation = displayRotation;
        this.isVerticalClip = isVerticalClip;
        this.initSplitProgress = initSplitProgress;
    }

    /**
     * The six captured values come first and the spring's four per-update values last, which the
     * handler depends on. The two ints share a type, so swapping them still type-checks.
     */
    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.navStubView.onHalfAppToHomeAnimUpdate(this.target, this.targetView, this.homeRotation, this.displayRotation, this.isVerticalClip, this.initSplitProgress, rectF, f, f2, f3);
    }
}
