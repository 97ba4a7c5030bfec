/*
 * A stateless AnimationFactory, shared through INSTANCE, that passes its long argument straight to
 * FallbackActivityControllerHelper.createNoActivityController.
 */
package com.miui.home.recents;

public final class FallbackActivityControllerHelper$NoAnimationFactory implements ActivityControlHelper.AnimationFactory {
    public static final FallbackActivityControllerHelper$NoAnimationFactory INSTANCE = new FallbackActivityControllerHelper$NoAnimationFactory();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private FallbackActivityControllerHelper$NoAnimationFactory() {
    }

    public final void createActivityController(long j) {
        FallbackActivityControllerHelper.createNoActivityController(j);
    }
}
