package com.miui.home.recents.util;

import android.graphics.RectF;

/**
 * A frame of a RectFSpringAnim: the rectangle now, the progress (0..1), the corner radius and the
 * alpha.
 */
public interface RectFSpringAnim$OnUpdateListener {
    void onUpdate(RectF rectF, float progress, float cornerRadius, float alpha);
}
