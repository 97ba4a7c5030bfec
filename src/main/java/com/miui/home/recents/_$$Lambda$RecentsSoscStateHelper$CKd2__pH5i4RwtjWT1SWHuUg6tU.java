package com.miui.home.recents;

public final class _$$Lambda$RecentsSoscStateHelper$CKd2__pH5i4RwtjWT1SWHuUg6tU implements Runnable {
    private final RecentsSoscStateHelper f$0;
    private final boolean f$1;
    private final boolean f$2;

    /**
     * The two booleans are copied at construction and passed in order. Swapping them at the call
     * site still type-checks.
     */
    public _$$Lambda$RecentsSoscStateHelper$CKd2__pH5i4RwtjWT1SWHuUg6tU(RecentsSoscStateHelper recentsSoscStateHelper, boolean z, boolean z2) {
        this.f$0 = recentsSoscStateHelper;
        this.f$1 = z;
        this.f$2 = z2;
    }

    @Override
    public final void run() {
        this.f$0.notifyRecentsVisibleBoundChangedOnMainThread(this.f$1, this.f$2);
    }
}
