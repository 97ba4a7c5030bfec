package com.miui.home.recents.util;

import android.content.res.Resources;

/**
 * The corner radius of the device's windows (and screen), in pixels: what a full-screen app's
 * window has when an animation starts shrinking it into a card or an icon. The system's
 * rounded_corner_radius; 0 on a device with square corners.
 */
public class WindowCornerRadiusUtil {
    private static int sCornerRadius = -1;

    public static int getCornerRadius() {
        if (sCornerRadius < 0) {
            Resources system = Resources.getSystem();
            int id = system.getIdentifier("rounded_corner_radius", "dimen", "android");
            int radius = 0;
            if (id != 0) {
                try {
                    radius = system.getDimensionPixelSize(id);
                } catch (Resources.NotFoundException e) {
                    radius = 0;
                }
            }
            sCornerRadius = Math.max(0, radius);
        }
        return sCornerRadius;
    }
}
