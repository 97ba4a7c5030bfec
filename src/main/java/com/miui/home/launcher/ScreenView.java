package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.miui.home.launcher.transitioneffects.TransitionEffectSwitcher;

/**
 * Screens side by side, one shown at a time: each child is a screen as large as this view.
 * Swiping sideways scrolls between them; let go, the view springs to the nearest screen, or on to
 * the next one after a fling.
 */
public class ScreenView extends ViewGroup {
    /** The touch slop of the screens as the last one made read it, for swipes that start on them. */
    public static int VIEW_CONFIGURATION_TOUCH_SLOP;
    protected int mCurrentScreen;
    private SpringAnimation mScrollSpring;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private VelocityTracker mVelocityTracker;
    private float mDownX;
    private float mDownY;
    private int mDownScrollX;
    private boolean mIsBeingDragged;
    /** The touch under way turned out a vertical swipe, and whether onVerticalSwipe took it. */
    private boolean mIsVerticalSwipe;
    private boolean mVerticalSwipeTaken;
    private final TransitionEffectSwitcher mTransitionEffectSwitcher;

    public ScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        VIEW_CONFIGURATION_TOUCH_SLOP = mTouchSlop;
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mTransitionEffectSwitcher = new TransitionEffectSwitcher(context);
        initScreenView();
    }

    /** The spring that moves the scroll position to a screen; each frame scrolls the view. */
    private void initScreenView() {
        mScrollSpring = new SpringAnimation(new FloatValueHolder());
        mScrollSpring.setSpring(new SpringForce().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
                .setStiffness(SpringForce.STIFFNESS_LOW));
        mScrollSpring.addUpdateListener(new ScreenViewSpringUpdateListener(this));
    }

    public void onScrollSpringUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        scrollTo(Math.round(value), 0);
    }

    public int getScreenCount() {
        return getChildCount();
    }

    public View getScreen(int index) {
        return getChildAt(index);
    }

    public int getCurrentScreenIndex() {
        return mCurrentScreen;
    }

    public View getCurrentScreen() {
        return getChildAt(mCurrentScreen);
    }

    /** Shows the screen at once, with no scrolling, kept within the screens there are. */
    public void setCurrentScreen(int index) {
        mScrollSpring.cancel();
        mCurrentScreen = clampScreen(index);
        scrollTo(mCurrentScreen * getWidth(), 0);
        onScreenChanged();
    }

    /** Scrolls to the screen, kept within the screens there are; it is the current one from now on. */
    public void snapToScreen(int whichScreen) {
        mCurrentScreen = clampScreen(whichScreen);
        float target = mCurrentScreen * getWidth();
        if (getWidth() == 0 || getScrollX() == target) {
            mScrollSpring.cancel();
            scrollTo((int) target, 0);
        } else {
            mScrollSpring.cancel();
            mScrollSpring.setStartValue(getScrollX());
            mScrollSpring.animateToFinalPosition(target);
        }
        onScreenChanged();
    }

    /** Called when another screen became the current one. */
    protected void onScreenChanged() {
    }

    private int clampScreen(int index) {
        return Math.max(0, Math.min(index, getScreenCount() - 1));
    }

    /** The screens take their look from the transition effect the user picked as they scroll. */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mTransitionEffectSwitcher.updateTransformations(this, l);
    }

    /** True while the screens move: under the finger or springing to a screen. */
    public boolean isScrolling() {
        return mIsBeingDragged || mScrollSpring.isRunning();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = i * width + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!isScrolling()) {
            scrollTo(mCurrentScreen * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDownScrollX = getScrollX();
                mIsBeingDragged = mScrollSpring.isRunning();
                mScrollSpring.cancel();
                mIsVerticalSwipe = false;
                mVerticalSwipeTaken = false;
                trackVelocity(ev, true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = ev.getY() - mDownY;
                if (!mIsBeingDragged && dx > mTouchSlop && dx > Math.abs(dy)) {
                    mIsBeingDragged = true;
                    mScrollSpring.cancel();
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (!mIsBeingDragged && !mIsVerticalSwipe && Math.abs(dy) > mTouchSlop && Math.abs(dy) > dx) {
                    mIsVerticalSwipe = true;
                    mVerticalSwipeTaken = onVerticalSwipe(dy < 0);
                }
                trackVelocity(ev, false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged || mVerticalSwipeTaken;
    }

    /**
     * A vertical swipe began on the screens (up when up is set): true when it was taken, so the
     * rest of the touch neither reaches the screens' items nor scrolls the screens.
     */
    protected boolean onVerticalSwipe(boolean up) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mVerticalSwipeTaken) {
            return true;
        }
        trackVelocity(ev, ev.getActionMasked() == MotionEvent.ACTION_DOWN);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                mIsBeingDragged = true;
                int maxScroll = Math.max(0, (getScreenCount() - 1) * getWidth());
                scrollTo(Math.max(0, Math.min(maxScroll, mDownScrollX - Math.round(ev.getX() - mDownX))), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mVelocityTracker.computeCurrentVelocity(1000);
                float velocity = mVelocityTracker.getXVelocity();
                int nearest = getWidth() == 0 ? mCurrentScreen : Math.round(getScrollX() / (float) getWidth());
                if (Math.abs(velocity) > mMinFlingVelocity && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    nearest = velocity < 0 ? mCurrentScreen + 1 : mCurrentScreen - 1;
                }
                snapToScreen(nearest);
                return true;
        }
        return false;
    }

    private void trackVelocity(MotionEvent ev, boolean restart) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else if (restart) {
            mVelocityTracker.clear();
        }
        mVelocityTracker.addMovement(ev);
    }
}
