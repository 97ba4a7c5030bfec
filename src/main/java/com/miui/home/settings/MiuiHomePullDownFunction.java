/*
 * Adapts MiuiHomeSettings.applyLauncherPullDown to a Function; the argument is cast to Void, so
 * only null passes, and the result is returned.
 */
package com.miui.home.settings;

import java.util.function.Function;

public final class MiuiHomePullDownFunction implements Function {
    private final MiuiHomeSettings settings;
    public MiuiHomePullDownFunction(MiuiHomeSettings settings) {
        this.settings = settings;
    }

    public Object apply(Object obj) {
        return this.settings.applyLauncherPullDown((Void) obj);
    }
}
