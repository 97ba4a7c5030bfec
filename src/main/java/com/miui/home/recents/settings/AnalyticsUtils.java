package com.miui.home.recents.settings;

import com.miui.home.launcher.common.OneTrackInterfaceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The navigation settings' analytics events.
 */
public class AnalyticsUtils {
    /** The dialog offering the gestures' tutorial showed. */
    public static void trackShowLearnGesturesDialogEvent() {
        OneTrackInterfaceUtils.trackEvent("navigation_show_learn_gestures_dialog", new HashMap<>());
    }

    /** The dialog's learn button was tapped. */
    public static void trackClickLearnBtnEvent() {
        OneTrackInterfaceUtils.trackEvent("navigation_click_learn_button", new HashMap<>());
    }

    /** One gesture's tutorial was opened ("home", "recents", "back" ...). */
    public static void trackClickSingleTurorialEvent(String tutorial) {
        Map<String, Object> params = new HashMap<>();
        params.put("tutorial", tutorial);
        OneTrackInterfaceUtils.trackEvent("navigation_click_single_tutorial", params);
    }
}
