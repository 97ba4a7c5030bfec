/*
 * Wraps the maml FancyDrawable type so icon layers can test for it, draw it clipped to an icon
 * mask and feed a ratio into its script root. The mask path passed to draw is relative to the
 * top-left corner of parentBounds, while the drawable itself draws in canvas coordinates.
 */
package com.miui.home.launcher.graphics.drawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.miui.launcher.utils.MamlUtils;
import com.miui.maml.FancyDrawable;
import com.miui.maml.ScreenElementRoot;

public class FancyDrawableCompat {
    private static final PorterDuffXfermode CLEAR = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
    private static final PorterDuffXfermode DST_IN = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private static final Paint sPaint = new Paint(7);
    private static final Path sInversePath = new Path();

    /**
     * The canvas moves to the parent's origin only while the clip is set, so the mask lands at the
     * parent's offset. It then moves back so the drawable draws at its own bounds, and restore
     * drops the clip afterwards.
     */
    static void draw(Drawable drawable, Canvas canvas, Rect parentBounds, Path maskPath) {
        canvas.save();
        canvas.translate(parentBounds.left, parentBounds.top);
        canvas.clipPath(maskPath);
        canvas.translate(-parentBounds.left, -parentBounds.top);
        drawable.draw(canvas);
        canvas.restore();
    }

    public static boolean isInstance(Drawable d) {
        return d instanceof FancyDrawable;
    }

    /**
     * Takes Object so any drawable can be passed. Anything that is not a FancyDrawable, or one
     * with no root, is ignored; otherwise the root's "ratio" variable is set.
     */
    public static void updateRatio(Object drawable, float ratio) {
        if (drawable instanceof FancyDrawable) {
            ScreenElementRoot root = ((FancyDrawable) drawable).getRoot();
            if (root != null) {
                MamlUtils.updateVariable(root, root.getContext(), "ratio", ratio);
            }
        }
    }
}
