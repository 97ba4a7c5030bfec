package com.miui.home.recents;

public final class _$$Lambda$BaseRecentsImpl$9HzYdY0JaPS7UqbPraLJibB2gTk implements Runnable {
    private final BaseRecentsImpl f$0;
    /**
     * The boolean is copied at construction, so later changes in the caller never reach run().
     */
    private final boolean f$1;

    public _$$Lambda$BaseRecentsImpl$9HzYdY0JaPS7UqbPraLJibB2gTk(BaseRecentsImpl baseRecentsImpl, boolean z) {
        this.f$0 = baseRecentsImpl;
        this.f$1 = z;
    }

    @Override
    public final void run() {
        this.f$0.applyBackStubWindowVisibility(this.f$1);
    }
}
