package com.miui.home.recents.views;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

/**
 * The springs that move a recents card: its vertical move (translation Y).
 */
public class SpringAnimationImpl {
    private final SpringAnimation mTranslationYSpringAnim;

    public SpringAnimationImpl(View view) {
        mTranslationYSpringAnim = new SpringAnimation(view, DynamicAnimation.TRANSLATION_Y);
    }

    public SpringAnimation getTranslationYSpringAnim() {
        return mTranslationYSpringAnim;
    }
}
