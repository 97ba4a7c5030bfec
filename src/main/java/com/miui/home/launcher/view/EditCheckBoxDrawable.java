/*
 * A check-box drawable made of two stacked layers, an empty box under a checked box. One reusable
 * ValueAnimator animates the change between them. Each frame shrinks and fades one layer while
 * growing and revealing the other, with both centred in the drawable's bounds.
 */
package com.miui.home.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import com.miui.home.R;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.launcher.common.Ease;

public class EditCheckBoxDrawable extends LayerDrawable {
    private ValueAnimator mCheckAnimator;

    public EditCheckBoxDrawable(Context context) {
        // mutate lets this drawable change the alpha and bounds of its layers without altering
        // other drawables loaded from the same resources. The checked layer starts fully
        // transparent.
        super(new Drawable[]{context.getResources().getDrawable(R.drawable.edit_checkbox_empty).mutate(), context.getResources().getDrawable(R.drawable.edit_checkbox_checked).mutate()});
        getDrawable(1).setAlpha(0);
        this.mCheckAnimator = getCheckAnimator(this);
    }

    private static ValueAnimator getCheckAnimator(final LayerDrawable layerDrawable) {
        // Both the width and the height of each layer come from the intrinsic width, captured once
        // here.
        final int intrinsicWidth = layerDrawable.getIntrinsicWidth();
        final int intrinsicWidth2 = layerDrawable.getIntrinsicWidth();
        final Rect bounds = layerDrawable.getBounds();
        final Rect rect = new Rect();
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Gravity 17 is CENTER. At value 0.5 with intrinsic width 48, both layers are
                // 24x24 and centred, with alpha 127 each.
                Gravity.apply(17, (int) (((float) intrinsicWidth) * (1.0f - floatValue)), (int) (((float) intrinsicWidth2) * (1.0f - floatValue)), bounds, rect);
                layerDrawable.getDrawable(0).setBounds(rect);
                Gravity.apply(17, (int) (((float) intrinsicWidth) * floatValue), (int) (((float) intrinsicWidth2) * floatValue), bounds, rect);
                layerDrawable.getDrawable(1).setBounds(rect);
                // Sizes use the raw value, but alpha uses it clamped to 0..1. This keeps alpha
                // within 0..255 whatever the interpolator returns.
                float min = Math.min(1.0f, Math.max(0.0f, floatValue));
                layerDrawable.getDrawable(0).setAlpha((int) (255.0f * (1.0f - min)));
                layerDrawable.getDrawable(1).setAlpha((int) (255.0f * min));
            }
        });
        return valueAnimator;
    }

    public void startCheckAnimator(boolean z, boolean z2) {
        if (this.mCheckAnimator != null) {
            // Cancelling first lets a new toggle restart cleanly. When z is true the value runs
            // from 0 to 1 (checked); when false, from 1 to 0. With z2 false the duration is 0, so
            // the end state is applied at once.
            this.mCheckAnimator.cancel();
            if (z) {
                this.mCheckAnimator.setInterpolator(Interpolators.BACK_EASE_OUT);
                this.mCheckAnimator.setFloatValues(new float[]{0.0f, 1.0f});
            } else {
                this.mCheckAnimator.setInterpolator(Ease.Cubic.easeOut);
                this.mCheckAnimator.setFloatValues(new float[]{1.0f, 0.0f});
            }
            this.mCheckAnimator.setDuration(z2 ? 300 : 0);
            this.mCheckAnimator.start();
        }
    }
}
