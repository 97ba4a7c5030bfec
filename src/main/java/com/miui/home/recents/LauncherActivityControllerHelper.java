package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherState;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.recents.views.RecentsContainer;

import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * Recents control while this app is the home screen: the overview is the running Launcher's own
 * (its RecentsContainer over the screens).
 */
public final class LauncherActivityControllerHelper implements ActivityControlHelper<Launcher> {

    /**
     * Starts the Launcher (the home intent) and, once it runs, hands it to onInitListener; then
     * the window animation plays over its views, as the window manager hands no windows here.
     */
    @Override
    public ActivityInitListener createActivityInitListener(BiPredicate<Launcher, Boolean> onInitListener) {
        return new LauncherInitListener(onInitListener);
    }

    @Override
    public View getVisibleRecentsView() {
        Launcher launcher = Application.getLauncher();
        return launcher != null && launcher.hasWindowFocus() ? getVisibleRecentsViewIgnoringWinFocus() : null;
    }

    @Override
    public View getVisibleRecentsViewIgnoringWinFocus() {
        Launcher launcher = Application.getLauncher();
        RecentsContainer container = launcher != null ? launcher.getRecentsContainer() : null;
        return container != null && container.isShowing() ? container.getRecentsView() : null;
    }

    /**
     * The overview opens over the Launcher's screens and fades in over transitionLength; nothing
     * is animated when the Launcher showed already.
     */
    @Override
    public AnimationFactory prepareRecentsUI(Launcher launcher, boolean activityVisible, boolean animateActivity,
            Consumer<AnimatorPlaybackController> callback) {
        RecentsContainer container = launcher.getRecentsContainer();
        return transitionLength -> {
            container.show();
            if (activityVisible) {
                return;
            }
            container.setAlpha(0.0f);
            AnimatorSet anim = new AnimatorSet();
            anim.play(ObjectAnimator.ofFloat(container, View.ALPHA, 0.0f, 1.0f).setDuration(transitionLength));
            anim.setInterpolator(Interpolators.LINEAR);
            callback.accept(new AnimatorPlaybackController(anim, transitionLength, null));
        };
    }

    /** The Launcher is in front: the overview opens over it at once. */
    @Override
    public boolean switchToRecentsIfVisible() {
        Launcher launcher = Application.getLauncher();
        if (launcher == null || !launcher.hasWindowFocus()) {
            return false;
        }
        Application.getInstance().getRecentsImpl().showRecents("navigation_bar");
        return true;
    }

    /**
     * The step that runs when a state animation built for recents ends: the Launcher settles in
     * the state the animation got nearer to (the end state past half way, else the start state).
     */
    static void goToNearerState(Launcher launcher, AnimatorPlaybackController controller,
            LauncherState fromState, LauncherState endState) {
        launcher.getStateManager().goToState(controller.getInterpolatedProgress() > 0.5f ? endState : fromState, false);
    }
}
