package com.miui.home.launcher.common;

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
        if (Utilities.isKeyguardLocked(mLauncher)) {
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
