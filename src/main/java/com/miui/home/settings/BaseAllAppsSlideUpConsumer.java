/*
 * Adapts BaseAllAppsSettingsFragment.acceptLauncherSlideUp to java.util.function.Consumer, casting
 * each value to Void, so only null passes without a ClassCastException.
 */
package com.miui.home.settings;

import java.util.function.Consumer;

public final class BaseAllAppsSlideUpConsumer implements Consumer {
    private final BaseAllAppsSettingsFragment fragment;
    public BaseAllAppsSlideUpConsumer(BaseAllAppsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void accept(Object obj) {
        this.fragment.acceptLauncherSlideUp((Void) obj);
    }
}
