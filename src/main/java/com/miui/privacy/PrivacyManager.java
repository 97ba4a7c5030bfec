package com.miui.privacy;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.miui.privacy.reportId.AsyncFetchFirebaseId;
import com.miui.privacy.utils.PrivacyPreferenceUtils;

/**
 * The app's privacy switches and report: the data collectors follow the user's "upload_log_pref"
 * secure setting (SettingObserver), and the user's agreement to the privacy policy is reported to
 * the privacy server under the Firebase app instance id, until it has reached it once.
 */
public class PrivacyManager {
    public static Application application;

    /** Starts the collectors as the setting says and follows its changes. */
    public static void init(Application app) {
        application = app;
        SettingObserver observer = new SettingObserver(new Handler(Looper.getMainLooper()));
        app.getContentResolver().registerContentObserver(Settings.Secure.getUriFor("upload_log_pref"), false, observer);
        observer.onChange(false);
    }

    /** Reports the privacy agreement unless it already reached the server (PrivacyManager$AgreementReporter). */
    public static void reportPrivacyDataIfNeeded() {
        if (application == null || PrivacyPreferenceUtils.getInstance().isPrivacyDataReported()) {
            return;
        }
        new AsyncFetchFirebaseId(application, new PrivacyManager$AgreementReporter()).fetch();
    }
}
