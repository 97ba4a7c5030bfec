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
        PREPARE
    }

    protected final Launcher mLauncher;
    protected STATE mState = STATE.IDLE;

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

    public void onUserPresent() {
        if (mState == STATE.PREPARE) {
            showAnimation("onUserPresent");
        }
    }

    protected void showAnimation(String from) {
        Log.d("Launcher_UnlockAnimationStateMachine", "showAnimation from " + from);
        setState(STATE.IDLE);
        mLauncher.getUserPresentAnimation().showAnimation();
    }
}
