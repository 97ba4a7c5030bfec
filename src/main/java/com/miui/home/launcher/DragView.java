package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.util.function.Consumer;

/**
 * The picture of a dragged item that follows the finger over the drag layer, on stiff springs. It
 * is held at the point where the item was touched (the registration point), so the item doesn't
 * jump under the finger.
 */
public class DragView extends ImageView {
    private static final int DEFAULT_DROP_ANIMATION_DURATION = 200;
    private final int mRegistrationX;
    private final int mRegistrationY;
    private int mMinDropAnimationDuration = DEFAULT_DROP_ANIMATION_DURATION;
    /** The view the picture was taken of. */
    private android.view.View mContent;
    /** Where the picture lands after a drop (e.g. a big folder's preview slot); null: it just goes. */
    private android.view.View mAnimateTarget;
    private float mTargetScale = 1.0f;
    private int mVisualizeOffsetX;
    private int mVisualizeOffsetY;
    /** The target only marks the spot: it shows as it is while the picture lands. */
    private boolean mFakeTargetMode;
    /** The picture fades out where it is instead of flying to the target. */
    private boolean mFadeoutAnimationMode;
    /** Landing in a big folder, the picture fades out on its way, leaving the new preview. */
    private boolean mBigFolderAnimStyle;
    private Runnable mOnAnimationEndCallback;
    private final SpringAnimation mSpringX = createSpringAnimation(this::setTranslationX);
    private final SpringAnimation mSpringY = createSpringAnimation(this::setTranslationY);

    public DragView(Context context, Bitmap bitmap, int registrationX, int registrationY) {
        super(context);
        setImageBitmap(bitmap);
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
    }

    /** Shows the picture in the drag layer under the finger. */
    public void show(ViewGroup dragLayer, int touchX, int touchY) {
        Bitmap bitmap = ((android.graphics.drawable.BitmapDrawable) getDrawable()).getBitmap();
        dragLayer.addView(this, new FrameLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
        mSpringX.setStartValue(getTranslationX());
        mSpringY.setStartValue(getTranslationY());
    }

    private static SpringAnimation createSpringAnimation(Consumer<Float> consumer) {
        SpringAnimation spring = new SpringAnimation(new FloatValueHolder());
        spring.setSpring(new SpringForce().setStiffness(SpringForce.STIFFNESS_HIGH).setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY));
        spring.addUpdateListener(new DragViewSpringListener(consumer));
        return spring;
    }

    public static void acceptSpringValue(Consumer consumer, DynamicAnimation dynamicAnimation, float value, float velocity) {
        consumer.accept(value);
    }

    /** Moves the picture so that its registration point follows the finger. */
    public void move(int touchX, int touchY) {
        mSpringX.animateToFinalPosition(touchX - mRegistrationX);
        mSpringY.animateToFinalPosition(touchY - mRegistrationY);
    }

    public void setMinDropAnimationDuration(int duration) {
        mMinDropAnimationDuration = duration;
    }

    /** Flies to the spot (its top left corner, in the drag layer), then goes. */
    public void animateTo(int left, int top) {
        mSpringX.cancel();
        mSpringY.cancel();
        animate().translationX(left).translationY(top).setDuration(mMinDropAnimationDuration).withEndAction(this::remove).start();
    }

    /** Leaves the drag layer on the main thread's next turn. */
    public void remove() {
        post(new DragViewRemoveRunnable(this));
    }

    public void removeFromParent() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public void setContent(android.view.View content) {
        mContent = content;
    }

    public android.view.View getContent() {
        return mContent;
    }

    public void setFlagBigFolderAnimStyle(boolean bigFolderAnimStyle) {
        mBigFolderAnimStyle = bigFolderAnimStyle;
    }

    /** Lands the picture that much off the target's top left corner. */
    public void setDragVisualizeOffset(int x, int y) {
        mVisualizeOffsetX = x;
        mVisualizeOffsetY = y;
    }

    public void setTargetScale(float targetScale) {
        mTargetScale = targetScale;
    }

    public float getTargetScale() {
        return mTargetScale;
    }

    public void setFakeTargetMode() {
        mFakeTargetMode = true;
    }

    public void setFadeoutAnimationMode() {
        mFadeoutAnimationMode = true;
    }

    public void setAnimateTarget(android.view.View target) {
        mAnimateTarget = target;
    }

    public android.view.View getAnimateTarget() {
        return mAnimateTarget;
    }

    /** Runs once the picture has landed (or faded) and gone. */
    public void setOnAnimationEndCallback(Runnable callback) {
        mOnAnimationEndCallback = callback;
    }

    /**
     * After a drop: flies to the animate target, scaled to the target scale about its pivot and
     * off by the visualize offset, or fades out where it is; then goes. A real target hides
     * until the picture is there.
     */
    public void animateToTarget() {
        android.view.View target = mAnimateTarget;
        mSpringX.cancel();
        mSpringY.cancel();
        Runnable end = () -> {
            if (!mFakeTargetMode && target != null) {
                target.setVisibility(VISIBLE);
            }
            remove();
            if (mOnAnimationEndCallback != null) {
                mOnAnimationEndCallback.run();
            }
        };
        if (mFadeoutAnimationMode || target == null || !(getParent() instanceof DragLayer)) {
            animate().alpha(0.0f).setDuration(mMinDropAnimationDuration).withEndAction(end).start();
            return;
        }
        android.graphics.Rect r = new android.graphics.Rect();
        ((DragLayer) getParent()).getDescendantRectRelativeToSelf(target, r);
        if (!mFakeTargetMode) {
            target.setVisibility(INVISIBLE);
        }
        animate().translationX(r.left + mVisualizeOffsetX).translationY(r.top + mVisualizeOffsetY)
                .scaleX(mTargetScale).scaleY(mTargetScale).alpha(mBigFolderAnimStyle ? 0.0f : 1.0f)
                .setDuration(mMinDropAnimationDuration).withEndAction(end).start();
    }
}
