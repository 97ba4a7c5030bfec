/*
 * Runnable that sends the Bundle and the zzn to the zzei returned by zzir.zzd(zzc). It reports the
 * same failure message through zzq().zze() when no zzei is available or the call throws
 * RemoteException.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.RemoteException;

final class zzjb implements Runnable {
  /** Default parameters associated with an event. */
  private final Bundle zza;
  private final zzir zzc;
  private final zzn zzb;

  zzjb(zzir measurementService, Bundle bundle, zzn app) {
    this.zzc = measurementService;
    this.zza = bundle;
    this.zzb = app;
  }

  @Override
  public final void run() {
    zzei pairedService = zzir.zzd(zzc);
    // With no zzei there is nothing to call, so the task stops here.
    if (pairedService == null) {
      zzc.zzq().zze()
              .zza("Failed to send default event parameters to service");
      return;
    }
    try {
      pairedService.zza(this.zza, zzb);
    } catch (RemoteException e) {
      zzc.zzq().zze()
              .zza("Failed to send default event parameters to service", e);
    }
  }
}
