/*
 * Listens for package-removed broadcasts and hands the removed package's name to one callback.
 * register builds the receiver, registers it on the given context and returns it, and the caller
 * must keep that instance in order to unregister it later.
 */
package com.xiaomi.dist.handoff.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.xiaomi.dist.utils.Log;

/** Tells its callback the package name of each app removed from the device. */
class PackageReceiver extends BroadcastReceiver {
    private final Callback mCallback;

    /** The callback of a package receiver. */
    interface Callback extends com.xiaomi.dist.handoff.system.Callback {
    }

    private PackageReceiver(Callback callback) {
        mCallback = callback;
    }

    static PackageReceiver register(Context context, Callback callback) {
        PackageReceiver receiver = new PackageReceiver(callback);
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // These broadcasts carry a package: URI, and a filter without a matching data scheme would
        // not receive any of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
        return receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && data != null) {
            Log.d("PackageReceiver", "removed %s", data.getSchemeSpecificPart());
            // For a URI such as package:com.example.app, the scheme-specific part is
            // com.example.app.
            mCallback.onPackageRemoved(data.getSchemeSpecificPart());
        }
    }
}
