/*
 * Callback through which a temporary desktop mode change is reported as an integer mode.
 */
package com.miui.home.settings.preference;

public interface DesktopModePreference$OnDesktopModeTemporaryChangeListener {
    /**
     * 临时模式改变监听
     */
    void OnDesktopModeTemporaryChange(int desktopMode);
}
