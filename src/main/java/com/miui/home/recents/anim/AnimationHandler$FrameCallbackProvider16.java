/*
 * Schedules frames through the Choreographer of the constructing thread, posting one reusable
 * callback object that wraps this provider.
 */
package com.miui.home.recents.anim;

import android.view.Choreographer;
import android.view.Choreographer;

class FrameCallbackProvider16 extends AnimationFrameCallbackProvider
{
    private final Choreographer mChoreographer;
    private final Choreographer.FrameCallback mChoreographerCallback;
    
    FrameCallbackProvider16(final AnimationHandler$AnimationCallbackDispatcher animationCallbackDispatcher) {
        super(animationCallbackDispatcher);
        // Choreographer.getInstance is per-thread and needs a Looper, so construct this on a
        // looper thread.
        this.mChoreographer = Choreographer.getInstance();
        this.mChoreographerCallback = new AnimationHandler$FrameCallbackProvider16$ChoreographerCallback(this);
    }
    
    @Override
    void postFrameCallback() {
        // A posted frame callback runs once, so this must be called again for every further frame.
        this.mChoreographer.postFrameCallback(this.mChoreographerCallback);
    }
}
