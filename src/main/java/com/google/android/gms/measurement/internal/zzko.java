package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Posts error events for an app id to {@link zzkl}.
 */
final class zzko implements zzky {
  final zzkl zza;

  zzko(zzkl owner) {
    this.zza = owner;
  }

  @Override
  public final void zza(String app, Bundle data) {
    // Null or empty app ids are only logged, and no task is scheduled for them.
    if (TextUtils.isEmpty(app)) {
      zzkl.zza(zza).zzq().zze().zza("AppId not known when logging error event");
      return;
    }
    zza.zzp().zza(new zzkq(this, app, data));
  }
}
