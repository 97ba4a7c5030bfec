/*
 * Caches every launchable activity across the user profiles, together with each profile's
 * quiet-mode flag. loadApps clears and rebuilds the user list, the app map and the quiet-mode
 * table in one pass. The getters read only these caches, so they reflect the most recent loadApps
 * call. An activity is left out when it appears in the security hide list or is hidden by the
 * launcher.
 */
package com.miui.home.launcher.model;

import android.content.Context;
import android.content.pm.LauncherActivityInfo;
import android.os.UserHandle;
import android.util.LongSparseArray;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherHideApp;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.common.SecurityHide;
import com.miui.home.launcher.util.ComponentKey;
import com.miui.home.library.compat.LauncherAppsCompat;
import com.miui.home.library.compat.UserManagerCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultLauncherAppsProvider implements LauncherAppsProvider {
    private final LauncherAppsCompat mLauncherApps;
    private final Context mContext;
    private final List<UserHandle> mAllUsers = new ArrayList<>();
    /**
     * Keyed by component plus user, so the same activity in two profiles gives two entries.
     */
    private final HashMap<ComponentKey, LauncherActivityInfo> mAllApps = new HashMap<>();
    /**
     * Indexed by the user's serial number, not by UserHandle.
     */
    private final LongSparseArray<Boolean> mQuietMode = new LongSparseArray<>();
    private final UserManagerCompat mUserManager;

    public DefaultLauncherAppsProvider() {
        mContext = Application.getInstance();
        mUserManager = UserManagerCompat.getInstance(mContext);
        mLauncherApps = LauncherAppsCompat.getInstance(mContext);
    }

    @Override
    public Map<ComponentKey, LauncherActivityInfo> getAllAppsMap() {
        // Read-only wrapper over the live map, so a later loadApps changes what holders of this
        // map see.
        return Collections.unmodifiableMap(mAllApps);
    }

    @Override
    public Collection<ComponentKey> getAllComponentKey() {
        // The keySet and values views are backed by mAllApps and change with each reload.
        return mAllApps.keySet();
    }

    @Override
    public Collection<LauncherActivityInfo> getAllLauncherActivityInfo() {
        return mAllApps.values();
    }

    @Override
    public boolean isQuietModeEnabled(UserHandle user) {
        // Returns the flag cached by the last loadApps, looked up by the user's serial number.
        return mQuietMode.get(UserManagerCompat.getInstance(mContext).getSerialNumberForUser(user));
    }

    public void loadApps() {
        mAllUsers.clear();
        mAllApps.clear();
        mQuietMode.clear();
        mAllUsers.addAll(mUserManager.getUserProfiles());
        List<LauncherModel.PackageAndUser> hideApps = SecurityHide.getHideItemList();
        for (UserHandle user : mAllUsers) {
            long userSerial = mUserManager.getSerialNumberForUser(user);
            mQuietMode.put(userSerial, mUserManager.isQuietModeEnabled(user));
            // A null package asks for the activities of every package in this profile.
            List<LauncherActivityInfo> profileActivityList = mLauncherApps.getActivityList(null, user);
            for (LauncherActivityInfo activity : profileActivityList) {
                // Skip apps hidden by security settings or by the launcher itself
                LauncherModel.PackageAndUser packageAndUser = LauncherModel.PackageAndUser.from(activity);
                if ((!hideApps.contains(packageAndUser)) && !LauncherHideApp.isHideApp(ComponentKey.from(activity))) {
                    mAllApps.put(new ComponentKey(activity.getComponentName(), user), activity);
                }
            }
        }
    }
}
