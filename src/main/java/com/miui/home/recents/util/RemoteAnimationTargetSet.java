package com.miui.home.recents.util;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The windows of one remote animation: all the window manager handed over, and those of the mode
 * the animation is about (RemoteAnimationTargetCompat.MODE_OPENING or MODE_CLOSING).
 */
public class RemoteAnimationTargetSet {
    public final RemoteAnimationTargetCompat[] unfilteredApps;
    public final RemoteAnimationTargetCompat[] apps;
    public final int targetMode;

    public RemoteAnimationTargetSet(RemoteAnimationTargetCompat[] apps, int targetMode) {
        this.unfilteredApps = apps;
        this.targetMode = targetMode;
        List<RemoteAnimationTargetCompat> filtered = new ArrayList<>();
        if (apps != null) {
            for (RemoteAnimationTargetCompat target : apps) {
                if (target.mode == targetMode) {
                    filtered.add(target);
                }
            }
        }
        this.apps = filtered.toArray(new RemoteAnimationTargetCompat[0]);
    }

    /** The first window of the set's mode; null when there is none. */
    public RemoteAnimationTargetCompat getFirstTarget() {
        return apps.length > 0 ? apps[0] : null;
    }

    /** The task's window among all handed over; null when the task has none there. */
    public RemoteAnimationTargetCompat findTask(int taskId) {
        if (unfilteredApps != null) {
            for (RemoteAnimationTargetCompat target : unfilteredApps) {
                if (target.taskId == taskId) {
                    return target;
                }
            }
        }
        return null;
    }

    /**
     * The layer of the home screen's window: the window handed over that goes the other way than
     * the set's mode (home opening under a closing app); null when the host handed none over.
     */
    public com.android.systemui.shared.recents.system.SurfaceControlCompat getHomeSurfaceControlCompat() {
        if (unfilteredApps != null) {
            for (RemoteAnimationTargetCompat target : unfilteredApps) {
                if (target.mode != targetMode && target.leash != null) {
                    return target.leash;
                }
            }
        }
        return null;
    }
}
