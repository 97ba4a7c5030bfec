package com.miui.home.launcher.gadget;

import android.animation.Animator;

import java.util.function.Consumer;

/**
 * Consumer that passes each Integer, together with the listener fixed at construction, to
 * _lambda$refreshMemoryUsed$1$ClearButton on the captured ClearButton.
 */
public final class _$$Lambda$ClearButton$S9Ug4pjSsPuJ1HGX53hl2llQHkY implements Consumer {
    private final ClearButton f$0;
    private final Animator.AnimatorListener f$1;

    public _$$Lambda$ClearButton$S9Ug4pjSsPuJ1HGX53hl2llQHkY(ClearButton clearButton, Animator.AnimatorListener animatorListener) {
        this.f$0 = clearButton;
        this.f$1 = animatorListener;
    }

    @Override
    public final void accept(Object obj) {
        this.f$0._lambda$refreshMemoryUsed$1$ClearButton(this.f$1, (Integer) obj);
    }
}
