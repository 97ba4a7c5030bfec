/*
 * Looks up the system AppOpsManager from the given context and notes one operation for a uid and
 * package, returning the resulting mode.
 */
package com.miui.launcher.utils;

import android.app.AppOpsManager;
import android.content.Context;

public class AppOpsManagerUtils {
    public static int noteOpNoThrow(Context context, int op, int uid, String packageName) {
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager.noteOpNoThrow(op, uid, packageName);
    }
}
