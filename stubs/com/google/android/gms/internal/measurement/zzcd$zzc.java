package com.google.android.gms.internal.measurement;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the measurement SDK's event message: a name and when it happened (ms since the
 * epoch); its size is that of its name and time.
 */
public class zzcd$zzc extends zzhy {
    private final String mName;
    private final long mTimestampMillis;

    public zzcd$zzc(String name, long timestampMillis) {
        mName = name;
        mTimestampMillis = timestampMillis;
    }

    public String zzc() {
        return mName;
    }

    /** When the event happened, ms since the epoch. */
    public long zze() {
        return mTimestampMillis;
    }

    @Override
    public int zzbp() {
        return mName.getBytes(StandardCharsets.UTF_8).length + 8;
    }
}
