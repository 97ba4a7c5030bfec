package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The picture of a dragged item that follows the finger over the drag layer. It is held at the
 * point where the item was touched (the registration point), so the item doesn't jump under the
 * finger.
 */
public class DragView extends ImageView {
    private static final int DEFAULT_DROP_ANIMATION_DURATION = 200;
    private final int mRegistrationX;
    private final int mRegistrationY;
    private int mMinDropAnimationDuration = DEFAULT_DROP_ANIMATION_DURATION;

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
        move(touchX, touchY);
    }

    /** Moves the picture so that its registration point is under the finger. */
    public void move(int touchX, int touchY) {
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    public void setMinDropAnimationDuration(int duration) {
        mMinDropAnimationDuration = duration;
    }

    /** Flies to the spot (its top left corner, in the drag layer), then goes. */
    public void animateTo(int left, int top) {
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
