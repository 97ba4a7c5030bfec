package com.miui.home.recents.anim;

import android.os.SystemClock;

/**
 * What the frame provider calls on each frame: the handler's callbacks step with this frame's
 * time, and while any remains the next frame is asked for.
 */
class AnimationHandler$AnimationCallbackDispatcher {
    final AnimationHandler animationHandler;

    AnimationHandler$AnimationCallbackDispatcher(AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    void dispatchAnimationFrame() {
        this.animationHandler.mCurrentFrameTime = SystemClock.uptimeMillis();
        this.animationHandler.doAnimationFrame(this.animationHandler.mCurrentFrameTime);
        if (this.animationHandler.hasCallbacks()) {
            this.animationHandler.getProvider().postFrameCallback();
        }
    }
}
