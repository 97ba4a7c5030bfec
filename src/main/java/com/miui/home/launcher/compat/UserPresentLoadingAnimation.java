package com.miui.home.launcher.compat;

import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.Launcher;

/**
 * The animation shown while the home screen first loads: the workspace's items start small and
 * hidden, then, once the workspace has laid them out, spring up into place with a slight
 * overshoot. The listener hears when the last one has arrived.
 */
public class UserPresentLoadingAnimation {
    /** Told once the loading animation has finished. */
    public interface LoadingAnimationListener {
        void onAnimationFinish();
    }

    static final float START_SCALE = 0.5f;
    static final long DURATION = 400;

    private final Launcher mLauncher;
    private LoadingAnimationListener mListener;
    private int mRunningCount;

    public UserPresentLoadingAnimation(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Hides the items now; the deferred step runs after the workspace's next layout pass. */
    public void showAnimation(LoadingAnimationListener listener) {
        mListener = listener;
        ViewGroup workspace = mLauncher.getWorkspace();
        for (View child : mLauncher.getShownItemViews()) {
            child.animate().cancel();
            child.setAlpha(0.0f);
            child.setScaleX(START_SCALE);
            child.setScaleY(START_SCALE);
        }
        workspace.post(new UserPresentLoadingAnimationRunnable(this));
    }

    /** The deferred step: every item grows back in; with none, the animation is finished at once. */
    public void growItemsIn() {
        java.util.ArrayList<View> items = mLauncher.getShownItemViews();
        mRunningCount = items.size();
        if (mRunningCount == 0) {
            finish();
            return;
        }
        for (View item : items) {
            item.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                    .setDuration(DURATION).setInterpolator(BackEaseOutInterpolator.sInstance)
                    .withEndAction(this::onItemAnimationEnd).start();
        }
    }

    private void onItemAnimationEnd() {
        mRunningCount--;
        if (mRunningCount == 0) {
            finish();
        }
    }

    private void finish() {
        LoadingAnimationListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onAnimationFinish();
        }
    }
}
