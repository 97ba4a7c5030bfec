/*
 * Immutable value describing a closing app by component and user, plus two flags: whether it is an
 * app pair and whether its icon layout comes from a SOSC change. Every field is final and set only
 * by the constructor.
 */
package com.miui.home.launcher.util;

import android.content.ComponentName;

/**
 * Information about an app that is closing.
 */
public class ClosingAppInfo {

    public final ComponentName componentName;
    public final boolean isAppPair;
    public final boolean isIconLayoutFromSoscChange;
    public final int userId;

    public ClosingAppInfo(ComponentName componentName, int userId, boolean isAppPair, boolean isIconLayoutFromSoscChange) {
        this.componentName = componentName;
        this.userId = userId;
        this.isAppPair = isAppPair;
        this.isIconLayoutFromSoscChange = isIconLayoutFromSoscChange;
    }

    /**
     * Lists all four fields, for logs.
     */
    @Override
    public String toString() {
        return "ClosingAppInfo{componentName=" + this.componentName + ", userId=" + this.userId + ", isAppPair=" + this.isAppPair + ", isIconLayoutFromSoscChange=" + this.isIconLayoutFromSoscChange + '}';
    }
}
