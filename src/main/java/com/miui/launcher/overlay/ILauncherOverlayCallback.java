/*
 * Binder interface through which the overlay reports to the launcher client. It offers a blocking
 * call that returns a Bundle, a one-way invoke, scroll progress at start, change and end, and
 * status changes.
 */
package com.miui.launcher.overlay;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ILauncherOverlayCallback extends IInterface
{
    Bundle call(final String method, final String arg, final Bundle extras) throws RemoteException;
    
    void invoke(final String method, final String arg, final Bundle extras) throws RemoteException;
    
    void overlayScrollChanged(final float progress) throws RemoteException;
    
    void overlayScrollEnd(final float progress) throws RemoteException;
    
    void overlayScrollStart(final float progress) throws RemoteException;
    
    void overlayStatusChanged(final int status) throws RemoteException;
}
