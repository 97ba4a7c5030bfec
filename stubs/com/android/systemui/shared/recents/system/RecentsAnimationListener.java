package com.android.systemui.shared.recents.system;

import android.graphics.Rect;

/**
 * Stand-in for system UI's shared RecentsAnimationListener: the launcher's side of a recents
 * animation. onAnimationStart hands over the controller and the app windows the gesture moves, with
 * the home screen's insets and its bounds while an app is docked (null when none is); the host may
 * cancel the animation instead, or add windows while it runs.
 */
public interface RecentsAnimationListener {
    void onAnimationStart(RecentsAnimationControllerCompat controller, RemoteAnimationTargetCompat[] apps,
            Rect homeContentInsets, Rect minimizedHomeBounds);

    void onAnimationCanceled(boolean aborted);

    void onTasksAppeared(RemoteAnimationTargetCompat[] apps);
}
