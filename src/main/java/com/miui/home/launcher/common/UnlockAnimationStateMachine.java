package com.miui.home.launcher.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.home.launcher.Launcher;

/**
 * Drives the launcher's unlock animation: the screen going off while locked prepares it, and the
 * user being present (unlocked) shows it.
 */
public class UnlockAnimationStateMachine {
    protected enum STATE {
        IDLE,
        PREPARE,
        /** Resumed with the animation prepared: it shows after a moment, or sooner when told. */
        RESUME_WAIT,
        /** The prepared animation went stale (the fold subclass drops it on resume). */
        PAUSE_WAIT
    }

    /** How long a resumed launcher waits for the user-present broadcast before showing anyway. */
    private static final long RESUME_SHOW_ANIMATION_DELAY = 300L;

    protected final Launcher mLauncher;
    protected STATE mState = STATE.IDLE;
    /** Display.STATE_* of the screen as last seen (the fold subclass follows display changes). */
    protected int mOldDisplayState;
    protected final Runnable mResumeShowAnimationRunnable = () -> {
        if (mState == STATE.RESUME_WAIT) {
            showAnimation("onResume");
        }
    };

    public UnlockAnimationStateMachine(Launcher launcher) {
        mLauncher = launcher;
        new Handler(Looper.getMainLooper()).post(new UnlockStateMachineRunnable(this));
    }

    /**
     * A launcher created behind the keyguard (as at boot) saw no screen-off, so it prepares here
     * for the first unlock.
     */
    public void onConstructed() {
        if (isLockScreen()) {
            Log.d("Launcher_UnlockAnimationStateMachine", "setPrepare on constructed");
            setPrepare();
        }
    }

    public boolean isLockScreen() {
        return Utilities.isKeyguardLocked(mLauncher);
    }

    protected void setState(STATE state) {
        Log.d("Launcher_UnlockAnimationStateMachine", "setState " + mState + " -> " + state);
        mState = state;
    }

    public void onScreenOffFromReceiver() {
        onScreenOff();
    }

    /** Only a locked screen will see the user come back through the keyguard. */
    protected void onScreenOff() {
        if (isLockScreen()) {
            Log.d("Launcher_UnlockAnimationStateMachine", "setPrepare on screen off");
            setPrepare();
        }
    }

    protected void setPrepare() {
        mLauncher.getUserPresentAnimation().prepareAnimation();
        setState(STATE.PREPARE);
    }

    /**
     * The launcher came to the front with the animation prepared and the keyguard already gone:
     * the user-present broadcast may still be on its way, so the animation waits a moment for it.
     */
    public void onResume() {
        if (mState == STATE.PREPARE && !isLockScreen()) {
            setState(STATE.RESUME_WAIT);
            Utilities.useViewToPostDelay(mResumeShowAnimationRunnable, RESUME_SHOW_ANIMATION_DELAY);
        }
    }

    public void onUserPresent() {
        if (mState == STATE.PREPARE || mState == STATE.RESUME_WAIT) {
            showAnimation("onUserPresent");
        }
    }

    protected void showAnimation(String from) {
        Log.d("Launcher_UnlockAnimationStateMachine", "showAnimation from " + from);
        setState(STATE.IDLE);
        mLauncher.getUserPresentAnimation().showAnimation();
    }
}
