/*
 * Keeps the global force_fsg_nav_bar setting in step with the secure navigation_mode setting. Each
 * change notice, delivered on the handler passed to the constructor, reads navigation_mode and
 * writes the matching boolean. Writing force_fsg_nav_bar in turn notifies the FsgWindowObserver
 * that BaseRecentsImpl registers for that key, which updates the gesture windows.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.miui.launcher.utils.MiuiSettingsUtils;

class BaseRecentsImpl$NavigationModeObserver extends ContentObserver {
    final BaseRecentsImpl impl;

    BaseRecentsImpl$NavigationModeObserver(BaseRecentsImpl baseRecentsImpl, Handler handler) {
        super(handler);
        this.impl = baseRecentsImpl;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        // Nothing is read or written while the owner's context is null, so the notice is dropped
        // without a retry.
        if (BaseRecentsImpl.contextOf(this.impl) != null) {
            // Skipped whenever isMiuiOptOn reports true for this resolver.
            if (!MiuiSettingsUtils.isMiuiOptOn(BaseRecentsImpl.contextOf(this.impl).getContentResolver())) {
                String navigationMode = Settings.Secure.getString(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "navigation_mode");
                StringBuilder sb = new StringBuilder();
                sb.append("mNavigationModeObserver onChange: NAVIGATION_MODE ");
                sb.append(navigationMode);
                Log.d("RecentsImpl", sb.toString());
                // Mirrors navigation_mode into force_fsg_nav_bar: "2" (gesture navigation in
                // Android) writes true, and any other value or null writes false.
                MiuiSettingsUtils.putBooleanToGlobal(BaseRecentsImpl.contextOf(this.impl).getContentResolver(), "force_fsg_nav_bar", "2".equals(navigationMode));
            }
        }
    }
}
