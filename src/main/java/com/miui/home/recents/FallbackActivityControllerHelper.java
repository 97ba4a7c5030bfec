/*
 * Drives recents when it is hosted in its own RecentsActivity. The current activity is read from
 * RecentsActivityTracker, and visibility lookups return its overview panel. prepareRecentsUI hides
 * that panel and returns a factory whose controller fades the panel in and slides the task stack
 * into place. That controller is handed to the caller's consumer. switchToRecentsIfVisible always
 * declines.
 */
package com.miui.home.recents;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.launcher.anim.Interpolators;
import com.miui.home.recents.util.RemoteAnimationTargetSet;
import com.miui.home.recents.views.RecentsView;

import java.util.function.BiPredicate;
import java.util.function.Consumer;

public final class FallbackActivityControllerHelper implements ActivityControlHelper {
    @Override
    public ActivityInitListener createActivityInitListener(BiPredicate biPredicate) {
        // The tracker receives the predicate that decides what happens once the activity is
        // created.
        return new RecentsActivityTracker(biPredicate);
    }

    public RecentsActivity getCreatedActivity() {
        return RecentsActivityTracker.getCurrentActivity();
    }

    @Override
    public RecentsView getVisibleRecentsView() {
        RecentsActivity createdActivity = getCreatedActivity();
        // Unlike the method below, this one also requires window focus, so an activity that is
        // created but unfocused yields null.
        if (createdActivity == null || !createdActivity.hasWindowFocus()) {
            return null;
        }
        return (RecentsView) createdActivity.getOverviewPanel();
    }

    @Override
    public View getVisibleRecentsViewIgnoringWinFocus() {
        // Null only when no activity exists yet; window focus is not checked.
        RecentsActivity createdActivity = getCreatedActivity();
        if (createdActivity == null) {
            return null;
        }
        return (RecentsView) createdActivity.getOverviewPanel();
    }

    @Override
    public AnimationFactory prepareRecentsUI(BaseActivity baseActivity, boolean activityVisible, boolean animateActivity, Consumer consumer) {
        return prepareRecentsUI((RecentsActivity) baseActivity, activityVisible, animateActivity, consumer);
    }

    /**
     * If the activity is already visible, a shared factory with no animation is returned and the
     * panel is left untouched. Otherwise the panel is hidden with alpha 0 before any animation
     * starts, and its overview state is set to the opposite of animateActivity.
     */
    public AnimationFactory prepareRecentsUI(RecentsActivity recentsActivity, boolean activityVisible, boolean animateActivity, Consumer<AnimatorPlaybackController> consumer) {
        if (activityVisible) {
            return FallbackActivityControllerHelper$NoAnimationFactory.INSTANCE;
        }
        RecentsView rv = (RecentsView) recentsActivity.getOverviewPanel();
        rv.setAlpha(0.0f);
        // Example: if animateActivity is true, fromState is false. The panel starts outside the
        // overview state and only enters it when the animation ends past its midpoint.
        boolean fromState = !animateActivity;
        rv.setInOverviewState(fromState);
        return new AnimationFactory() {
            private void updateOverviewState(RecentsView recentsView, AnimatorPlaybackController animatorPlaybackController) {
                boolean inOverview;
                // Progress is read when the end action runs. Example: a controller that ends at
                // 1.0 sets the overview state to true, while one that ends at 0.3 restores
                // fromState.
                if (animatorPlaybackController.getInterpolatedProgress() > 0.5d) {
                    inOverview = true;
                } else {
                    inOverview = fromState;
                }
                recentsView.setInOverviewState(inOverview);
            }

            @Override
            public void createActivityController(long duration) {
                AnimatorSet animatorSet = new AnimatorSet();
                // Both animators share the duration and a linear interpolator. The panel fades
                // from 0 to 1 while the task stack moves up from 400 pixels below to 0.
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(rv, View.ALPHA, new float[]{0.0f, 1.0f});
                alphaAnimator.setDuration(duration).setInterpolator(Interpolators.LINEAR);
                animatorSet.play(alphaAnimator);
                ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(rv.getTaskStackView(), View.TRANSLATION_Y, new float[]{400.0f, 0.0f});
                translationAnimator.setDuration(duration).setInterpolator(Interpolators.LINEAR);
                animatorSet.play(translationAnimator);
                AnimatorPlaybackController controller = new AnimatorPlaybackController(animatorSet, duration, null);
                // The end action fixes the overview state to match how far the animation got.
                controller.setEndAction(() -> updateOverviewState(rv, controller));
                consumer.accept(controller);
            }

            // Remote animation targets are ignored by this factory.
            @Override
            public void onRemoteAnimationReceived(RemoteAnimationTargetSet remoteAnimationTargetSet) {
            }
        };
    }

    /** The factory of an overview that showed already: there is nothing to animate. */
    static void createNoActivityController(long duration) {
    }

    @Override
    public boolean switchToRecentsIfVisible() {
        return false;
    }
}
