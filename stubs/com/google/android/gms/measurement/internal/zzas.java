package com.google.android.gms.measurement.internal;

/**
 * Stand-in for the measurement SDK's configuration: the largest batch of events in bytes (zzh)
 * and in events (zzi), and whether consent is checked before the app instance id is given (zzci).
 */
public final class zzas {
    public static final zzdu<Integer> zzh = new zzdu<>(65536);
    public static final zzdu<Integer> zzi = new zzdu<>(1000);
    public static final zzdu<Boolean> zzci = new zzdu<>(true);

    private zzas() {
    }
}
