/*
 * zzez callback adapter that forwards each result (app, status code, error, body and headers)
 * unchanged to the owning zzkl's five-argument zza.
 */
package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

/**
 * Forwards callback results to {@link zzkl}.
 */
final class zzkm implements zzez {
  private final zzkl zza;

  zzkm(zzkl owner) {
    this.zza = owner;
  }

  @Override
  public final void zza(String app, int statusCode, Throwable error, byte[] body,
          Map<String, List<String>> headers) {
    zza.zza(app, statusCode, error, body, headers);
  }
}
