package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.measurement.zzcd$zzc;
import com.google.android.gms.internal.measurement.zzcd$zzg;
import com.google.android.gms.internal.measurement.zzhy;

import java.util.ArrayList;
import java.util.List;

/**
 * Accumulates a single batch of events.
 */
final class zzkl$zza implements zzah {
  List<zzcd$zzc> zzc;
  zzcd$zzg zza;

  /**
   * A list of parallel event timestamps in the same order as the events in {@link #zzc}.
   */
  List<Long> zzb;

  /**
   * Running total of events size.
   */
  private long zzd;

  private final zzkl zze;

  private zzkl$zza(zzkl manager) {
    this.zze = manager;
  }

  /**
   * Returns the number of hours between the Unix epoch and the event date.
   */
  private static long zza(zzcd$zzc event) {
    // Integer division truncates: 7,199,999 ms gives hour 1, while 7,200,000 ms gives hour 2.
    return event.zze() / 1000 / 60 / 60;
  }

  @Override
  public final void zza(zzcd$zzg info) {
    this.zza = Preconditions.checkNotNull(info);
  }

  @Override
  public final boolean zza(long timestamp, zzcd$zzc event) {
    Preconditions.checkNotNull(event);
    if (zzc == null) {
      zzc = new ArrayList<>();
    }
    if (zzb == null) {
      zzb = new ArrayList<>();
    }

    // A batch holds events from a single hour; an event from another hour is rejected and not
    // added.
    if (zzc.size() > 0 && zza(zzc.get(0)) != zza(event)) {
      return false;
    }

    long newTotalSize = zzd + ((zzhy) event).zzbp();
    // The size limit is exclusive, and a negative limit clamps to 0, which rejects every event.
    if (newTotalSize >= Math.max(0, zzas.zzh.zza(null))) {
      return false;
    }
    zzd = newTotalSize;

    zzc.add(event);
    zzb.add(timestamp);

    // False means the batch is full, but the event has still been kept; the count limit is at
    // least 1.
    return zzc.size() < Math.max(1, zzas.zzi.zza(null));
  }
}
