/*
 * Callable that returns zzd() of the zzf that zzkl.zzc gives for the zzn, or null when that zzf is
 * null.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.internal.measurement.zzml;

import java.util.concurrent.Callable;

/**
 * Callable task to retrieve the app instance id.
 */
final class zzkp implements Callable {
  private final zzn zza;
  private final zzkl zzb;

  zzkp(zzkl owner, zzn metadata) {
    this.zzb = owner;
    this.zza = metadata;
  }

  @Override
  public final Object call() throws Exception {
    // The consent check runs only when both zzml.zzb() and the zzas.zzci flag are on. It then
    // returns null unless both the stored setting for zza.zza and the setting parsed from zza.zzw
    // report zze().
    if (zzml.zzb() && zzb.zzb().zza(zzas.zzci)) {
      if (!zzb.zza(zza.zza).zze() || !zzac.zza(zza.zzw).zze()) {
        zzb.zzq().zzw()
                .zza("Analytics storage consent denied. Returning null app instance id");
        return null;
      }
    }
    zzf appInfo = zzb.zzc(zza);
    if (appInfo == null) {
      zzb.zzq().zzh().zza("App info was null when attempting to get app instance id");
      return null;
    }
    return appInfo.zzd();
  }
}
