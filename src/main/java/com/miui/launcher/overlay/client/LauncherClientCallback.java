package com.miui.launcher.overlay.client;

import android.os.Bundle;

/**
 * What a {@link LauncherClient} hands on to the launcher, on the main thread: the overlay's calls,
 * its scroll progress (0 closed to 1 open) and whether the overlay service is there.
 */
public interface LauncherClientCallback {
    Bundle onOverlayCall(String method, String arg, Bundle extras);

    void onOverlayInvoke(String method, String arg, Bundle extras);

    void onOverlayScrollChanged(float progress);

    void onOverlayScrollEnd(float progress);

    void onOverlayScrollStart(float progress);

    void onOverlayUpdate(int first, int second);

    void onServiceStateChanged(boolean connected);
}
