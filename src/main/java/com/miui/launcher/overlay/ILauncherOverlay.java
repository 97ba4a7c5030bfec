package com.miui.launcher.overlay;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the launcher asks of an overlay service (the assistant's or the feed's screen that slides
 * over the home screen). The overlay answers through the {@link ILauncherOverlayCallback} it is
 * given when the launcher's window is attached.
 */
public interface ILauncherOverlay extends IInterface {
    /** The launcher's window is up: the overlay may draw over it and report through callback. */
    void windowAttached(Bundle windowParams, ILauncherOverlayCallback callback, int options) throws RemoteException;

    void windowDetached(boolean changingConfigurations) throws RemoteException;

    /** A swipe toward the overlay starts, goes on (progress 0 closed to 1 open) and ends. */
    void startScroll() throws RemoteException;

    void onScroll(float progress) throws RemoteException;

    void endScroll() throws RemoteException;

    void openOverlay(int options) throws RemoteException;

    void closeOverlay(int options) throws RemoteException;

    void onPause() throws RemoteException;

    void onResume() throws RemoteException;

    /** Anything else the launcher tells the overlay (a new home intent, a window mode change). */
    Bundle call(String method, String arg, Bundle extras) throws RemoteException;
}
