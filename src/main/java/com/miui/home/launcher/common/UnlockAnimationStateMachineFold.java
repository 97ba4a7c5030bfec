/*
 * Fold-device variant of the unlock animation state machine that reacts to display changes.
 * onDisplayChange first checks, through FoldScreenModeObserver, whether the fold screen mode
 * changed. If it did, and the keyguard is locked while the state is PREPARE, it forces the state
 * back to PAUSE_WAIT so onResume resets the user present animation before the base class resumes.
 * The two mode flags are cleared when that happens or when showAnimation runs.
 */
package com.miui.home.launcher.common;

import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;

public class UnlockAnimationStateMachineFold extends UnlockAnimationStateMachine {

    /**
     * Latched true once the observer reports a change, so the observer is not queried again until
     * the flag is cleared.
     */
    private boolean mIsUpdateScreenMode = false;

    private final FoldScreenModeObserver mScreenModeObserver = new FoldScreenModeObserver();

    /**
     * True when the application's stored fold mode equals the current DeviceConfig value once a
     * mode change was seen.
     */
    private boolean mIsForcePrepare;

    public UnlockAnimationStateMachineFold(Launcher launcher) {
        super(launcher);
    }

    private void checkForceRepepareAnim() {
        Application application = Application.getInstance();
        boolean foldScreenMode = DeviceConfig.isInFoldLargeScreen(application);
        if (!mIsUpdateScreenMode) {
            mIsUpdateScreenMode = mScreenModeObserver.runWhenScreenModeChange(() -> {
                return null;
            });
        }
        if (mIsUpdateScreenMode) {
            mIsForcePrepare = (application.isInFoldLargeScreenMode() == foldScreenMode);
        }

    }

    private void forceRepepareAnim(boolean keyguardLocked) {
        // All three conditions are needed; otherwise the flags stay set for the next display
        // change.
        if (mState == STATE.PREPARE && keyguardLocked && mIsForcePrepare) {
            setState(STATE.PAUSE_WAIT);
            mIsUpdateScreenMode = false;
            mIsForcePrepare = false;
            Log.i("Launcher_UnlockAnimationStateMachine", "FoldScreenMode change,so force reprepare lock animation!");
        }
    }

    public void onDisplayChange() {
        checkForceRepepareAnim();
        int displayState = Utilities.getDisplayState(mLauncher);
        // mOldDisplayState is only updated past this early return, so an unchanged state is
        // compared again next time.
        if (displayState == mOldDisplayState && !mIsForcePrepare) {
            return;
        }
        boolean isKeyguardLocked = Utilities.isKeyguardLocked(mLauncher);
        forceRepepareAnim(isKeyguardLocked);
        Log.d("Launcher_UnlockAnimationStateMachine", "onDisplayChange , isKeyguardLocked = " + isKeyguardLocked + "  , mIsUpdateScreenMode = " + mIsUpdateScreenMode + " , mIsForcePrepare = " + mIsForcePrepare);
        // Runs after the forced PAUSE_WAIT change, so setPrepare in onScreenOff sees that state.
        if (isKeyguardLocked) {
            onScreenOff();
        }
        if (displayState == 2 && mState == STATE.RESUME_WAIT) {
            // Removes the pending resume runnable so the animation is not started a second time.
            Utilities.useViewToRemoveCallbacks(mResumeShowAnimationRunnable);
            showAnimation("onDisplayChange");
        }
        mOldDisplayState = displayState;
    }

    protected void onScreenOff() {
        Log.d("Launcher_UnlockAnimationStateMachine", "setPrepare on screen off");
        MemoryUtils.scheduleGcIdler();
        setPrepare();
    }

    @Override
    public void onResume() {
        // Resets the animation before the base class handles the resume.
        if (mState == STATE.PAUSE_WAIT) {
            mLauncher.getUserPresentAnimation().resetAnimation();
            Log.d("Launcher_UnlockAnimationStateMachine", "onResume: mState == STATE.PAUSE_WAIT, resetAnimation");
        }
        super.onResume();
    }

    @Override
    protected void showAnimation(String from) {
        // Clearing both flags makes the next display change query the observer again.
        mIsUpdateScreenMode = false;
        mIsForcePrepare = false;
        super.showAnimation(from);
    }
}
