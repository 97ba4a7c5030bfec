/*
 * Watches the forced immersive bar, "force_fsg_nav_bar" and "user_setup_complete" settings with
 * one instance. On any change it reapplies the gesture windows' state, unless another user is in
 * front.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

class BaseRecentsImpl$FsgWindowObserver extends ContentObserver {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$FsgWindowObserver(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.impl = baseRecentsImpl;
    }

    /** Setup completing: the helper's value is read here first, whichever observer the system tells first. */
    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange, Uri uri) {
        if (Settings.Secure.getUriFor("user_setup_complete").equals(uri)) {
            UserSetupCompleteHelper.updateUserSetupComplete();
        }
        // The base ContentObserver forwards this to onChange(boolean), where the state is
        // reapplied after the setup value was refreshed.
        super.onChange(selfChange, uri);
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        Log.w("RecentsImpl", "mForceImmersiveNavBarListener    onChange    mIsInAnotherPro=" + BaseRecentsImpl.isInAnotherProOf(this.impl));
        if (!BaseRecentsImpl.isInAnotherProOf(this.impl)) {
            BaseRecentsImpl.updateFsgWindowStateOf(this.impl);
        }
    }
}
