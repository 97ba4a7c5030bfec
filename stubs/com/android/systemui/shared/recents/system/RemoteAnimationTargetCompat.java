package com.android.systemui.shared.recents.system;

import android.view.RemoteAnimationTarget;

/**
 * Stand-in for system UI's shared RemoteAnimationTargetCompat: one window the window manager
 * hands to a remote (app transition or recents) animation, with the fields callers read taken
 * from Android's RemoteAnimationTarget. mode is 0 for an opening window, 1 for a closing one.
 */
public class RemoteAnimationTargetCompat {
    public static final int MODE_OPENING = RemoteAnimationTarget.MODE_OPENING;
    public static final int MODE_CLOSING = RemoteAnimationTarget.MODE_CLOSING;

    public final int taskId;
    public final int mode;
    /** The package of the task's top activity, or null when the window manager did not say. */
    public final String packageName;

    public RemoteAnimationTargetCompat(RemoteAnimationTarget target) {
        this(target.taskId, target.mode,
                target.taskInfo != null && target.taskInfo.topActivity != null
                        ? target.taskInfo.topActivity.getPackageName() : null);
    }

    public RemoteAnimationTargetCompat(int taskId, int mode, String packageName) {
        this.taskId = taskId;
        this.mode = mode;
        this.packageName = packageName;
    }
}
