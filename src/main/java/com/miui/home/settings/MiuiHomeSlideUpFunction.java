/*
 * Adapts MiuiHomeSettings.applyLauncherSlideUp to a Function; the argument is cast to Void, so
 * only null passes, and the result is returned.
 */
package com.miui.home.settings;

import java.util.function.Function;

public final class MiuiHomeSlideUpFunction implements Function {
    private final MiuiHomeSettings settings;
    public MiuiHomeSlideUpFunction(MiuiHomeSettings settings) {
        this.settings = settings;
    }

    public Object apply(Object obj) {
        return this.settings.applyLauncherSlideUp((Void) obj);
    }
}
