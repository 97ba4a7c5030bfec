/*
 * Binder interface through which a listener receives the current local handoff tasks as one array.
 */
package com.xiaomi.dist.handoff;

import android.os.IInterface;
import android.os.RemoteException;

import com.xiaomi.dist.handoff.parcel.LocalHandoffTask;

public interface IActiveLocalHandoffTaskListener extends IInterface {
    void onLocalHandoffTaskUpdate(LocalHandoffTask[] localHandoffTask) throws RemoteException;
}
