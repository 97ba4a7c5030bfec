package com.miui.home.launcher.compat;

import android.view.View;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.Workspace;
import com.miui.home.launcher.common.Utilities;

/**
 * The unlock animation of the home screen: prepared while the screen is off and locked (the
 * items of the screen shown and of the dock hidden), shown when the user is present (the items fade back in). The
 * version-specific subclasses give each item its own spring.
 */
public class UserPresentAnimationCompatComplex {
    protected final Launcher mLauncher;
    private boolean mIsPrepared;
    /** The screen the prepared round hid the items of; -1 while no round is prepared. */
    protected long mPreparedScreenId = -1;
    /** Views whose unlock animation is still running (the subclasses count them). */
    protected int mAllAnimationViewNum;

    public UserPresentAnimationCompatComplex(Launcher launcher) {
        mLauncher = launcher;
    }

    /**
     * The unlock animation of this system: phones of version 12.5 and later start the items at a
     * camera depth (V12Phone), versions 11 and 12 spring each item back (V11), others fade.
     */
    public static UserPresentAnimationCompatComplex create(Launcher launcher) {
        if (Utilities.ATLEAST_MIUI_12_5 && !Utilities.isPadDevice()) {
            return new UserPresentAnimationCompatV12Phone(launcher);
        }
        if (Utilities.ATLEAST_MIUI_11) {
            return new UserPresentAnimationCompatV11(launcher);
        }
        return new UserPresentAnimationCompatComplex(launcher);
    }

    public boolean isPreparedAnimation() {
        return mIsPrepared;
    }

    public void prepareAnimation() {
        Workspace workspace = mLauncher.getWorkspace();
        for (View item : mLauncher.getShownItemViews()) {
            prepareUserPresentAnimation(item);
        }
        mPreparedScreenId = workspace.getScreenIdByIndex(workspace.getDefaultScreenIndex());
        mIsPrepared = true;
    }

    /** Only a prepared animation is shown, once. */
    public void showAnimation() {
        if (!mIsPrepared) {
            return;
        }
        mIsPrepared = false;
        mPreparedScreenId = -1;
        for (View item : mLauncher.getShownItemViews()) {
            showUserPresentAnimation(item);
        }
    }

    /** Drops a prepared animation unshown: the hidden items are put back at rest. */
    public void resetAnimation() {
        mIsPrepared = false;
        mPreparedScreenId = -1;
        for (View item : mLauncher.getShownItemViews()) {
            resetView(item);
        }
    }

    void prepareUserPresentAnimation(View view) {
        view.animate().cancel();
        view.setAlpha(0.0f);
    }

    void showUserPresentAnimation(View view) {
        view.animate().alpha(1.0f).setDuration(300).start();
    }

    /**
     * A view as wide as the workspace (a row spanning the screen) keeps its horizontal place:
     * moving it sideways would uncover the screen's edge.
     */
    protected boolean ignoreTranslation(View view) {
        int workspaceWidth = mLauncher.getWorkspace().getWidth();
        return workspaceWidth > 0 && view.getWidth() >= workspaceWidth;
    }

    /** Puts the view back at rest: opaque, unscaled, in its own place. */
    protected void resetView(View view) {
        view.setAlpha(1.0f);
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }
}
