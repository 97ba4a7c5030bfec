package com.miui.home.launcher.common;

/**
 * The launcher's icon sizes. Its one instance is made by LauncherIconSizeProvider$Holder, whose
 * null argument is the compiler's marker for reaching the private constructor: it carries nothing.
 */
public class LauncherIconSizeProvider {
    LauncherIconSizeProvider(Object accessMarker) {
    }
}
