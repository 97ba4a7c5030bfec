package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the measurement SDK's event store and uploader, with the members its files call:
 * the host's log and worker, the configuration, per app consent and app info (an app instance id
 * made on first ask), and the ends of uploads and configuration fetches, which are logged (there
 * is no measurement server here).
 */
public class zzkl {
    private final zzgt mHost;
    private final zzy mConfig = new zzy();
    private final Map<String, zzac> mConsent = new HashMap<>();
    private final Map<String, zzf> mAppInfo = new HashMap<>();

    public zzkl(zzgt host) {
        mHost = host;
    }

    static zzgt zza(zzkl store) {
        return store.mHost;
    }

    public zzeq zzq() {
        return mHost.zzq();
    }

    public zzgt zzp() {
        return mHost;
    }

    public zzy zzb() {
        return mConfig;
    }

    /** The consent the app gave; granted until it says otherwise. */
    public synchronized zzac zza(String appId) {
        zzac consent = mConsent.get(appId);
        return consent != null ? consent : zzac.zza(null);
    }

    public synchronized void zza(String appId, String consentSettings) {
        mConsent.put(appId, zzac.zza(consentSettings));
    }

    /** The stored info of the app; null for metadata without an app id. */
    public synchronized zzf zzc(zzn app) {
        if (app == null || app.zza == null) {
            return null;
        }
        zzf info = mAppInfo.get(app.zza);
        if (info == null) {
            info = new zzf(app.zza, UUID.randomUUID().toString().replace("-", ""));
            mAppInfo.put(app.zza, info);
        }
        return info;
    }

    /** An upload of the app's events ended. */
    public void zza(String app, int statusCode, Throwable error, byte[] body, Map<String, List<String>> headers) {
        zzq().zzv().zza("Upload ended for " + app + ", status", error != null ? error : statusCode);
    }

    /** A configuration fetch for the app ended. */
    public void zza(int statusCode, Throwable error, byte[] body, String appId) {
        zzq().zzv().zza("Config fetch ended for " + appId + ", status", error != null ? error : statusCode);
    }
}
