package com.miui.home.launcher.allapps;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;

import com.miui.home.launcher.AppInfo;
import com.miui.home.launcher.util.LabelComparator;

import java.util.Comparator;

/**
 * The drawer's order of apps: by label (LabelComparator: labels that start with a letter
 * first), then by component, then the user's own apps before those of other profiles.
 */
public class AppInfoComparator implements Comparator<AppInfo> {
    private final LabelComparator mLabelComparator = new LabelComparator();
    private final UserHandle mMyUser = Process.myUserHandle();

    public AppInfoComparator(Context context) {
    }

    @Override
    public int compare(AppInfo a, AppInfo b) {
        String labelA = a.getLable() == null ? "" : a.getLable();
        String labelB = b.getLable() == null ? "" : b.getLable();
        int result = mLabelComparator.compare(labelA, labelB);
        if (result != 0) {
            return result;
        }
        result = a.componentName.compareTo(b.componentName);
        if (result != 0) {
            return result;
        }
        if (mMyUser.equals(a.getUser())) {
            return mMyUser.equals(b.getUser()) ? 0 : -1;
        }
        return mMyUser.equals(b.getUser()) ? 1 : Integer.compare(a.getUser().getIdentifier(), b.getUser().getIdentifier());
    }
}
