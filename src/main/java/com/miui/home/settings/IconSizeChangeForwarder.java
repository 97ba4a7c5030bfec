/*
 * Implements the scale preference's size-change listener by relaying each Float percent straight
 * to IconCustomizeFragment.onIconSizeChange, with no conversion or filtering in between.
 */
package com.miui.home.settings;

import com.miui.home.settings.preference.IconCustomizeSaclePreference;

public final class IconSizeChangeForwarder implements IconCustomizeSaclePreference.IconSizeChangeListener {
    private final IconCustomizeFragment fragment;
    public IconSizeChangeForwarder(IconCustomizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIconSizeChange(Float percent) {
        this.fragment.onIconSizeChange(percent);
    }
}
