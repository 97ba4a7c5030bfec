/*
 * Rect helpers: one grows a rect to the smallest centered bound with a nearby aspect ratio, the
 * other insets a rect in place.
 */
package com.miui.home.recents.util;

import android.graphics.RectF;

public class RectUtil {
    public static RectF generateLeastWrapBoundWithRatio(RectF original, RectF target, float threshold) {
        // If any width or height is zero, the ratio cannot be computed, so an unchanged copy is
        // returned.
        if (target.width() == 0.0f || target.height() == 0.0f || original.width() == 0.0f || original.height() == 0.0f) {
            return new RectF(original);
        }
        float originalRatio = original.height() / original.width();
        float targetRatio = target.height() / target.width();
        // Ratios are height over width, and the gap is measured relative to the smaller ratio. For
        // example, original 100x200 (ratio 2) against target 100x220 (ratio 2.2) gives 0.2/2 =
        // 0.1, so a threshold of 0.2 goes on while 0.05 returns a copy.
        if (Math.abs(originalRatio - targetRatio) / Math.min(originalRatio, targetRatio) > threshold) {
            return new RectF(original);
        }
        // Keep the original height and widen to the target ratio, or else keep the width and grow the height.
        float width = original.height() / targetRatio;
        float originalWidth = original.width();
        // In that example width = 200/2.2 ≈ 90.9, which is under 100, so the second branch keeps
        // width 100 and grows the height to 2.2*100 = 220 around the same center.
        if (width >= original.width()) {
            return new RectF(original.centerX() - (width / 2.0f), original.centerY() - (original.height() / 2.0f), original.centerX() + (width / 2.0f), original.centerY() + (original.height() / 2.0f));
        }
        return new RectF(original.centerX() - (original.width() / 2.0f), original.centerY() - ((targetRatio * originalWidth) / 2.0f), original.centerX() + (original.width() / 2.0f), original.centerY() + ((targetRatio * originalWidth) / 2.0f));
    }

    /**
     * Changes and returns src itself, moving each edge inward by delta. A negative delta grows the
     * rect, and a delta over half the size leaves left past right.
     */
    public static RectF zoomInPixel(RectF src, int delta) {
        src.set(src.left + ((float) delta), src.top + ((float) delta), src.right - ((float) delta), src.bottom - ((float) delta));
        return src;
    }
}
