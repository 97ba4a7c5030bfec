/*
 * Reports a removed package to the model by building an ACTION_PACKAGE_REMOVED intent and passing
 * it to the model's onReceiveBackground for the stored user. Like every BaseModelUpdateTask, it
 * does nothing while the model is not loaded.
 */
package com.miui.home.launcher.model;

import android.content.Intent;
import android.net.Uri;
import android.os.UserHandle;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherModel;

public class PackageRemoveTask extends BaseModelUpdateTask {

    private final String mPackageName;
    private final UserHandle mUser;

    public PackageRemoveTask(String packageName, UserHandle user) {
        this.mPackageName = packageName;
        this.mUser = user;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        Intent intent = new Intent(Intent.ACTION_PACKAGE_REMOVED);
        // The package name is placed both in this extra and in the package: data URI.
        intent.putExtra("android.intent.extra.PACKAGES", mPackageName);
        intent.setData(Uri.fromParts("package", mPackageName, null));

        model.onReceiveBackground(Application.getInstance(), intent, mUser);
    }
}
