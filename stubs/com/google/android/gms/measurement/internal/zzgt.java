package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * Stand-in for the measurement SDK's host: the app's context, its log and its worker thread.
 */
public class zzgt {
    private final Context mContext;
    private final zzeq mLog = new zzeq();
    private Handler mWorker;

    public zzgt(Context context) {
        mContext = context.getApplicationContext();
    }

    public Context zzm() {
        return mContext;
    }

    public zzeq zzq() {
        return mLog;
    }

    /** The worker that runs the measurement's tasks in order. */
    public synchronized Handler zzp() {
        if (mWorker == null) {
            HandlerThread thread = new HandlerThread("measurement-worker");
            thread.start();
            mWorker = new Handler(thread.getLooper());
        }
        return mWorker;
    }

    public void zza(Runnable task) {
        zzp().post(task);
    }
}
