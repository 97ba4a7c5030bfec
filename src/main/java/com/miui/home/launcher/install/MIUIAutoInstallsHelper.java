package com.miui.home.launcher.install;

import android.util.Log;

/**
 * The apps the system installs by itself after setup, from the platform's preinstall list (the
 * platform's miui.os.MiuiInit keeps it, as AutoInstallParserHelp also reads it): their progress
 * icons show no app store's download animation. Without that platform class no app is on it.
 */
public class MIUIAutoInstallsHelper {
    private static final String TAG = "MIUIAutoInstallsHelper";
    private static final MIUIAutoInstallsHelper sInstance = new MIUIAutoInstallsHelper();

    private MIUIAutoInstallsHelper() {
    }

    public static MIUIAutoInstallsHelper getInstance() {
        return sInstance;
    }

    /** Whether the system installs the package itself, not an app store. */
    public boolean canAutoInstall(String packageName) {
        if (packageName == null) {
            return false;
        }
        try {
            Object listed = Class.forName("miui.os.MiuiInit").getMethod("isPreinstalledPAIPackage", String.class)
                    .invoke(null, packageName);
            return Boolean.TRUE.equals(listed);
        } catch (ReflectiveOperationException | LinkageError e) {
            Log.d(TAG, "no preinstall list: " + e);
            return false;
        }
    }
}
