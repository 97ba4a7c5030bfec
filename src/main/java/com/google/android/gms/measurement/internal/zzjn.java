/*
 * Runnable that passes the connection's zza field and the stored ComponentName to the static
 * zzir.zza.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

final class zzjn implements Runnable {
  private final ComponentName zza;
  private final zzjl zzb;

  zzjn(zzjl connection, ComponentName componentName) {
    this.zzb = connection;
    this.zza = componentName;
  }

  @Override
  public final void run() {
    zzir.zza(zzb.zza, zza);
  }
}
