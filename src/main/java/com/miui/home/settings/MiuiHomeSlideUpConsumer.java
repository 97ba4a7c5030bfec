/*
 * Adapts MiuiHomeSettings.acceptLauncherSlideUp to a Consumer, casting the argument to Void so
 * that only null can pass.
 */
package com.miui.home.settings;

import java.util.function.Consumer;

public final class MiuiHomeSlideUpConsumer implements Consumer {
    private final MiuiHomeSettings settings;
    public MiuiHomeSlideUpConsumer(MiuiHomeSettings settings) {
        this.settings = settings;
    }

    public void accept(Object obj) {
        this.settings.acceptLauncherSlideUp((Void) obj);
    }
}
