/*
 * Hands the lookup's answer from execParallel to the manager. The cast lets null through, and a
 * null answer keeps the privacy blur reported as unsupported.
 */
package com.miui.home.recents;

import java.util.function.Consumer;

public final class ThumbnailBlurManager$BlurActionConsumer implements Consumer {
    private final ThumbnailBlurManager manager;

    public ThumbnailBlurManager$BlurActionConsumer(ThumbnailBlurManager manager) {
        this.manager = manager;
    }

    @Override
    public final void accept(Object obj) {
        this.manager.setPrivacyThumbnailBlurAction((String) obj);
    }
}
