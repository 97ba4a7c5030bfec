package com.miui.home.recents.anim;

import android.os.SystemClock;

/**
 * What the frame provider calls on each frame: the handler's callbacks step with this frame's
 * time, and while any remains the next frame is asked for.
 */
class AnimationHandler$AnimationCallbackDispatcher {
    final AnimationHandler this$0;

    AnimationHandler$AnimationCallbackDispatcher(AnimationHandler animationHandler) {
        this.this$0 = animationHandler;
    }

    void dispatchAnimationFrame() {
        this.this$0.mCurrentFrameTime = SystemClock.uptimeMillis();
        this.this$0.doAnimationFrame(this.this$0.mCurrentFrameTime);
        if (this.this$0.hasCallbacks()) {
            this.this$0.getProvider().postFrameCallback();
        }
    }
}
