package io.branch.search;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.UserHandle;
import android.os.UserManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The apps the launcher shows, as the platform lists them for every user profile (the apps with
 * a launcher activity).
 */
public class AppsRepository {
    private final Context context;

    public AppsRepository(Context context) {
        this.context = context;
    }

    /** The package names of the launchable apps of all profiles, each once. */
    public List<String> getPackageNames() {
        Set<String> names = new LinkedHashSet<>();
        UserManager userManager = context.getSystemService(UserManager.class);
        LauncherApps launcherApps = context.getSystemService(LauncherApps.class);
        if (userManager != null && launcherApps != null) {
            for (UserHandle user : userManager.getUserProfiles()) {
                for (LauncherActivityInfo info : launcherApps.getActivityList(null, user)) {
                    names.add(info.getComponentName().getPackageName());
                }
            }
        }
        return new ArrayList<>(names);
    }
}
