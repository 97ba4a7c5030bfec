/*
 * Lottie view that loops its animation forever from the moment it is built and sizes itself by
 * width alone: its height is the measured width times an aspect ratio read from XML, default 1.0.
 */
package com.miui.home.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View.MeasureSpec;

import com.airbnb.lottie.LottieAnimationView;
import com.miui.home.R;

public class FixedAspectRatioLottieAnimView extends LottieAnimationView {
    private float mAspectRatio;

    public FixedAspectRatioLottieAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioLottieAnimView);
        setAspectRatio(typedArray.getFloat(0, 1.0f));
        typedArray.recycle();
        setRepeatCount(-1);
        playAnimation();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is ignored. For example, width 300 with ratio 0.5 gives height 150, and
        // fractions are truncated toward zero.
        setMeasuredDimension(width, (int) (((float) width) * this.mAspectRatio));
    }

    public void setAspectRatio(float ratio) {
        this.mAspectRatio = ratio;
    }
}
