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

    public static void _lambda$createSpringAnimation$3(Consumer consumer, DynamicAnimation dynamicAnimation, float value, float velocity) {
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

    public void _lambda$remove$4$DragView() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
