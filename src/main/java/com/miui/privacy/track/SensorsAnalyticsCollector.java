package com.miui.privacy.track;

import com.miui.home.launcher.common.OneTrackInterfaceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's usage events for the analytics the user agreed to; each goes to the analytics
 * service with its parameters.
 */
public class SensorsAnalyticsCollector {
    /** Whether the user lets events go to the analytics service; until the privacy setting is read, they do. */
    private static volatile boolean sAnalyticsCollectionEnabled = true;
    /** Whether events may carry the user's own data (custom data report). */
    private static volatile boolean sOpenCustomDataReport = true;

    public static void setAnalyticsCollectionEnabled(boolean enabled) {
        sAnalyticsCollectionEnabled = enabled;
    }

    public static void setOpenCustomDataReport(boolean open) {
        sOpenCustomDataReport = open;
    }

    public static boolean isAnalyticsCollectionEnabled() {
        return sAnalyticsCollectionEnabled;
    }

    public static boolean isOpenCustomDataReport() {
        return sOpenCustomDataReport;
    }

    /** An app was started from the list of local apps; from says where (1: a big folder's preview). */
    public static void trackLocalAppsClick(int from) {
        Map<String, Object> params = new HashMap<>();
        params.put("from", from);
        OneTrackInterfaceUtils.trackEvent("local_apps_click", params);
    }

    /** The Branch search's guide showed in the drawer. */
    public static void trackBranchSearchGuideShow() {
        OneTrackInterfaceUtils.trackEvent("branch_search_guide_show", new HashMap<>());
    }

    /** The user turned the Branch search on from its guide. */
    public static void trackBranchSearchGuideOpen() {
        OneTrackInterfaceUtils.trackEvent("branch_search_guide_open", new HashMap<>());
    }

    /** The user agreed to the Branch search's privacy terms. */
    public static void trackBranchTermServiceAlertOk() {
        OneTrackInterfaceUtils.trackEvent("branch_term_service_alert_ok", new HashMap<>());
    }
}
