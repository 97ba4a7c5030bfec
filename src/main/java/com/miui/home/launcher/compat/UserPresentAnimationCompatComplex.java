package com.miui.home.launcher.compat;

import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.Launcher;

/**
 * The unlock animation of the home screen: prepared while the screen is off and locked (the
 * workspace's items hidden), shown when the user is present (the items fade back in). The
 * version-specific subclasses give each item its own spring.
 */
public class UserPresentAnimationCompatComplex {
    protected final Launcher mLauncher;
    private boolean mIsPrepared;

    public UserPresentAnimationCompatComplex(Launcher launcher) {
        mLauncher = launcher;
    }

    public boolean isPreparedAnimation() {
        return mIsPrepared;
    }

    public void prepareAnimation() {
        ViewGroup workspace = mLauncher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            prepareUserPresentAnimation(workspace.getChildAt(i));
        }
        mIsPrepared = true;
    }

    /** Only a prepared animation is shown, once. */
    public void showAnimation() {
        if (!mIsPrepared) {
            return;
        }
        mIsPrepared = false;
        ViewGroup workspace = mLauncher.getWorkspace();
        for (int i = 0; i < workspace.getChildCount(); i++) {
            showUserPresentAnimation(workspace.getChildAt(i));
        }
    }

    void prepareUserPresentAnimation(View view) {
        view.animate().cancel();
        view.setAlpha(0.0f);
    }

    void showUserPresentAnimation(View view) {
        view.animate().alpha(1.0f).setDuration(300).start();
    }
}
