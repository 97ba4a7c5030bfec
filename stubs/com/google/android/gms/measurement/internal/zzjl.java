package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the measurement SDK's connection to the measurement service: what the binding
 * reports is handed to the client (zza) on the host's worker (zzjm connected, zzjn disconnected,
 * zzjo binding died: forget and bind again, zzjp null binding).
 */
final class zzjl implements ServiceConnection {
    final zzir zza;
    /** Whether a bind is under way. */
    private volatile boolean zzb;

    zzjl(zzir client) {
        this.zza = client;
    }

    static void zza(zzjl connection, boolean connecting) {
        connection.zzb = connecting;
    }

    boolean zzb() {
        return zzb;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IInterface local = binder == null ? null : binder.queryLocalInterface(zzei.DESCRIPTOR);
        if (!(local instanceof zzei)) {
            zzb = false;
            zza.zzq().zze().zza("Got binder with a wrong descriptor", name);
            return;
        }
        zza.zzr().zza(new zzjm(this, (zzei) local));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zza.zzr().zza(new zzjn(this, name));
    }

    @Override
    public void onBindingDied(ComponentName name) {
        zza.zzr().zza(new zzjo(this));
    }

    @Override
    public void onNullBinding(ComponentName name) {
        zzb = false;
        zza.zzr().zza(new zzjp(this));
    }
}
