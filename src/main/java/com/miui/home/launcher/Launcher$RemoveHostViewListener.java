/*
 * Animator listener that, when an animation ends, detaches the host view from its parent if it
 * still has one.
 */
package com.miui.home.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

class Launcher$RemoveHostViewListener extends AnimatorListenerAdapter {
    final Launcher outer;
    final View hostView;

    Launcher$RemoveHostViewListener(final Launcher launcher, final View hostView) {
        this.outer = launcher;
        this.hostView = hostView;
    }

    /**
     * This is the variant that carries the reverse flag; the view is removed whichever way the
     * animation ran, and a parentless view is left alone.
     */
    public void onAnimationEnd(final Animator animator, final boolean b) {
        final ViewGroup viewGroup = (ViewGroup)this.hostView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(this.hostView);
        }
    }
}
