/*
 * Keeps every analytics and crash-reporting switch in step with one secure setting. onChange reads
 * "upload_log_pref" through the shared application context and passes the resulting boolean to
 * updateCustomDataReporting, which is also public for direct calls.
 */
package com.miui.privacy;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.miui.privacy.firebase.FirebaseCrashUtils;
import com.miui.privacy.track.SensorsAnalyticsCollector;

public class SettingObserver extends ContentObserver {
    public SettingObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        // A missing setting reads as 0, so reporting is on only when the stored value is exactly
        // 1. A value such as 2 turns it off.
        updateCustomDataReporting(PrivacyManager.application,
                Settings.Secure.getInt(PrivacyManager.application.getContentResolver(), "upload_log_pref", 0) == 1);
    }

    /**
     * Applies one flag to four switches: two analytics settings, automatic Crashlytics collection,
     * and the gate on manual exception logging.
     */
    public static void updateCustomDataReporting(Context context, boolean isEnabled) {
        SensorsAnalyticsCollector.setOpenCustomDataReport(isEnabled);
        SensorsAnalyticsCollector.setAnalyticsCollectionEnabled(isEnabled);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(isEnabled);
        FirebaseCrashUtils.getInstance().setIsAllowReportLog(isEnabled);
    }
}
