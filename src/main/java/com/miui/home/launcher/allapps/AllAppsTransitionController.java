package com.miui.home.launcher.allapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.LauncherStateManager;
import com.miui.home.launcher.LauncherStateManager$AnimationConfig;
import com.miui.home.launcher.anim.AnimatorSetBuilder;

/**
 * Shows the app drawer in LauncherState.ALL_APPS and hides it in every other state: it slides up
 * from the bottom as it comes and down as it goes. There is a drawer only in the drawer mode
 * (LauncherModeController), where a swipe up on the home screen brings it. Once it is fully up
 * the drawer is told (onScrollUpEnd); once it is gone, it is reset.
 */
public class AllAppsTransitionController implements LauncherStateManager.StateHandler, LauncherStateManager.StateListener {
    private final Launcher mLauncher;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public AllAppsTransitionController(Launcher launcher) {
        mLauncher = launcher;
        mTouchSlop = ViewConfiguration.get(launcher).getScaledTouchSlop();
        launcher.getStateManager().addStateListener(this);
        launcher.getStateManager().addStateListener(new AllAppsContainerView$QuickSearchStateListener(launcher.getAppsView()));
    }

    private static boolean showsDrawer(LauncherState state) {
        return state == LauncherState.ALL_APPS && LauncherModeController.isDrawerMode();
    }

    /** The drawer shows now. */
    public boolean isShow() {
        return mLauncher.getAppsView().getVisibility() == View.VISIBLE;
    }

    /** Commercial content was switched on or off. */
    public void onEnableChanged(boolean enabled) {
        mLauncher.getAppsView().setCommercialEnabled(enabled);
    }

    @Override
    public void setState(LauncherState state) {
        View appsView = mLauncher.getAppsView();
        appsView.animate().cancel();
        appsView.setTranslationY(0);
        appsView.setAlpha(1f);
        appsView.setVisibility(showsDrawer(state) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setStateWithAnimation(LauncherState toState, AnimatorSetBuilder builder, LauncherStateManager$AnimationConfig config) {
        View appsView = mLauncher.getAppsView();
        boolean show = showsDrawer(toState);
        if (show == isShow()) {
            return;
        }
        float height = mLauncher.getDragLayer().getHeight();
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(appsView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, show ? height : 0, show ? 0 : height),
                PropertyValuesHolder.ofFloat(View.ALPHA, show ? 0f : 1f, show ? 1f : 0f));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                appsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setState(toState);
            }
        });
        builder.play(anim);
    }

    @Override
    public void onStateTransitionStart(LauncherState state) {
    }

    @Override
    public void onStateTransitionComplete(LauncherState state) {
        if (showsDrawer(state)) {
            mLauncher.getAppsView().onScrollUpEnd();
        } else if (mLauncher.getAppsView().getVisibility() != View.VISIBLE) {
            mLauncher.getAppsView().onHidden();
        }
    }

    /**
     * Watches the home screen's touches in the drawer mode: a swipe up (mostly vertical, longer
     * than the touch slop) from the normal state brings the drawer, and the rest of the gesture
     * is taken.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = mDownY - ev.getY();
                if (dy > mTouchSlop && dy > Math.abs(ev.getX() - mDownX) && canOpenBySwipe()) {
                    mLauncher.getStateManager().goToState(LauncherState.ALL_APPS, true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private boolean canOpenBySwipe() {
        return LauncherModeController.isDrawerMode() && mLauncher.isInState(LauncherState.NORMAL) && !mLauncher.isInEditing()
                && !mLauncher.isFolderShowing() && !mLauncher.getDragController().isDragging();
    }
}
