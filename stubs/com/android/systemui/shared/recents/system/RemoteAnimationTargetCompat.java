package com.android.systemui.shared.recents.system;

import android.graphics.Rect;
import android.view.RemoteAnimationTarget;

/**
 * Stand-in for system UI's shared RemoteAnimationTargetCompat: one window the window manager
 * hands to a remote (app transition or recents) animation, with the fields callers read taken
 * from Android's RemoteAnimationTarget. mode is 0 for an opening window, 1 for a closing one.
 * leash is the window's layer the animation moves (null when the host gave none), and
 * screenSpaceBounds where the window stands on the screen.
 */
public class RemoteAnimationTargetCompat {
    public static final int MODE_OPENING = RemoteAnimationTarget.MODE_OPENING;
    public static final int MODE_CLOSING = RemoteAnimationTarget.MODE_CLOSING;

    public final int taskId;
    public final int mode;
    /** The package of the task's top activity, or null when the window manager did not say. */
    public final String packageName;
    public final SurfaceControlCompat leash;
    public final Rect screenSpaceBounds;

    public RemoteAnimationTargetCompat(RemoteAnimationTarget target) {
        this(target.taskId, target.mode,
                target.taskInfo != null && target.taskInfo.topActivity != null
                        ? target.taskInfo.topActivity.getPackageName() : null,
                target.leash != null ? new SurfaceControlCompat(target.leash) : null,
                target.screenSpaceBounds);
    }

    public RemoteAnimationTargetCompat(int taskId, int mode, String packageName) {
        this(taskId, mode, packageName, null, null);
    }

    public RemoteAnimationTargetCompat(int taskId, int mode, String packageName, SurfaceControlCompat leash, Rect screenSpaceBounds) {
        this.taskId = taskId;
        this.mode = mode;
        this.packageName = packageName;
        this.leash = leash;
        this.screenSpaceBounds = screenSpaceBounds != null ? new Rect(screenSpaceBounds) : new Rect();
    }
}
