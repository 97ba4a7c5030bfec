package com.miui.home.launcher.overlay;

import android.view.MotionEvent;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.messages.OverlayReconnectMessage;
import com.miui.home.launcher.touch.SwipeDetector;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

/**
 * The home screen's swipe toward an overlay (sideways for the assistant, up for the feed): when
 * the subclass lets it start, the swipe drives the overlay's scroll, its progress being the
 * distance swiped over the window's width (or height). With no overlay there, a swipe longer than
 * the reconnect slop asks once for the overlay to be bound again (direction 0 the assistant's,
 * 1 the feed's).
 */
public abstract class OverlaySwipeController implements SwipeDetector.Listener {
    protected final Launcher mLauncher;
    protected LauncherOverlay mLauncherOverlay;
    protected float mWindowShift;
    private final int mAxis;
    private final SwipeDetector mDetector;
    private boolean mNoIntercept;
    private boolean mReconnectAsked;

    public OverlaySwipeController(Launcher launcher, int axis) {
        mLauncher = launcher;
        mAxis = axis;
        mDetector = new SwipeDetector(launcher, this, axis);
    }

    /** The overlay the swipes drive, or null while its service isn't there. */
    public void setLauncherOverlay(LauncherOverlay overlay) {
        mLauncherOverlay = overlay;
    }

    /** Whether a swipe may start from here and now (the touch is the down event). */
    protected abstract boolean canInterceptTouch(MotionEvent motionEvent);

    /** The SwipeDetector direction the overlay opens toward. */
    protected abstract int getSwipeDirection();

    /** How far a swipe must go, with no overlay there, to ask for it to be bound again. */
    public abstract int getReconnectSlop();

    /** Takes the gesture once it is a swipe toward the overlay. */
    public boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mNoIntercept = !canInterceptTouch(motionEvent);
            if (mNoIntercept) {
                return false;
            }
            mDetector.setDetectableScrollConditions(getSwipeDirection());
            mReconnectAsked = false;
        }
        if (mNoIntercept) {
            return false;
        }
        onControllerTouchEvent(motionEvent);
        return mDetector.isDraggingState();
    }

    public boolean onControllerTouchEvent(MotionEvent motionEvent) {
        return mDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onDragStart(boolean start) {
        mWindowShift = mAxis == SwipeDetector.HORIZONTAL ? mLauncher.getDragLayer().getWidth() : mLauncher.getDragLayer().getHeight();
        if (mLauncherOverlay != null) {
            mLauncherOverlay.onScrollInteractionBegin();
        }
    }

    @Override
    public boolean onDrag(float displacement, float velocity) {
        if (mLauncherOverlay == null) {
            if (!mReconnectAsked && Math.abs(displacement) > getReconnectSlop()) {
                mReconnectAsked = true;
                AsyncTaskExecutorHelper.getEventBus().post(new OverlayReconnectMessage(mAxis == SwipeDetector.HORIZONTAL ? 0 : 1));
            }
            return true;
        }
        float progress = mWindowShift > 0 ? Math.abs(displacement) / mWindowShift : 0f;
        mLauncherOverlay.onScrollChange(Math.min(1.0f, progress), getSwipeDirection() == SwipeDetector.DIRECTION_NEGATIVE);
        return true;
    }

    @Override
    public void onDragEnd(float velocity, boolean fling) {
        if (mLauncherOverlay != null) {
            mLauncherOverlay.onScrollInteractionEnd();
        }
    }
}
