package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's error-event task: logs the app's error event on the worker.
 */
final class zzkq implements Runnable {
    private final zzko mLogger;
    private final String mApp;
    private final Bundle mData;

    zzkq(zzko logger, String app, Bundle data) {
        mLogger = logger;
        mApp = app;
        mData = data;
    }

    @Override
    public void run() {
        mLogger.zza.zzq().zzw().zza("Logging error event for " + mApp, mData);
    }
}
