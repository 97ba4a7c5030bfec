/*
 * No-op LauncherClientCallback in which every event is ignored and onOverlayCall returns null. A
 * subclass overrides only the events it needs, and PersistentLauncherClient uses it when no
 * callback is given.
 */
package com.miui.launcher.overlay.client;

import android.os.Bundle;

public class LauncherClientCallbackAdapter implements LauncherClientCallback
{
    @Override
    public Bundle onOverlayCall(final String method, final String arg, final Bundle extras) {
        // A null result tells the overlay that there is no reply Bundle, and the proxy encodes
        // this as the 0 flag.
        return null;
    }
    
    @Override
    public void onOverlayInvoke(final String method, final String arg, final Bundle extras) {
    }
    
    @Override
    public void onOverlayScrollChanged(final float progress) {
    }
    
    @Override
    public void onOverlayScrollEnd(final float progress) {
    }
    
    @Override
    public void onOverlayScrollStart(final float progress) {
    }
    
    @Override
    public void onOverlayUpdate(final int first, final int second) {
    }
    
    @Override
    public void onServiceStateChanged(final boolean connected) {
    }
}
