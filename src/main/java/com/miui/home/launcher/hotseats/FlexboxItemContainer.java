/*
 * A FrameLayout whose uniform scale animates toward a requested target, with wallpaper-dependent
 * styling reapplied whenever wallpaper colours change. setTargetScale drives one shared
 * ObjectAnimator through SCALE_PROPERTY, which writes X and Y scale together. setScaleY logs a
 * stack trace whenever a scale other than 1 is applied. needReset and needIgnore both always
 * report true.
 */
package com.miui.home.launcher.hotseats;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Property;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.launcher.WallpaperUtils;
import com.miui.home.launcher.interfaces.PresentAnimationResettable;
import com.miui.home.launcher.interfaces.UserPresentLoadingAnimIgnore;

public class FlexboxItemContainer extends FrameLayout implements WallpaperUtils.WallpaperColorChangedListener, PresentAnimationResettable, UserPresentLoadingAnimIgnore {
    /**
     * get reads only scaleX, so the animation's start value assumes X and Y scales are equal,
     * which set keeps true.
     */
    private static final Property<View, Float> SCALE_PROPERTY = new Property<View, Float>(Float.class, "scale") {
        public Float get(View view) {
            return Float.valueOf(view.getScaleX());
        }

        public void set(View view, Float value) {
            view.setScaleX(value.floatValue());
            view.setScaleY(value.floatValue());
        }
    };
    private final ObjectAnimator mAnimator;
    private float mTargetScale = 1.0f;

    public FlexboxItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 1 to 1 range is a placeholder; setTargetScale replaces the values before each start.
        this.mAnimator = ObjectAnimator.ofFloat(this, SCALE_PROPERTY, new float[]{1.0f, 1.0f});
        setWillNotDraw(true);
    }

    public void onWallpaperColorChanged() {
        WallpaperUtils.varyViewGroupByWallpaper(this);
    }

    @Override
    public void setScaleY(float scaleY) {
        super.setScaleY(scaleY);
        if (scaleY != 1.0f) {
            Log.d("Launcher.HotSeatsListContent", "scaleY: " + scaleY, new Throwable());
        }
    }

    public float getTargetScale() {
        return this.mTargetScale;
    }

    public void setTargetScale(float targetScale) {
        // An equal target does nothing, even while the animator is still running toward it. A new
        // target restarts from the current scale: cutting a 1 to 0.8 run at 0.9 and asking for 1
        // animates 0.9 to 1.
        if (this.mTargetScale != targetScale) {
            this.mAnimator.cancel();
            this.mAnimator.setFloatValues(new float[]{SCALE_PROPERTY.get(this).floatValue(), targetScale});
            this.mAnimator.start();
            this.mTargetScale = targetScale;
        }
    }

    @Override
    public boolean needReset() {
        return true;
    }

    public boolean needIgnore() {
        return true;
    }
}
