/*
 * Passes each Choreographer frame to the provider's dispatcher, which steps the AnimationHandler's
 * callbacks and asks for another frame while any remain.
 */
package com.miui.home.recents.anim;

import android.view.Choreographer;

/** The Choreographer's frame goes to the provider's dispatcher. */
class AnimationHandler$FrameCallbackProvider16$ChoreographerCallback implements Choreographer.FrameCallback {
    final FrameCallbackProvider16 provider;

    AnimationHandler$FrameCallbackProvider16$ChoreographerCallback(FrameCallbackProvider16 provider) {
        this.provider = provider;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // frameTimeNanos goes unused, because the dispatcher times the frame with
        // SystemClock.uptimeMillis instead.
        this.provider.mDispatcher.dispatchAnimationFrame();
    }
}
