package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class _$$Lambda$TaskStackViewLayoutStylePreferenceFragment$aUa8AaKiVy8cFS6IFfFjP6LE2pY implements Consumer {
    private final TaskStackViewLayoutStylePreferenceFragment f$0;

    public _$$Lambda$TaskStackViewLayoutStylePreferenceFragment$aUa8AaKiVy8cFS6IFfFjP6LE2pY(TaskStackViewLayoutStylePreferenceFragment taskStackViewLayoutStylePreferenceFragment) {
        this.f$0 = taskStackViewLayoutStylePreferenceFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be a String or null; anything else throws ClassCastException before
        // the fragment's handler runs.
        this.f$0.applyPrivacyThumbnailBlurAction((String) obj);
    }
}
