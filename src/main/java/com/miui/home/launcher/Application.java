package com.miui.home.launcher;

import android.content.Context;

/**
 * The home process's application. Holds the one instance of itself and the running Launcher, so
 * that parts without a context of their own can reach both.
 */
public class Application extends android.app.Application {
    private static Application sInstance;
    private Launcher mLauncher;

    public static Application getInstance() {
        return sInstance;
    }

    public static Application getLauncherApplication() {
        return sInstance;
    }

    public static Application getLauncherApplication(Context context) {
        return (Application) context.getApplicationContext();
    }

    public static Launcher getLauncher() {
        Application app = sInstance;
        if (app == null) {
            return null;
        }
        return app.mLauncher;
    }

    void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
