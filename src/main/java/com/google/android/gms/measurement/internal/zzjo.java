/*
 * Runnable that passes a null zzei to zzir.zza, then calls zzir.zzb, both on the connection's zza.
 */
package com.google.android.gms.measurement.internal;

final class zzjo implements Runnable {

  private final zzjl zza;

  zzjo(zzjl connection) {
    this.zza = connection;
  }

  @Override
  public final void run() {
    zzir.zza(zza.zza, (zzei) null);
    zzir.zzb(zza.zza);
  }
}
