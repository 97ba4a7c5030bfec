/*
 * Adds small fixed dp amounts to four Borderless measurements: folder preview height and width,
 * preview item padding and title top margin. Each addition is skipped when the theme overrides
 * that dimension id, so themed values pass through unchanged.
 */
package com.miui.home.launcher.compat;

import android.content.Context;

import com.miui.home.launcher.common.Utilities;

public class LauncherThemeCompatClassic extends LauncherThemeCompatBorderless {
    LauncherThemeCompatClassic(Context context) {
        super(context);
    }

    public int getFolderPreviewHeight() {
        int height = super.getFolderPreviewHeight();
        if (isThemeOverride(2131165677)) {
            return height;
        }
        // For example, a base height of 100 px becomes 100 plus the pixel size
        // Utilities.getDipPixelSize gives for 2.3 dp.
        return height + Utilities.getDipPixelSize(2.3f);
    }

    public int getFolderPreviewWidth() {
        int width = super.getFolderPreviewWidth();
        if (isThemeOverride(2131165682)) {
            return width;
        }
        return width + Utilities.getDipPixelSize(2.3f);
    }

    public int getFolderPreviewItemPadding() {
        int padding = super.getFolderPreviewItemPadding();
        if (isThemeOverride(2131165681)) {
            return padding;
        }
        // Item padding grows by 0.5 dp, while height and width grow by 2.3 dp.
        return padding + Utilities.getDipPixelSize(0.5f);
    }

    public int getTitleMarginTop() {
        int marginTop = super.getTitleMarginTop();
        if (isThemeOverride(2131165797)) {
            return marginTop;
        }
        return marginTop + Utilities.getDipPixelSize(2.0f);
    }
}
