/*
 * zzez callback that ignores the app string it receives and forwards the code, error and body to
 * zzkl.zza, together with the app id fixed at construction.
 */
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

final class zzkn implements zzez {
  private final String zza;
  private final zzkl zzb;

  zzkn(zzkl owner, String appId) {
    this.zzb = owner;
    this.zza = appId;
  }

  @Override
  public final void zza(String unused, int code, Throwable error, byte[] body,
          Map<String, List<String>> headers) {
    zzb.zza(code, error, body, zza);
  }
}
