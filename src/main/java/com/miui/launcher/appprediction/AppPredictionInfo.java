/*
 * Value holder for one predicted app: package name, optional class name and user, with no setters.
 * The constructor throws NullPointerException for a null package name or user, but the class name
 * may be null.
 */
package com.miui.launcher.appprediction;

import android.os.UserHandle;

import java.util.Objects;

public class AppPredictionInfo {
    private String mClassName;
    private String mPackageName;
    private UserHandle mUser;

    public AppPredictionInfo(String packageName, String className, UserHandle user) {
        mPackageName = Objects.requireNonNull(packageName);
        mClassName = className;
        mUser = Objects.requireNonNull(user);
    }

    public String getClassName() {
        return mClassName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public UserHandle getUser() {
        return mUser;
    }
}
