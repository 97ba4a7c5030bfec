/*
 * Caches whether the secure user_setup_complete setting is nonzero, reading it lazily on first
 * query and refreshing it through a content observer run on the caller's handler.
 */
package com.miui.home.recents;

import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.miui.home.launcher.Application;

public class UserSetupCompleteHelper {
    private static boolean sIsInit;
    private static ContentObserver sUserSetupCompleteObserver;
    private static boolean sUserSetupComplete;

    public static boolean isUserSetupComplete() {
        // sIsInit stays false while no Application instance exists, so each query retries and
        // returns false until then.
        if (!sIsInit) {
            updateUserSetupComplete();
        }
        return sUserSetupComplete;
    }

    public static void regisUserSetupComplete(final Handler handler) {
        if (sUserSetupCompleteObserver == null) {
            // Only the first call's handler is used; later calls re-register this same observer.
            sUserSetupCompleteObserver = new ContentObserver(handler) {
                public void onChange(final boolean selfChange) {
                    updateUserSetupComplete();
                }
            };
        }
        Application.getInstance().getContentResolver().registerContentObserver(Settings.Secure.getUriFor("user_setup_complete"), false, sUserSetupCompleteObserver);
    }

    public static void updateUserSetupComplete() {
        if (Application.getInstance() != null) {
            sUserSetupComplete = (Settings.Secure.getInt(Application.getInstance().getContentResolver(), "user_setup_complete", 0) != 0);
            sIsInit = true;
        }
    }
}
