/*
 * Keeps one flag in a private shared-preferences file named privacy_preferences, read and written
 * through the single instance; each call fetches the file again from PrivacyManager.application,
 * so that field must be set before the first call.
 */
package com.miui.privacy.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.miui.privacy.PrivacyManager;

/**
 * The privacy module's own preferences: whether the user's privacy agreement has reached the
 * privacy server.
 */
public class PrivacyPreferenceUtils {
    private static final String PREFERENCES_NAME = "privacy_preferences";
    private static final String KEY_PRIVACY_DATA_REPORTED = "privacy_data_reported";
    private static final PrivacyPreferenceUtils sInstance = new PrivacyPreferenceUtils();

    private PrivacyPreferenceUtils() {
    }

    public static PrivacyPreferenceUtils getInstance() {
        return sInstance;
    }

    private static SharedPreferences getPreferences() {
        return PrivacyManager.application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPrivacyDataReported() {
        // A file or key never written reads as false, so the agreement counts as not yet reported.
        return getPreferences().getBoolean(KEY_PRIVACY_DATA_REPORTED, false);
    }

    public void setPrivacyDataReported(boolean reported) {
        getPreferences().edit().putBoolean(KEY_PRIVACY_DATA_REPORTED, reported).apply();
    }
}
