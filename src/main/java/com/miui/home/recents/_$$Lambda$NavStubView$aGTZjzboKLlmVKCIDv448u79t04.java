package com.miui.home.recents;

/**
 * Runnable that runs the finishAppToHome body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$aGTZjzboKLlmVKCIDv448u79t04 implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$aGTZjzboKLlmVKCIDv448u79t04(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.finishFloatingIconAndAppToHome();
    }
}
