package com.miui.home.launcher.wallpaper;

import android.app.WallpaperColors;

/**
 * The colours of a wallpaper as the launcher keeps them: its three main colours (0 for a missing
 * one) and the hints of what reads on it (WallpaperColors.HINT_SUPPORTS_DARK_TEXT: dark text
 * reads on it, so it is light; HINT_SUPPORTS_DARK_THEME: it is dark).
 */
public class WallpaperColorsCompat {
    private final int mPrimaryColor;
    private final int mSecondaryColor;
    private final int mTertiaryColor;
    private final int mColorHints;

    public WallpaperColorsCompat(int primaryColor, int secondaryColor, int tertiaryColor, int colorHints) {
        mPrimaryColor = primaryColor;
        mSecondaryColor = secondaryColor;
        mTertiaryColor = tertiaryColor;
        mColorHints = colorHints;
    }

    public int getColorHints() {
        return mColorHints;
    }

    /** Dark text reads on the wallpaper. */
    public boolean supportsDarkText() {
        return (mColorHints & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0;
    }

    @Override
    public String toString() {
        return "WallpaperColorsCompat{primary=" + Integer.toHexString(mPrimaryColor) + ", secondary="
                + Integer.toHexString(mSecondaryColor) + ", tertiary=" + Integer.toHexString(mTertiaryColor)
                + ", hints=" + mColorHints + "}";
    }
}
