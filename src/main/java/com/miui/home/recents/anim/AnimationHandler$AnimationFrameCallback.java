/*
 * Declares a callback that takes one long value and returns a boolean.
 */
package com.miui.home.recents.anim;

interface AnimationFrameCallback {
    boolean doAnimationFrame(final long p0);
}
