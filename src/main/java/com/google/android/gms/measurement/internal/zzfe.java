/*
 * Lazily caches one boolean stored under a non-empty key in the SharedPreferences from zze.zzf().
 * It loads the value on the first read and writes through to the preferences on each set.
 */
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

import com.google.android.gms.common.internal.Preconditions;

/** Cache one boolean preference. */
public final class zzfe {

  private final String zza;
  private final boolean zzb;
  private boolean zzc;
  private final zzfc zze;
  private boolean zzd;

  public zzfe(zzfc store, String key, boolean defaultValue) {
    this.zze = store;
    Preconditions.checkNotEmpty(key);
    this.zza = key;
    this.zzb = defaultValue;
  }

  public final void zza(boolean value) {
    SharedPreferences.Editor editor = zze.zzf().edit();
    editor.putBoolean(zza, value);
    editor.apply();
    this.zzd = value;
  }

  public final boolean zza() {
    // zzc marks that the stored value, or zzb when the key is absent, has been loaded, so later
    // reads skip the preferences.
    if (!zzc) {
      zzc = true;
      zzd = zze.zzf().getBoolean(zza, zzb);
    }
    return zzd;
  }
}
