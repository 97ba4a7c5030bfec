/*
 * Carries one frame's time and the frame's shared results array, so that forEachSpringBundle can
 * step each SpringBundle through doSpringBundleFrame; since all bundles share that array, any
 * spring still moving clears results[0] for the whole frame.
 */
package com.miui.home.recents.anim;

public final class MultiSpringDynamicAnimation$SpringFrameStep implements MultiSpringDynamicAnimation$Callback 
{
    private final MultiSpringDynamicAnimation animation;
    private final long frameTime;
    private final boolean[] results;
    
    public MultiSpringDynamicAnimation$SpringFrameStep(final MultiSpringDynamicAnimation animation, final long frameTime, final boolean[] results) {
        this.animation = animation;
        this.frameTime = frameTime;
        this.results = results;
    }
    
    @Override
    public final void apply(final SpringBundle springBundle) {
        this.animation.doSpringBundleFrame(this.frameTime, this.results, springBundle);
    }
}
