package com.miui.home.launcher.compat;

import android.content.ComponentName;

/**
 * Components of other apps the full-screen gesture animations treat apart. The security center's
 * app detail and app lock screens belong to whatever app they show, so an app closing from them
 * gets no fallback icon of the security center's own entries (CloseShortcutIconUtils).
 */
public class LauncherFsGestureCompat {
    public static final ComponentName SECURITY_CENTER_APP_DETAIL = new ComponentName("com.miui.securitycenter", "com.miui.appmanager.ApplicationsDetailsActivity");
    public static final ComponentName SECURITY_CENTER_APP_LOCK = new ComponentName("com.miui.securitycenter", "com.miui.applicationlock.ConfirmAccessControl");
}
