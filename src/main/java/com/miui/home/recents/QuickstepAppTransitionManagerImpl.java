package com.miui.home.recents;

import android.util.Log;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherAppTransitionManager;
import com.miui.home.launcher.anim.AnimStatus;
import com.miui.home.launcher.anim.StatusBarIconTypeAnimHelper;

/**
 * The app transitions of a launcher that also provides recents and the full-screen gestures. The
 * remote transitions go to system UI's shell transitions, once onInitialize has handed them over;
 * a focused notification opening an app plays the status bar's icon animation.
 */
public class QuickstepAppTransitionManagerImpl extends LauncherAppTransitionManager {
    private static final String TAG = "QuickstepTransition";
    private final Launcher mLauncher;
    private boolean mRemoteTransitionsRegistered;

    public QuickstepAppTransitionManagerImpl(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Registers with the shell's transitions when system UI has handed them over; else waits for the next initialize. */
    @Override
    public void registerRemoteTransitions() {
        SystemUiProxyWrapper proxy = SystemUiProxyWrapper.INSTANCE.getNoCreate();
        mRemoteTransitionsRegistered = proxy != null && proxy.getShellTransitions() != null;
        Log.d(TAG, "registerRemoteTransitions registered=" + mRemoteTransitionsRegistered);
    }

    public boolean isRemoteTransitionsRegistered() {
        return mRemoteTransitionsRegistered;
    }

    /** A focused notification starts its app: the icon animation starts and system UI is told. */
    public void onFocusNotifyStartActivity() {
        StatusBarIconTypeAnimHelper.INSTANCE.updateAnimStatus(AnimStatus.ANIM_STATUS_STARTED);
        StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimStartedForStatusBar();
    }

    /** System UI's launch animation is over: system UI is told the icon animation ended. */
    public void onFocusNotifyStartActivityFinish() {
        if (StatusBarIconTypeAnimHelper.INSTANCE.isAnimStatusStartedForStatusBar()) {
            StatusBarIconTypeAnimHelper.INSTANCE.notifyAnimEndForStatusBar();
        }
    }
}
