package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzcd$zzc;
import com.google.android.gms.internal.measurement.zzcd$zzg;

/**
 * Stand-in for the measurement SDK's batch callback: takes a batch's header, then its events one
 * by one (false: no more fit).
 */
interface zzah {
    void zza(zzcd$zzg info);

    boolean zza(long timestamp, zzcd$zzc event);
}
