/*
 * Passes each frame of the drag spring animation, its rectangle and three values, to
 * NavStubView.onDragAnimUpdate; unlike the app-to-home listener, it adds no rotations.
 */
package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

public final class NavStubView$DragAnimUpdateListener implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView navStubView;

    public NavStubView$DragAnimUpdateListener(NavStubView navStubView) {
        this.navStubView = navStubView;
    }

    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.navStubView.onDragAnimUpdate(rectF, f, f2, f3);
    }
}
