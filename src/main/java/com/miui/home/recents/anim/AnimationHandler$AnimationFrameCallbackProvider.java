/*
 * Abstract base that holds the dispatcher given at construction; subclasses implement
 * postFrameCallback to schedule work.
 */
package com.miui.home.recents.anim;

abstract class AnimationFrameCallbackProvider
{
    final AnimationHandler$AnimationCallbackDispatcher mDispatcher;
    
    AnimationFrameCallbackProvider(final AnimationHandler$AnimationCallbackDispatcher mDispatcher) {
        this.mDispatcher = mDispatcher;
    }
    
    abstract void postFrameCallback();
}
