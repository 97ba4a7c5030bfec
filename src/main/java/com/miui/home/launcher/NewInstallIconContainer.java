/*
 * Gives views that hold launcher icons a shared way to collect new-install icons: an implementer
 * supplies the container view, and the default method scans it. Adding a scroll listener does
 * nothing unless an implementer overrides it.
 */
package com.miui.home.launcher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import java.util.ArrayList;
import java.util.List;

public interface NewInstallIconContainer {
    ViewGroup getContainerView();

    boolean hasNewInstallApps();

    default void addOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
    }

    default List<NewInstallAppIcon> getAllVisibleMIMarketNewInstallShortcuts() {
        int childCount;
        List<NewInstallAppIcon> newInstallApps = new ArrayList<>();
        ViewGroup container = getContainerView();
        childCount = container.getChildCount();
        // Only direct children are checked, and nested groups are not searched.
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            if (child instanceof NewInstallAppIcon) {
                NewInstallAppIcon icon = (NewInstallAppIcon) child;
                // An icon is kept only if its installer package matches this fixed name and it is
                // still flagged as newly installed.
                if ("com.xiaomi.market".equals(icon.getInstallerPackageName()) && icon.isNewInstalled()) {
                    newInstallApps.add(icon);
                }
            }
        }
        return newInstallApps;
    }
}
