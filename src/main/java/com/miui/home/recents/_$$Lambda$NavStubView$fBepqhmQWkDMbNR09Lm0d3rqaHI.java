package com.miui.home.recents;

import com.android.systemui.shared.recents.model.ThumbnailData;

public final class _$$Lambda$NavStubView$fBepqhmQWkDMbNR09Lm0d3rqaHI implements Runnable {
    private final NavStubView f$0;
    private final ThumbnailData f$1;
    private final ThumbnailData f$2;
    private final int f$3;

    /**
     * Both ThumbnailData values share a type and are passed in constructor order, so type checking
     * will not catch swapping them.
     */
    public _$$Lambda$NavStubView$fBepqhmQWkDMbNR09Lm0d3rqaHI(NavStubView navStubView, ThumbnailData thumbnailData, ThumbnailData thumbnailData2, int i) {
        this.f$0 = navStubView;
        this.f$1 = thumbnailData;
        this.f$2 = thumbnailData2;
        this.f$3 = i;
    }

    @Override
    public final void run() {
        this.f$0.switchToScreenshotOnMainThread(this.f$1, this.f$2, this.f$3);
    }
}
