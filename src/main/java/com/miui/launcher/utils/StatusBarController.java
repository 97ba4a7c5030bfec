package com.miui.launcher.utils;

import android.app.StatusBarManager;
import android.content.Context;
import android.os.Looper;

/**
 * Asks system UI to turn parts of the status bar off over the launcher (StatusBarManager.disable
 * flags, such as pulling down its panel) and on again, from the looper given, so the caller never
 * waits for system UI. Each request names one flag; the flags turned off add up and are sent
 * together (StatusBarHandler).
 */
public class StatusBarController {
    private final Context mContext;
    private final StatusBarHandler mHandler;
    private StatusBarManager mStatusBarManager;
    private int mDisabledFlags;

    public StatusBarController(Context context, Looper looper) {
        mContext = context;
        mHandler = new StatusBarHandler(this, looper);
    }

    /** Turns the flag off (disable) or on again, then runs after (may be null) once system UI was told. */
    public void setDisabled(int flag, boolean disable, Runnable after) {
        mHandler.obtainMessage(flag, disable ? 1 : 0, 0, after).sendToTarget();
    }

    static StatusBarManager getStatusBarManager(StatusBarController controller) {
        return controller.mStatusBarManager;
    }

    static void setStatusBarManager(StatusBarController controller, StatusBarManager statusBarManager) {
        controller.mStatusBarManager = statusBarManager;
    }

    static Context getContext(StatusBarController controller) {
        return controller.mContext;
    }

    /** The flags off once this flag is turned off (disable) or on again, e.g. 0x10000 then 0x30000. */
    static int toDisableFlags(StatusBarController controller, int flag, boolean disable) {
        controller.mDisabledFlags = disable ? controller.mDisabledFlags | flag : controller.mDisabledFlags & ~flag;
        return controller.mDisabledFlags;
    }
}
