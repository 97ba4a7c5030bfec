/*
 * A process-wide singleton that passes caught exceptions to Crashlytics only while its flag allows
 * it. The flag starts false, so anything logged before setIsAllowReportLog(true) is dropped.
 */
package com.miui.privacy.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseCrashUtils {
    private static final FirebaseCrashUtils instance = new FirebaseCrashUtils();
    private boolean isAllowReportLog = false;

    private FirebaseCrashUtils() {
    }

    public static FirebaseCrashUtils getInstance() {
        return instance;
    }

    private boolean isAllowReportLog() {
        return isAllowReportLog;
    }

    /**
     * Exceptions blocked by the flag are neither queued nor replayed later.
     */
    public void logException(Throwable throwable) {
        if (isAllowReportLog()) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    public void setIsAllowReportLog(boolean isAllowReportLog) {
        this.isAllowReportLog = isAllowReportLog;
    }
}
