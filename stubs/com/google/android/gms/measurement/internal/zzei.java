package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the measurement service's interface as the SDK calls it; only the call the SDK's
 * files make: set the default event parameters of an app.
 */
public interface zzei extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.measurement.internal.IMeasurementService";

    void zza(Bundle defaultParameters, zzn app) throws RemoteException;
}
