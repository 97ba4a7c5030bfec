package com.miui.home.launcher.multiselect;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.miui.home.R;

/**
 * An item of the menu over the top of the home screen while several items are picked (and, for
 * the delete area, while an item is dragged): an image over a label. It is in its normal state
 * (tappable), disabled (shown dim, nothing to act on) or gone (not shown, and touches pass
 * through it); state changes animate through a TopMenuContainerFolmeAnim.
 */
public class TopMenuContainer extends LinearLayout {
    private final TopMenuState mNormalState = new TopMenuState(1.0f, 0xFFFFFFFF, 0xFFFFFFFF);
    private final TopMenuState mDisabledState = new TopMenuState(0.4f, 0xFFB0B0B0, 0xFFB0B0B0);
    private final TopMenuState mGoneState = new TopMenuState(0.0f, 0xFFB0B0B0, 0xFFB0B0B0);
    private final ArgbEvaluator mArgbEvaluator = new ArgbEvaluator();
    private TopMenuState mState = mGoneState;
    protected ImageView mImageView;
    protected TextView mTextView;
    private TopMenuContainerAnim mAnim;

    public TopMenuContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.top_menu_image);
        mTextView = findViewById(R.id.top_menu_text);
        mAnim = new TopMenuContainerFolmeAnim(this);
        mAnim.changeStateWithoutAnim(mGoneState, mGoneState);
        setClickable(false);
    }

    /**
     * The item's images: the first shows over a dark wallpaper, the second (a mask) over a light
     * one; the launcher's wallpaper is dark, so the first shows.
     */
    public void setImageResource(int resId, int lightWallpaperResId) {
        mImageView.setImageResource(resId);
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    public TopMenuState getNormalState() {
        return mNormalState;
    }

    public TopMenuState getDisabledState() {
        return mDisabledState;
    }

    public TopMenuState getGoneState() {
        return mGoneState;
    }

    public boolean isNormalState() {
        return mState == mNormalState;
    }

    /** The listener hears taps in the normal state only, as before. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        setClickable(mState == mNormalState);
    }

    /** Moves to the state; only the normal state takes taps. */
    public void changeState(TopMenuState state, boolean animate) {
        if (state == mState) {
            return;
        }
        TopMenuState oldState = mState;
        mState = state;
        setClickable(state == mNormalState);
        if (animate) {
            mAnim.changeStateWithAnim(oldState, state);
        } else {
            mAnim.changeStateWithoutAnim(oldState, state);
        }
    }

    /** The colours at this point of a state change: progress 0 gives the start colours, 1 the end. */
    public void updateImageAndTextColor(float progress, @ColorInt int imageStart, @ColorInt int imageEnd,
            @ColorInt int textStart, @ColorInt int textEnd) {
        float p = Math.max(0.0f, Math.min(1.0f, progress));
        updateImageAndTextColor((int) mArgbEvaluator.evaluate(p, imageStart, imageEnd), (int) mArgbEvaluator.evaluate(p, textStart, textEnd));
    }

    public void updateImageAndTextColor(@ColorInt int imageColor, @ColorInt int textColor) {
        mImageView.setColorFilter(imageColor, PorterDuff.Mode.MULTIPLY);
        mTextView.setTextColor(textColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClickable()) {
            mAnim.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
