package com.google.android.gms.measurement.internal;

/**
 * A scheduled task that logs a warning when tasks have been queued for a long time.
 */
final class zzja extends zzai {
  private final zzir zza;

  zzja(zzir measurementService, zzgt executor) {
    super(executor);
    this.zza = measurementService;
  }

  @Override
  public final void zza() {
    // Only logs a warning; the queued tasks are left as they are and nothing is cancelled.
    zza.zzq().zzh().zza("Tasks have been queued for a long time");
  }
}
