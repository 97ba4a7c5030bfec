package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the measurement SDK's preference store: its own shared preferences.
 */
public class zzfc {
    private final Context mContext;

    public zzfc(Context context) {
        mContext = context.getApplicationContext();
    }

    public SharedPreferences zzf() {
        return mContext.getSharedPreferences("com.google.android.gms.measurement.prefs", Context.MODE_PRIVATE);
    }
}
