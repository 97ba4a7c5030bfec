package com.miui.home.launcher.util;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.miui.home.launcher.common.BackgroundThread;

/**
 * Work for the UI that need not hold up the main thread.
 */
public class UiThreadHelper {
    /** Hides the soft keyboard of the window the token belongs to, from the background thread. */
    public static void hideKeyboardAsync(Context context, IBinder token) {
        InputMethodManager imm = context.getSystemService(InputMethodManager.class);
        BackgroundThread.post(() -> imm.hideSoftInputFromWindow(token, 0));
    }

    /** Asks for the activity's orientation (ActivityInfo.SCREEN_ORIENTATION_*) from the background thread. */
    public static void setOrientationAsync(android.app.Activity activity, int orientation) {
        BackgroundThread.post(() -> activity.setRequestedOrientation(orientation));
    }

    private static android.os.Handler sHandler;

    /** A handler of the context's main thread, made once. */
    public static synchronized android.os.Handler getHandler(Context context) {
        if (sHandler == null) {
            sHandler = new android.os.Handler(context.getMainLooper());
        }
        return sHandler;
    }
}
