/*
 * LauncherClient that connects as soon as it is constructed and connects again on each onStart
 * while it is not destroyed. The two-argument constructor supplies a no-op callback adapter.
 */
package com.miui.launcher.overlay.client;

import android.app.Activity;

public class PersistentLauncherClient extends LauncherClient
{
    public PersistentLauncherClient(final Activity activity, final ClientOptions clientOptions) {
        this(activity, clientOptions, new LauncherClientCallbackAdapter());
    }
    
    public PersistentLauncherClient(final Activity activity, final ClientOptions clientOptions, final LauncherClientCallback launcherClientCallback) {
        super(activity, clientOptions, launcherClientCallback);
        // This runs after the base constructor has stored the activity, options and callback,
        // which connect may rely on.
        this.connect();
    }
    
    protected void onServiceStateChanged(final boolean connected) {
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // The check keeps a destroyed client from opening a new binding when it receives a late
        // onStart.
        if (!this.isDestroyed()) {
            this.connect();
        }
    }
}
