package com.miui.home.launcher;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class Launcher$ContactsObserver extends ContentObserver {
    final Launcher outer;

    Launcher$ContactsObserver(final Launcher launcher, final Handler handler) {
        super(handler);
        this.outer = launcher;
    }

    @Override
    public void onChange(final boolean b) {
        if (this.outer.isDestroyed()) {
            return;
        }
        // Feeds a synthetic package-changed intent for the contacts package into the receiver from
        // modelOf, so its entries reload as if after an update.
        final Intent intent = new Intent("android.intent.action.PACKAGE_CHANGED");
        intent.putExtra("android.intent.extra.PACKAGES", "com.android.contacts");
        intent.setData(Uri.fromParts("package", "com.android.contacts", null));
        Launcher.modelOf(this.outer).onReceive(this.outer, intent);
    }
}
