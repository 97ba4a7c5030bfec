package com.miui.home.launcher.maml;

import android.text.TextUtils;

/**
 * The theme of a MaML clock widget (ThemeFactory gives it to clocks added from the theme source,
 * addSource 1011). A theme package in use is accepted when it is named; handling it records it,
 * and the clock's themed resources are then looked up under that theme, in the folder of the
 * clock's product id.
 */
public class MaMlClockTheme implements Theme {
    private final MaMlWidgetInfo mInfo;
    private String mTheme;

    public MaMlClockTheme(MaMlWidgetInfo info) {
        mInfo = info;
    }

    /** The clock's folder under the theme in use; just the product id before a theme is handled. */
    @Override
    public String getPath() {
        return TextUtils.isEmpty(mTheme) ? mInfo.productId : mTheme + "/" + mInfo.productId;
    }

    /** A clock keeps the widget's own title style. */
    @Override
    public int getTitleStyle() {
        return 0;
    }

    @Override
    public String name() {
        return "clock";
    }

    @Override
    public boolean accept(String themePackage) {
        return !TextUtils.isEmpty(themePackage);
    }

    @Override
    public void handle(ThemeSupport themeSupport, String theme) {
        mTheme = theme;
    }
}
