package com.miui.home.recents;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.miui.home.launcher.BaseActivity;
import com.miui.home.launcher.anim.AnimatorPlaybackController;
import com.miui.home.recents.util.RemoteAnimationTargetSet;

import java.util.function.BiPredicate;
import java.util.function.Consumer;

/**
 * How the overview is reached in the activity that shows it (OverviewComponentObserver picks one):
 * the Launcher when this app is the home screen (LauncherActivityControllerHelper), else the
 * fallback RecentsActivity (FallbackActivityControllerHelper).
 */
public interface ActivityControlHelper<T extends BaseActivity> {
    /** Waits for the activity an overview command starts; onInitListener hears it once made. */
    ActivityInitListener createActivityInitListener(BiPredicate<T, Boolean> onInitListener);

    /** The overview's view while it shows and its activity has the window focus; else null. */
    View getVisibleRecentsView();

    /** The overview's view while it shows, focused or not; else null. */
    View getVisibleRecentsViewIgnoringWinFocus();

    /**
     * Readies the activity's overview for its entry; the returned factory makes the entry's
     * animation (handed to callback) when asked. Nothing is animated when it already showed.
     */
    AnimationFactory prepareRecentsUI(T activity, boolean activityVisible, boolean animateActivity,
            Consumer<AnimatorPlaybackController> callback);

    /** Opens the overview at once when its activity is already in front; false when it is not. */
    boolean switchToRecentsIfVisible();

    /** Waits for an activity started for the overview (see createActivityInitListener). */
    interface ActivityInitListener {
        void unregister();

        /**
         * Starts the overview's activity with intent; once it is made, the listener hears it and
         * animProvider's window animation (of duration) plays on handler's thread.
         */
        void registerAndStartActivity(Intent intent, RemoteAnimationProvider animProvider, Context context,
                Handler handler, long duration);
    }

    /** Makes the overview's entry animation (prepareRecentsUI). */
    interface AnimationFactory {
        void createActivityController(long transitionLength);

        /** The windows of the remote animation, when the window manager hands them. */
        default void onRemoteAnimationReceived(RemoteAnimationTargetSet targets) {
        }
    }
}
