/*
 * Holds the shared LauncherIconSizeProvider, created on first class initialization.
 */
package com.miui.home.launcher.common;

class LauncherIconSizeProvider$Holder {
    static LauncherIconSizeProvider sInstance = new LauncherIconSizeProvider(null);
}
