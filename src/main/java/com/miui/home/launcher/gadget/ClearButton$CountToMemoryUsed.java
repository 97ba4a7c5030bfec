package com.miui.home.launcher.gadget;

import android.animation.Animator;

import java.util.function.Consumer;

/**
 * Consumer that passes each Integer, together with the listener fixed at construction, to
 * countToMemoryUsed on the captured ClearButton.
 */
public final class ClearButton$CountToMemoryUsed implements Consumer {
    private final ClearButton clearButton;
    private final Animator.AnimatorListener listener;

    public ClearButton$CountToMemoryUsed(ClearButton clearButton, Animator.AnimatorListener animatorListener) {
        this.clearButton = clearButton;
        this.listener = animatorListener;
    }

    @Override
    public final void accept(Object obj) {
        this.clearButton.countToMemoryUsed(this.listener, (Integer) obj);
    }
}
