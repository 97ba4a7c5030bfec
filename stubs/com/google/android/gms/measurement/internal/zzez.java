package com.google.android.gms.measurement.internal;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the measurement SDK's network callback: an upload for an app ended, with its
 * status code, error, answer body and headers.
 */
interface zzez {
    void zza(String app, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers);
}
