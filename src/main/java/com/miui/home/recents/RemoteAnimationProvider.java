package com.miui.home.recents;

import android.animation.AnimatorSet;

import com.android.systemui.shared.recents.system.RemoteAnimationTargetCompat;

/**
 * Makes the window animation of a transition from the windows the window manager hands over
 * (none where it hands none).
 */
public interface RemoteAnimationProvider {
    AnimatorSet createWindowAnimation(RemoteAnimationTargetCompat[] targets);
}
