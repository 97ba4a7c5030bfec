/*
 * Adapts MiuiHomeSettings.acceptPreferenceValue to java.util.function.Consumer, casting each
 * accepted value to Boolean before forwarding it.
 */
package com.miui.home.settings;

import java.util.function.Consumer;

public final class MiuiHomeBooleanConsumer implements Consumer {
    private final MiuiHomeSettings settings;
    public MiuiHomeBooleanConsumer(MiuiHomeSettings settings) {
        this.settings = settings;
    }

    public void accept(Object obj) {
        this.settings.acceptPreferenceValue((Boolean) obj);
    }
}
