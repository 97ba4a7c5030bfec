package com.miui.home.launcher.allapps;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.miui.home.R;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.WallpaperUtils;

/**
 * The colour the app drawer's background takes: light, dark, or following the system's night
 * mode. The background is drawn over the wallpaper with an alpha the user picks; under a faint
 * background the wallpaper decides whether the drawer's text and letters are dark or light.
 */
public enum AllAppsColorMode {
    LIGHT, DARK, SYSTEM;

    /** Below this background alpha the wallpaper decides the content colour. */
    private static final int WALLPAPER_DECIDES_ALPHA = 0x80;

    private boolean isLightBackground() {
        return this == LIGHT || (this == SYSTEM && !DeviceConfig.isDarkMode());
    }

    /** The drawer's content is drawn as on a light ground (dark text) at this background alpha (0..255). */
    public boolean isLightMode(int alpha) {
        if (alpha < WALLPAPER_DECIDES_ALPHA) {
            return WallpaperUtils.hasAppliedLightWallpaper();
        }
        return isLightBackground();
    }

    /** The background colour of the drawer at the given alpha (0..255). */
    public int getBackgroundColor(Context context, int alpha) {
        int color = ContextCompat.getColor(context, isLightBackground()
                ? R.color.drawer_background_light : R.color.drawer_background_dark);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The colour of the fast scroller's letters over this background at the given alpha. */
    public int getScrollerTextColor(Context context, int alpha) {
        return ContextCompat.getColor(context, isLightMode(alpha) ? R.color.drawer_text_on_light : R.color.drawer_text_on_dark);
    }
}
