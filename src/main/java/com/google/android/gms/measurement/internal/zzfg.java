/*
 * Caches one long preference the same way: the first read loads it, defaulting to zzb, and each
 * write stores it with apply() and updates the cache.
 */
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

/** Cache one long preference. */
public final class zzfg {

  private final String zza;
  private final long zzb;
  private final zzfc zze;
  private boolean zzc;
  private long zzd;

  public zzfg(zzfc store, String key, long defaultValue) {
    this.zze = store;
    Preconditions.checkNotEmpty(key);
    this.zza = key;
    this.zzb = defaultValue;
  }

  public final long zza() {
    // After the first load, reads return zzd without touching the preferences.
    if (!zzc) {
      zzc = true;
      zzd = zze.zzf().getLong(zza, zzb);
    }
    return zzd;
  }

  public final void zza(long value) {
    SharedPreferences.Editor editor = zze.zzf().edit();
    editor.putLong(zza, value);
    editor.apply();
    this.zzd = value;
  }
}
