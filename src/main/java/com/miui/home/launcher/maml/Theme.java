/*
 * Contract for a widget theme: resource path, title style, padding, and matching then handling a
 * theme package.
 */
package com.miui.home.launcher.maml;

import android.graphics.Rect;

public interface Theme {
    String getPath();

    int getTitleStyle();

    default Rect getWidgetPadding() {
        return new Rect();
    }

    String name();

    boolean accept(String themePackage);

    void handle(ThemeSupport themeSupport, String theme);
}
