package com.miui.home.recents;

import android.graphics.RectF;

import com.miui.home.recents.util.RectFSpringAnim$OnUpdateListener;

/**
 * Spring update listener that passes each rect and its three float values straight to
 * startToDragAnim's handler.
 */
public final class _$$Lambda$NavStubView$IS3HtEFWZf_WFkySwg__QbfdMBs implements RectFSpringAnim$OnUpdateListener {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$IS3HtEFWZf_WFkySwg__QbfdMBs(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    public final void onUpdate(RectF rectF, float f, float f2, float f3) {
        this.f$0.onDragAnimUpdate(rectF, f, f2, f3);
    }
}
