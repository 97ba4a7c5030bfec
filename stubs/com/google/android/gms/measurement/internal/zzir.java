package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the measurement SDK's client of the measurement service: it binds the service
 * (AppMeasurementService) through its connection (zzjl), keeps the interface the connection
 * hands over, forgets it when the service goes, and sends the default event parameters (zzjb).
 */
public class zzir {
    private final zzgt mHost;
    private final zzjl mConnection;
    private volatile zzei mService;

    public zzir(zzgt host) {
        mHost = host;
        mConnection = new zzjl(this);
    }

    public zzeq zzq() {
        return mHost.zzq();
    }

    public Context zzm() {
        return mHost.zzm();
    }

    zzgt zzr() {
        return mHost;
    }

    static zzei zzd(zzir client) {
        return client.mService;
    }

    /** Whether the client already holds a service interface. */
    public boolean zzaa() {
        return mService != null;
    }

    /** The connection handed over the service's interface. */
    public void zza(zzei service) {
        mService = service;
    }

    static void zza(zzir client, zzei service) {
        client.mService = service;
    }

    /** The service went away: its interface is forgotten. */
    static void zza(zzir client, ComponentName name) {
        client.mService = null;
        client.zzq().zzh().zza("Disconnected from measurement service", name);
    }

    /** Binds the measurement service again (after it went away). */
    static void zzb(zzir client) {
        client.zzab();
    }

    /** Binds the measurement service; false when it can't be bound. */
    public boolean zzab() {
        Intent intent = new Intent().setComponent(new ComponentName(zzm(), "com.google.android.gms.measurement.AppMeasurementService"));
        boolean bound = zzm().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        zzjl.zza(mConnection, bound);
        return bound;
    }

    /** Sends the app's default event parameters to the service, on the host's worker. */
    public void zza(android.os.Bundle defaultParameters, zzn app) {
        mHost.zza(new zzjb(this, defaultParameters, app));
    }
}
