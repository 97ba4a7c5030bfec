package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Stand-in for the measurement SDK's error-event logger: an error event for an app.
 */
interface zzky {
    void zza(String app, Bundle data);
}
