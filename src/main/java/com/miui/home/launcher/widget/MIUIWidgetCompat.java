package com.miui.home.launcher.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * What the assistant app says about how its overlay shares the screen with the home screen's
 * other overlays.
 */
public class MIUIWidgetCompat {
    /**
     * The strategy the assistant declares in its meta-data ("overlay_priority_strategy"); 0 when
     * it declares none or isn't installed.
     */
    public static int getOverlayPriorityStrategy(Context context) {
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo("com.miui.personalassistant", PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData.getInt("overlay_priority_strategy", 0) : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
