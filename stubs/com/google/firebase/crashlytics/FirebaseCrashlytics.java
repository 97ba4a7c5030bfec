package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Stand-in for Firebase Crashlytics: while collection is enabled, recorded exceptions are logged
 * (there is no crash server here) and kept, the last first.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics sInstance = new FirebaseCrashlytics();
    /**
     * Starts false in this stub, unlike Firebase, where collection is on by default; the setting
     * also lasts only for this process.
     */
    private volatile boolean mCollectionEnabled;
    private final java.util.LinkedList<Throwable> mRecorded = new java.util.LinkedList<>();

    public static FirebaseCrashlytics getInstance() {
        return sInstance;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mCollectionEnabled = enabled;
    }

    public boolean isCrashlyticsCollectionEnabled() {
        return mCollectionEnabled;
    }

    public void recordException(Throwable throwable) {
        if (!mCollectionEnabled || throwable == null) {
            return;
        }
        Log.w(TAG, "recorded", throwable);
        synchronized (mRecorded) {
            mRecorded.addFirst(throwable);
        }
    }

    public java.util.List<Throwable> getRecordedExceptions() {
        synchronized (mRecorded) {
            return new java.util.ArrayList<>(mRecorded);
        }
    }
}
