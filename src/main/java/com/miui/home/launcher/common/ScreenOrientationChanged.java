/*
 * Holds no fields or behaviour; instances differ only by type and identity.
 */
package com.miui.home.launcher.common;

public class ScreenOrientationChanged {
    public ScreenOrientationChanged() {
    }
}
