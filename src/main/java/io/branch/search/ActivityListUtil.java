package io.branch.search;

import android.content.pm.LauncherActivityInfo;

import java.util.List;

/**
 * Picks the activity an app is opened with out of its launcher activities.
 */
public class ActivityListUtil {

    /** The first launcher activity, which is the one the system lists as the app's main entry; null when there is none. */
    public static LauncherActivityInfo pickActivity(List<LauncherActivityInfo> activities) {
        if (activities == null || activities.isEmpty()) {
            return null;
        }
        return activities.get(0);
    }
}
