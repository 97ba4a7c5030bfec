package com.miui.home.launcher.interfaces;

/**
 * A view whose state the unlock (user present) animation changes and must put back afterwards.
 */
public interface PresentAnimationResettable {
    /** The animation must reset this view (scale, alpha) once it ends. */
    boolean needReset();
}
