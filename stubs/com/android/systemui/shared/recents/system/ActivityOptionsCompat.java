package com.android.systemui.shared.recents.system;

import android.app.ActivityOptions;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for system UI's shared ActivityOptionsCompat. makeRemoteAnimation gives options that
 * carry a remote transition: this host's window manager cannot take the launcher's runner, so the
 * adapter is kept beside the options, and the activity start that gets them
 * (ActivityManagerWrapper.startActivityFromRecentsAsync) plays it.
 */
public abstract class ActivityOptionsCompat {
    private static final Map<ActivityOptions, RemoteAnimationAdapterCompat> sRemoteAnimations =
            Collections.synchronizedMap(new WeakHashMap<>());

    public static ActivityOptions makeRemoteAnimation(RemoteAnimationAdapterCompat remoteAnimationAdapter) {
        ActivityOptions options = ActivityOptions.makeBasic();
        sRemoteAnimations.put(options, remoteAnimationAdapter);
        return options;
    }

    /** The remote transition the options carry; null for none. */
    public static RemoteAnimationAdapterCompat getRemoteAnimation(ActivityOptions options) {
        return options != null ? sRemoteAnimations.get(options) : null;
    }
}
