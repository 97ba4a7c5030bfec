package com.miui.home.recents;

import com.miui.home.recents.views.RecentsView;

/**
 * Runnable that holds a RecentsView and a long, both fixed at construction, for the deferred step
 * of handleCommand.
 */
public final class _$$Lambda$OverviewCommandHelper$RecentsActivityCommand$StF_r0ONGF4ZZTo1rS_SAQLamjc implements Runnable {
    private final RecentsView f$0;
    private final long f$1;

    public _$$Lambda$OverviewCommandHelper$RecentsActivityCommand$StF_r0ONGF4ZZTo1rS_SAQLamjc(RecentsView recentsView, long j) {
        this.f$0 = recentsView;
        this.f$1 = j;
    }

    @Override
    public final void run() {
        OverviewCommandHelper$RecentsActivityCommand.startTaskOrHomeDeferred(this.f$0, this.f$1);
    }
}
