package com.miui.home.recents.views;

import android.animation.Animator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An app's icon drawn over the launcher while a window flies to or from it. fastFinish ends its
 * animation at once and takes it off the screen.
 */
public class FloatingIconView extends ImageView {
    private Animator mAnimator;

    public FloatingIconView(Context context) {
        super(context);
    }

    /** The animation that moves this icon; fastFinish ends it. */
    public void setAnimator(Animator animator) {
        mAnimator = animator;
    }

    /** Forces the icon to its end state: the same as fastFinish. */
    public void forceToEnd() {
        fastFinish();
    }

    public void fastFinish() {
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
        mAnimator = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
