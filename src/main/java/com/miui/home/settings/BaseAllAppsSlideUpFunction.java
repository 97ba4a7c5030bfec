/*
 * Adapts BaseAllAppsSettingsFragment.applyLauncherSlideUp to java.util.function.Function; the
 * argument is cast to Void, so only null passes, and the fragment's result is returned.
 */
package com.miui.home.settings;

import java.util.function.Function;

public final class BaseAllAppsSlideUpFunction implements Function {
    private final BaseAllAppsSettingsFragment fragment;
    public BaseAllAppsSlideUpFunction(BaseAllAppsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public Object apply(Object obj) {
        return this.fragment.applyLauncherSlideUp((Void) obj);
    }
}
