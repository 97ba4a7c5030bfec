/*
 * Shares one overlay service connection per key through a static map, so separate LauncherClient
 * instances created with the same key reuse one binding. The connection keeps the latest
 * ILauncherOverlay and pushes every change to the one currently bound client, which it holds only
 * weakly. bindClient attaches a client and returns any overlay that is already connected.
 * unbindClient detaches that same client and can also disconnect and drop the shared instance.
 * Once setStopped(true) has been called, the connection disconnects as soon as no overlay remains.
 */
package com.miui.launcher.overlay.client;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.util.Log;

import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.ILauncherOverlay$Stub;

import java.lang.ref.WeakReference;
import java.util.HashMap;

class PersistentLauncherOverlayConnection extends LauncherOverlayConnection
{
    protected static final String TAG = "LauncherClient.PersistentConnection";
    /**
     * Maps a key from getInstance to its shared connection. Lookup and insertion happen under the
     * class lock in getInstance.
     */
    private static final HashMap<String, PersistentLauncherOverlayConnection> sInstanceMap;
    /**
     * A weak reference, so this long-lived shared connection does not keep a client and its
     * activity alive. get returns null after the client is collected.
     */
    private WeakReference<LauncherClient> mLauncherClient;
    public ILauncherOverlay mLauncherOverlay;
    private boolean mStopped;
    
    static {
        sInstanceMap = new HashMap<String, PersistentLauncherOverlayConnection>(2);
    }
    
    private PersistentLauncherOverlayConnection(final Context context, final String packageName) {
        super(context, 33, packageName);
    }
    
    /**
     * Disconnects only when the connection is stopped and has no overlay. For example,
     * setStopped(true) while connected does nothing until onServiceDisconnected clears the
     * overlay.
     */
    private void cleanUp() {
        if (this.mStopped) {
            if (this.mLauncherOverlay == null) {
                this.disconnect();
            }
        }
    }
    
    private LauncherClient getClient() {
        LauncherClient launcherClient;
        if (this.mLauncherClient != null) {
            launcherClient = this.mLauncherClient.get();
        }
        else {
            launcherClient = null;
        }
        return launcherClient;
    }
    
    static PersistentLauncherOverlayConnection getInstance(final Context context, final String key) {
        // Holding the class lock makes two callers with the same key get one instance. Only the
        // first caller's context is used to build it.
        synchronized (PersistentLauncherOverlayConnection.class) {
            PersistentLauncherOverlayConnection persistentLauncherOverlayConnection;
            if ((persistentLauncherOverlayConnection = PersistentLauncherOverlayConnection.sInstanceMap.get(key)) == null) {
                persistentLauncherOverlayConnection = new PersistentLauncherOverlayConnection(context, key);
                PersistentLauncherOverlayConnection.sInstanceMap.put(key, persistentLauncherOverlayConnection);
            }
            return persistentLauncherOverlayConnection;
        }
    }
    
    /**
     * Stores the overlay first and then forwards it, including null on disconnect, to the bound
     * client if that client is still reachable.
     */
    private void setOverlay(final ILauncherOverlay mLauncherOverlay) {
        this.mLauncherOverlay = mLauncherOverlay;
        final LauncherClient client = this.getClient();
        if (client != null) {
            client.setOverlay(this.mLauncherOverlay);
        }
    }
    
    final ILauncherOverlay bindClient(final LauncherClient referent) {
        synchronized (this) {
            // Replaces any previously bound client. Returning the current overlay lets a new
            // client use a service that is already connected without waiting for
            // onServiceConnected.
            this.mLauncherClient = new WeakReference<LauncherClient>(referent);
            return this.mLauncherOverlay;
        }
    }
    
    @Override
    public void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        super.onServiceConnected(componentName, binder);
        Log.d("LauncherClient.PersistentConnection", "onServiceConnected:" + componentName);
        this.setOverlay(ILauncherOverlay$Stub.asInterface(binder));
    }
    
    @Override
    public void onServiceDisconnected(final ComponentName componentName) {
        super.onServiceDisconnected(componentName);
        // The overlay is cleared before cleanUp so that cleanUp sees null and can disconnect a
        // stopped connection.
        this.setOverlay(null);
        this.cleanUp();
    }
    
    public final void setStopped(final boolean mStopped) {
        // Setting stopped to false keeps the binding after a disconnect. Setting it to true
        // triggers cleanUp right away.
        this.mStopped = mStopped;
        this.cleanUp();
    }
    
    final void unbindClient(final LauncherClient launcherClient, final boolean removeInstance) {
        synchronized (this) {
            final LauncherClient client = this.getClient();
            // A call from a client that is not the bound one is ignored, so a stale client cannot
            // detach its replacement.
            if (client != null && client.equals(launcherClient)) {
                this.mLauncherClient = null;
                if (removeInstance) {
                    // Disconnects and removes the shared entry so that the next getInstance for
                    // this key builds a new connection.
                    this.disconnect();
                    PersistentLauncherOverlayConnection.sInstanceMap.remove(this.getPackageName());
                }
            }
        }
    }
}
