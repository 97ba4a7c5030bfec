package com.miui.home.launcher.common;

import com.miui.home.launcher.Application;

/**
 * The launcher's icon sizes: the theme's sizes at the icon scale the user chose. Its one instance
 * is made by LauncherIconSizeProvider$Holder, whose null argument is the compiler's marker for
 * reaching the private constructor: it carries nothing.
 */
public class LauncherIconSizeProvider extends ScaleIconSizeProvider {
    LauncherIconSizeProvider(Object accessMarker) {
        super(Application.getInstance());
        setScale(PreferenceUtils.getInstance().getIconSizeScale());
    }

    /** Takes the icon scale the user saved last, with the theme's sizes read anew. */
    @Override
    public void enableAndResetCache() {
        setScale(PreferenceUtils.getInstance().getIconSizeScale());
        super.enableAndResetCache();
    }

    public static LauncherIconSizeProvider getInstance() {
        return LauncherIconSizeProvider$Holder.sInstance;
    }
}
