package com.miui.home.recents;

import java.util.function.Consumer;

public final class _$$Lambda$ThumbnailBlurManager$Qrs_FXNCLxdxph81t04_d1sTblM implements Consumer {
    private final ThumbnailBlurManager f$0;

    public _$$Lambda$ThumbnailBlurManager$Qrs_FXNCLxdxph81t04_d1sTblM(ThumbnailBlurManager thumbnailBlurManager) {
        this.f$0 = thumbnailBlurManager;
    }

    @Override
    public final void accept(Object obj) {
        // The argument is cast to String, so any other type throws ClassCastException before the
        // handler runs.
        this.f$0.setPrivacyThumbnailBlurAction((String) obj);
    }
}
