/*
 * Tracks one package uninstall. Construction at once queues removal of the package's icons from
 * the model and notifies UninstallController. The later deletion callback removes the package from
 * launcher settings on success, or restores the icon on the UI thread if the package is still
 * installed. Only weak references to the launcher and the shortcut are kept.
 */
package com.miui.home.launcher.uninstall;

import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.LauncherSettings;
import com.miui.home.launcher.ScreenUtils;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.model.PackageRemoveTask;
import com.miui.launcher.common.PackageDeleteObserverDelegate;

import java.lang.ref.WeakReference;

class DeleteObserver extends PackageDeleteObserverDelegate {
    private final WeakReference<Launcher> mLauncherRef;
    final WeakReference<ShortcutInfo> mShortcutInfoRef;

    public DeleteObserver(Launcher launcher, ShortcutInfo shortcutInfo) {
        this.mLauncherRef = new WeakReference<>(launcher);
        this.mShortcutInfoRef = new WeakReference<>(shortcutInfo);
        onPackageStartDelete(shortcutInfo);
    }

    private void onPackageStartDelete(ShortcutInfo shortcutInfo) {
        Log.d("UninstallController", "delete apps icon before delete success");
        // The icon is removed before the uninstall outcome is known, which is why a failed delete
        // has to restore it.
        Application.getLauncherApplication().getModel().enqueueModelUpdateTask(new PackageRemoveTask(shortcutInfo.getPackageName(), shortcutInfo.getUser()));
        UninstallController.notifyStartDelete(shortcutInfo);
    }

    public void onPackageDeleted(String packageName, int result) {
        Launcher launcher = this.mLauncherRef.get();
        ShortcutInfo shortcutInfo = this.mShortcutInfoRef.get();
        // This call runs before the null checks, so it can receive null once the weak reference
        // has been cleared.
        UninstallController.notifyDeleted(shortcutInfo);
        if (!(launcher == null || shortcutInfo == null)) {
            // Only a result of 1 takes the settings-deletion branch; any other value falls through
            // to the installed-package check.
            if (result == 1) {
                LauncherSettings.deletePackage(launcher, packageName, shortcutInfo.getUser());
            } else if (ScreenUtils.isAlreadyInstalled(packageName, launcher.getApplicationContext())) {
                Log.d("UninstallController", "delete failed and restore apps icon");
                launcher.runOnUiThread(new UninstallController$DeleteObserver$RestoreIcon(this, launcher));
            } else {
                Log.d("UninstallController", "app is not already installed");
            }
        }
    }
}
