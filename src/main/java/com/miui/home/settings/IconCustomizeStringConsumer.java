/*
 * Adapts IconCustomizeFragment.acceptPreferenceValue to an RxJava Consumer, casting each emitted
 * item to String, so a non-String item throws ClassCastException.
 */
package com.miui.home.settings;

import io.reactivex.functions.Consumer;

public final class IconCustomizeStringConsumer implements Consumer {
    private final IconCustomizeFragment fragment;
    public IconCustomizeStringConsumer(IconCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    public void accept(Object obj) throws Exception {
        this.fragment.acceptPreferenceValue((String) obj);
    }
}
