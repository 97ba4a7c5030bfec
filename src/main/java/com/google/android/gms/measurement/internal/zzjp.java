/*
 * Runnable that builds a ComponentName from zza.zza.zzm() and the AppMeasurementService class
 * name, then passes it to zzir.zza.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;

final class zzjp implements Runnable {
  private final zzjl zza;

  zzjp(zzjl connection) {
    this.zza = connection;
  }

  @Override
  public final void run() {
    zzir
            .zza(zza.zza, new ComponentName(zza.zza.zzm(),
                    "com.google.android.gms.measurement.AppMeasurementService"));
  }
}
