package com.miui.launcher.overlay.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.miui.launcher.overlay.ILauncherOverlay;
import com.miui.launcher.overlay.ILauncherOverlayCallback$Stub;
import com.miui.launcher.overlay.ServiceState;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The launcher's end of one app's overlay (the screen that slides over the home screen). It keeps
 * the shared binding to the app's overlay service ({@link PersistentLauncherOverlayConnection}),
 * tells the overlay of the launcher's window and life cycle, of swipes toward it and of opening
 * and closing, and hands what the overlay reports to its {@link LauncherClientCallback} on the
 * main thread. Nothing binds while the options say the overlay is off.
 */
public class LauncherClient {
    private static final String TAG = "LauncherClient";
    /** The app's meta-data that names the version of its overlay service. */
    static final String META_SERVER_VERSION = "com.miui.launcher.overlay.version";
    protected final Activity mActivity;
    private ClientOptions mClientOptions;
    private final LauncherClientCallback mCallback;
    private PersistentLauncherOverlayConnection mConnection;
    private ILauncherOverlay mOverlay;
    private final OverlayCallback mOverlayCallback = new OverlayCallback(this);
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mServerVersion;
    private int mServiceStatus = ServiceState.NULL;
    private boolean mAttached;
    private boolean mDestroyed;

    public LauncherClient(Activity activity, ClientOptions clientOptions, LauncherClientCallback callback) {
        mActivity = activity;
        mClientOptions = clientOptions;
        mCallback = callback;
        mServerVersion = loadServerVersion(activity, clientOptions.getPackageName());
        mConnection = PersistentLauncherOverlayConnection.getInstance(activity, clientOptions.getPackageName());
        // A binding kept from an earlier launcher is taken over only while the overlay is on.
        ILauncherOverlay overlay = mConnection.bindClient(this);
        mOverlay = clientOptions.isEnable() ? overlay : null;
    }

    /**
     * The version the app declares for its overlay service in its meta-data: 0 when the app is
     * not installed, 1 when it declares none.
     */
    public static int loadServerVersion(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getInt(META_SERVER_VERSION, 1) : 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public int getServerVersion() {
        return mServerVersion;
    }

    public ClientOptions getClientOptions() {
        return mClientOptions;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }

    /** The overlay service is bound and has said it is attached to the launcher's window. */
    public boolean isConnected() {
        return mOverlay != null && (mServiceStatus & ServiceState.ATTACHED) != 0;
    }

    /** Binds the overlay service, if the overlay is on and this client is not destroyed. */
    public void connect() {
        if (mDestroyed || !mClientOptions.isEnable()) {
            return;
        }
        mConnection.setStopped(false);
        if (!mConnection.connect()) {
            Log.w(TAG, "no overlay service in " + mClientOptions.getPackageName());
        }
    }

    /** Drops the binding; the next connect binds afresh. */
    public void disconnect() {
        dropBinding();
    }

    /**
     * Lets the service go. The overlay is dropped here, not through setOverlay, so that a request
     * a subclass keeps for the next overlay to come survives the reconnect.
     */
    private void dropBinding() {
        mConnection.unbindClient(this, true);
        boolean wasThere = mOverlay != null;
        mOverlay = null;
        mServiceStatus = ServiceState.NULL;
        if (wasThere) {
            mCallback.onServiceStateChanged(false);
        }
        mConnection = PersistentLauncherOverlayConnection.getInstance(mActivity, mClientOptions.getPackageName());
        mConnection.bindClient(this);
    }

    /**
     * Binds again from scratch (after the app's data was cleared, or it asked for it); an overlay
     * that is off or a destroyed client has nothing to bind again.
     */
    public void reconnect() {
        if (mDestroyed || !mClientOptions.isEnable()) {
            return;
        }
        dropBinding();
        connect();
    }

    /** New options: turning the overlay off lets the service go, turning it on binds it. */
    public void setClientOptions(ClientOptions options) {
        boolean wasEnabled = mClientOptions.isEnable();
        mClientOptions = options;
        if (wasEnabled && !options.isEnable()) {
            disconnect();
        } else if (!wasEnabled && options.isEnable()) {
            connect();
        }
    }

    /**
     * The service came (overlay) or went (null). A new overlay is told of the launcher's window
     * if it is up; the callback hears whether the service is there.
     */
    public void setOverlay(ILauncherOverlay overlay) {
        mOverlay = overlay;
        if (overlay == null) {
            mServiceStatus = ServiceState.NULL;
            mCallback.onServiceStateChanged(false);
        } else if (mAttached) {
            attachWindow();
        }
    }

    private void attachWindow() {
        if (mOverlay == null || !mClientOptions.isEnable()) {
            return;
        }
        Bundle params = new Bundle();
        params.putParcelable("layout_params", mActivity.getWindow().getAttributes());
        params.putInt("priority_strategy", mClientOptions.getOverlayPriorityStrategy());
        try {
            mOverlay.windowAttached(params, mOverlayCallback, mClientOptions.isEnable() ? 1 : 0);
        } catch (RemoteException e) {
            Log.e(TAG, "windowAttached", e);
        }
    }

    public void onAttachedToWindow() {
        mAttached = true;
        attachWindow();
    }

    public void onDetachedFromWindow() {
        mAttached = false;
        if (mOverlay != null) {
            try {
                mOverlay.windowDetached(mActivity.isChangingConfigurations());
            } catch (RemoteException e) {
                Log.e(TAG, "windowDetached", e);
            }
        }
    }

    public void onStart() {
        if (!mDestroyed) {
            mConnection.setStopped(false);
        }
    }

    public void onStop() {
        if (!mDestroyed) {
            mConnection.setStopped(true);
        }
    }

    public void onResume() {
        if (mOverlay != null) {
            try {
                mOverlay.onResume();
            } catch (RemoteException e) {
                Log.e(TAG, "onResume", e);
            }
        }
    }

    public void onPause() {
        if (mOverlay != null) {
            try {
                mOverlay.onPause();
            } catch (RemoteException e) {
                Log.e(TAG, "onPause", e);
            }
        }
    }

    /** The client is done: it hears nothing more and lets the binding go once stopped. */
    public void onDestroy() {
        mDestroyed = true;
        mConnection.unbindClient(this, false);
        mConnection.setStopped(true);
    }

    /** A swipe toward the overlay begins: the overlay follows it with its scroll callbacks. */
    public void startScroll() {
        if (isConnected()) {
            try {
                mOverlay.startScroll();
            } catch (RemoteException e) {
                Log.e(TAG, "startScroll", e);
            }
        }
    }

    public void updateScroll(float progress) {
        if (isConnected()) {
            try {
                mOverlay.onScroll(progress);
            } catch (RemoteException e) {
                Log.e(TAG, "onScroll", e);
            }
        }
    }

    public void endScroll() {
        if (isConnected()) {
            try {
                mOverlay.endScroll();
            } catch (RemoteException e) {
                Log.e(TAG, "endScroll", e);
            }
        }
    }

    public void showOverlay(int options) {
        if (mOverlay != null) {
            try {
                mOverlay.openOverlay(options);
            } catch (RemoteException e) {
                Log.e(TAG, "openOverlay", e);
            }
        }
    }

    /** Closes the overlay: options 1 animated, 0 at once, 2 for a drag taken out of it. */
    public void hideOverlay(int options) {
        if (mOverlay != null) {
            try {
                mOverlay.closeOverlay(options);
            } catch (RemoteException e) {
                Log.e(TAG, "closeOverlay", e);
            }
        }
    }

    /** Asks the overlay something else; null when it is not there or fails. */
    public Bundle call(String method, String arg, Bundle extras) {
        if (mOverlay == null) {
            return null;
        }
        try {
            return mOverlay.call(method, arg, extras);
        } catch (RemoteException e) {
            Log.e(TAG, "call " + method, e);
            return null;
        }
    }

    public void onNewIntent(Intent intent) {
        Bundle extras = new Bundle();
        extras.putParcelable("intent", intent);
        call("onNewIntent", null, extras);
    }

    public void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        Bundle extras = new Bundle();
        extras.putParcelable("configuration", newConfig);
        call("onMultiWindowModeChanged", String.valueOf(isInMultiWindowMode), extras);
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter w, String[] args) {
        w.println(prefix + TAG + " " + mClientOptions.getPackageName() + ": enable=" + mClientOptions.isEnable()
                + " version=" + mServerVersion + " status=" + mServiceStatus + " attached=" + mAttached
                + " destroyed=" + mDestroyed);
    }

    /** The overlay's status flags (ServiceState.ATTACHED when it is on the launcher's window). */
    void onOverlayStatusChanged(int status) {
        boolean wasConnected = isConnected();
        mServiceStatus = status;
        if (wasConnected != isConnected()) {
            mCallback.onServiceStateChanged(isConnected());
        }
    }

    LauncherClientCallback getCallback() {
        return mCallback;
    }

    Handler getMainHandler() {
        return mMainHandler;
    }

    /** Which app's overlay, whether it is on, and how it shares the screen with the others. */
    public static class ClientOptions {
        private final String mPackageName;
        private final boolean mEnable;
        private final int mOverlayPriorityStrategy;

        public ClientOptions(String packageName, boolean enable, int overlayPriorityStrategy) {
            mPackageName = packageName;
            mEnable = enable;
            mOverlayPriorityStrategy = overlayPriorityStrategy;
        }

        public String getPackageName() {
            return mPackageName;
        }

        public boolean isEnable() {
            return mEnable;
        }

        public int getOverlayPriorityStrategy() {
            return mOverlayPriorityStrategy;
        }
    }

    /**
     * What the overlay calls back, from a binder thread: each report goes on to the client's
     * callback on the main thread (call waits there for its answer). Reports for a destroyed
     * client are dropped.
     */
    private static class OverlayCallback extends ILauncherOverlayCallback$Stub {
        private final java.lang.ref.WeakReference<LauncherClient> mClient;

        OverlayCallback(LauncherClient client) {
            mClient = new java.lang.ref.WeakReference<>(client);
        }

        private void post(java.util.function.Consumer<LauncherClient> action) {
            LauncherClient client = mClient.get();
            if (client != null) {
                client.getMainHandler().post(() -> {
                    if (!client.isDestroyed()) {
                        action.accept(client);
                    }
                });
            }
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            LauncherClient client = mClient.get();
            if (client == null || client.isDestroyed()) {
                return null;
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                return client.getCallback().onOverlayCall(method, arg, extras);
            }
            java.util.concurrent.FutureTask<Bundle> task = new java.util.concurrent.FutureTask<>(
                    () -> client.getCallback().onOverlayCall(method, arg, extras));
            client.getMainHandler().post(task);
            try {
                return task.get();
            } catch (Exception e) {
                Log.e(TAG, "call " + method, e);
                return null;
            }
        }

        @Override
        public void invoke(String method, String arg, Bundle extras) {
            post(client -> client.getCallback().onOverlayInvoke(method, arg, extras));
        }

        @Override
        public void overlayScrollChanged(float progress) {
            post(client -> client.getCallback().onOverlayScrollChanged(progress));
        }

        @Override
        public void overlayScrollEnd(float progress) {
            post(client -> client.getCallback().onOverlayScrollEnd(progress));
        }

        @Override
        public void overlayScrollStart(float progress) {
            post(client -> client.getCallback().onOverlayScrollStart(progress));
        }

        @Override
        public void overlayStatusChanged(int status) {
            post(client -> client.onOverlayStatusChanged(status));
        }
    }
}
