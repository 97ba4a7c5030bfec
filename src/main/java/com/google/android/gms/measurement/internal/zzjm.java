package com.google.android.gms.measurement.internal;

/**
 * Task executed once the measurement service is connected, thus setting up the service interface.
 */
final class zzjm implements Runnable {
  private final zzei zza;
  private final zzjl zzb;

  zzjm(
          zzjl connection, zzei serviceInterface) {
    this.zzb = connection;
    this.zza = serviceInterface;
  }

  @Override
  public final void run() {
    // The flag reset and the interface handoff run under the connection's lock, together with
    // other code synchronized on it.
    synchronized (zzb) {
      zzjl.zza(zzb, false);
      // When this check passes, the new interface is discarded without being set.
      if (zzb.zza.zzaa()) {
        return;
      }
      zzb.zza.zzq().zzv().zza("Connected to remote service");
      zzb.zza.zza(zza);
    }
  }
}
