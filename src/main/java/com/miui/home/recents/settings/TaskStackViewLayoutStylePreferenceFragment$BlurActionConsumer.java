/*
 * Adapts the fragment's applyPrivacyThumbnailBlurAction to a raw Consumer: each accept casts its
 * argument to String, so only null or a String passes, and hands it to that fragment.
 */
package com.miui.home.recents.settings;

import java.util.function.Consumer;

public final class TaskStackViewLayoutStylePreferenceFragment$BlurActionConsumer implements Consumer {
    private final TaskStackViewLayoutStylePreferenceFragment fragment;

    public TaskStackViewLayoutStylePreferenceFragment$BlurActionConsumer(TaskStackViewLayoutStylePreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        this.fragment.applyPrivacyThumbnailBlurAction((String) obj);
    }
}
