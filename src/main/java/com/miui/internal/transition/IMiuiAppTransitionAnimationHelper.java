/*
 * Binder interface that fetches a transition animation spec per package and task id and signals
 * animation start and end; every call can throw RemoteException.
 */
package com.miui.internal.transition;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMiuiAppTransitionAnimationHelper extends IInterface {
    MiuiAppTransitionAnimationSpec getSpec(String pkg, int taskId) throws RemoteException;

    void notifyMiuiAnimationEnd() throws RemoteException;

    void notifyMiuiAnimationStart() throws RemoteException;
}
