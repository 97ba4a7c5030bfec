package com.android.hideapi;

import android.app.ActivityManager.RunningTaskInfo;
import android.window.TransitionInfo;

/**
 * Stand-in for the platform's access to the hidden TransitionInfo class: a change's task.
 */
public class TransitionInfoExpose {
    /** Wraps one change of a transition. */
    public static class ChangeExpose {
        private final TransitionInfo.Change mChange;

        private ChangeExpose(TransitionInfo.Change change) {
            mChange = change;
        }

        public static ChangeExpose box(TransitionInfo.Change change) {
            return new ChangeExpose(change);
        }

        /** The task the change moves; null for a change of a window that is no task. */
        public RunningTaskInfo getTaskInfo() {
            return mChange.getTaskInfo();
        }
    }
}
