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
}
