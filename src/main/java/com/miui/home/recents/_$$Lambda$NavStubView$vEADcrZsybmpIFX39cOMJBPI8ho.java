package com.miui.home.recents;

/**
 * Runnable that runs the onSystemUiFlagsChanged body on the captured NavStubView when it is run.
 */
public final class _$$Lambda$NavStubView$vEADcrZsybmpIFX39cOMJBPI8ho implements Runnable {
    private final NavStubView f$0;

    public _$$Lambda$NavStubView$vEADcrZsybmpIFX39cOMJBPI8ho(NavStubView navStubView) {
        this.f$0 = navStubView;
    }

    @Override
    public final void run() {
        this.f$0.dropDisabledAssistantGesture();
    }
}
