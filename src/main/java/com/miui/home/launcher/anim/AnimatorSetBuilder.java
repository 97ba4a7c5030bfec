package com.miui.home.launcher.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Collects the animators of one state transition and the interpolators chosen for its parts (keyed
 * by part number), then builds them into one set that plays them together.
 */
public class AnimatorSetBuilder {
    private final ArrayList<Animator> mAnims = new ArrayList<>();
    private final SparseArray<TimeInterpolator> mInterpolators = new SparseArray<>();

    public void play(Animator anim) {
        mAnims.add(anim);
    }

    public void setInterpolator(int animId, TimeInterpolator interpolator) {
        mInterpolators.put(animId, interpolator);
    }

    public AnimatorSet build() {
        AnimatorSet anim = new AnimatorSet();
        anim.playTogether(mAnims);
        return anim;
    }
}
