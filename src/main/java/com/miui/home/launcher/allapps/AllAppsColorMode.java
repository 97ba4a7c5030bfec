package com.miui.home.launcher.allapps;

import android.content.Context;
import android.graphics.drawable.Drawable;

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
    LIGHT(R.string.all_apps_color_mode_light, R.drawable.drawer_color_preview_light),
    DARK(R.string.all_apps_color_mode_dark, R.drawable.drawer_color_preview_dark),
    SYSTEM(R.string.all_apps_color_mode_system, R.drawable.drawer_color_preview_system);

    /**
     * Below this background alpha the wallpaper shows through more than the background covers
     * it, so the wallpaper's lightness decides the content colour.
     */
    private static final int WALLPAPER_DECIDES_ALPHA = 0x80;

    private final int mDescRes;
    private final int mPreviewBackgroundRes;

    AllAppsColorMode(int descRes, int previewBackgroundRes) {
        mDescRes = descRes;
        mPreviewBackgroundRes = previewBackgroundRes;
    }

    /** The background itself is light: always for LIGHT, for SYSTEM while night mode is off. */
    private boolean isLightBackground() {
        return this == LIGHT || (this == SYSTEM && !DeviceConfig.isDarkMode());
    }

    /**
     * The drawer's content is drawn as on a light ground (dark text) with this mode at this
     * background alpha (0..255).
     */
    public boolean isLightMode(int alpha) {
        if (alpha < WALLPAPER_DECIDES_ALPHA) {
            return WallpaperUtils.hasAppliedLightWallpaper();
        }
        return isLightBackground();
    }

    /** The background colour of the drawer at the given alpha (0..255). */
    public int getBackgroundColor(Context context, int alpha) {
        int color = ContextCompat.getColor(context, isLightBackground()
                ? R.color.all_apps_background_light : R.color.all_apps_background_dark);
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /** The colour of the fast scroller's letters over this background at the given alpha. */
    public int getScrollerTextColor(Context context, int alpha) {
        return ContextCompat.getColor(context, isLightMode(alpha)
                ? R.color.all_apps_text_on_light : R.color.all_apps_text_on_dark);
    }

    /** The swatch that stands for this mode in the colour choices. */
    public Drawable getPreviewBackground(Context context) {
        return ContextCompat.getDrawable(context, mPreviewBackgroundRes);
    }

    /** The name of this mode under its swatch. */
    public String getPreviewDesc(Context context) {
        return context.getString(mDescRes);
    }

    /**
     * The picture of the drawer's content shown over the wallpaper preview: dark or light
     * content as isLightMode says, with or without titles under the icons.
     */
    public Drawable getPreviewImage(Context context, int alpha, boolean noWord) {
        int res;
        if (isLightMode(alpha)) {
            res = noWord ? R.drawable.drawer_preview_content_dark_no_word : R.drawable.drawer_preview_content_dark;
        } else {
            res = noWord ? R.drawable.drawer_preview_content_light_no_word : R.drawable.drawer_preview_content_light;
        }
        return ContextCompat.getDrawable(context, res);
    }
}
