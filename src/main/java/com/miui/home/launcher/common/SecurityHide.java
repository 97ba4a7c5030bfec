/*
 * Keeps a shared list of package and user pairs that the system "security" service reports for
 * each user profile. The service's getAllPrivacyApps and getAllGameStorageApps methods are called
 * by reflection. sQueryFunc builds the list, and sConsumer appends a non-empty result to the
 * shared list. getSecurityHideItems runs both steps on the calling thread, which must not be the
 * UI thread. getSecurityHideItemsAsync runs the query through execParallel, fills the list in the
 * callback and then posts a SecurityHideMessage.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.os.UserHandle;
import android.util.Log;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.common.messages.SecurityHideMessage;
import com.miui.home.library.compat.UserManagerCompat;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;
import com.miui.home.library.utils.Preconditions;
import com.miui.launcher.utils.LauncherUtils;
import com.miui.launcher.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

public class SecurityHide {
    /**
     * Both refresh paths write this list while readers may read it; the synchronized wrapper
     * guards each single call, but clear-then-fill is only atomic where the list itself is locked.
     */
    private static List<LauncherModel.PackageAndUser> mHideItemList = Collections.synchronizedList(new ArrayList<>());
    /**
     * A null or empty result leaves the list as it is, so a failed query after a clear leaves it
     * empty.
     */
    private static final Consumer<ArrayList<LauncherModel.PackageAndUser>> sConsumer = list -> {
        if (list == null || list.isEmpty()) {
            return;
        }
        mHideItemList.addAll(list);
    };
    /**
     * The input is ignored. Any exception in the loop makes the whole result null, so entries
     * already found for earlier profiles are dropped too.
     */
    private static final Function<Void, ArrayList<LauncherModel.PackageAndUser>> sQueryFunc = unused -> {
        try {
            ArrayList<LauncherModel.PackageAndUser> securityHidePackages = new ArrayList<>();
            Context context = Application.getInstance();
            // Both queries are reflective calls on the object this returns; if it is null,
            // getClass throws and the catch returns null.
            Object object = context.getSystemService("security");
            List<UserHandle> profiles = UserManagerCompat.getInstance(context).getUserProfiles();
            for (UserHandle userHandle : profiles) {
                int userId = LauncherUtils.getUserId(userHandle);
                List<String> hideApps = (List<String>) ReflectUtils.invokeObject(object.getClass(), object,
                        "getAllPrivacyApps", List.class, new Class[]{int.class}, userId);
                if (hideApps != null) {
                    Log.i("SecurityHide", "隐藏的应用" + hideApps);
                    for (String hideApp : hideApps) {
                        securityHidePackages.add(new LauncherModel.PackageAndUser(hideApp, userHandle));
                    }
                }
                // Game storage apps are added after the privacy apps for the same handle, and
                // nothing removes duplicates, so a package in both lists appears twice.
                List<String> gameApps = (List<String>) ReflectUtils.invokeObject(object.getClass(), object,
                        "getAllGameStorageApps", List.class, new Class[]{int.class}, userId);
                if (gameApps != null && gameApps.size() > 0) {
                    for (String gameApp : gameApps) {
                        securityHidePackages.add(new LauncherModel.PackageAndUser(gameApp, userHandle));
                    }
                }
            }
            return securityHidePackages;
        } catch (Exception e) {
            Log.d("Launcher.SecurityHide", "getSecurityHideItems", e);
        }
        return null;
    };

    /**
     * Returns the live shared list; by the synchronizedList contract, callers that iterate it
     * should hold its lock.
     */
    public static List<LauncherModel.PackageAndUser> getHideItemList() {
        return mHideItemList;
    }

    /**
     * Clears and refills on the calling thread, so readers on other threads can briefly see an
     * empty list.
     */
    public static void getSecurityHideItems() {
        Preconditions.assertNonUiThread();
        mHideItemList.clear();
        sConsumer.accept(sQueryFunc.apply(null));
    }

    public static void getSecurityHideItemsAsync() {
        // Cleared now on the caller's thread, then cleared again and filled later in the callback,
        // which then posts SecurityHideMessage.
        mHideItemList.clear();
        AsyncTaskExecutorHelper.execParallel(sQueryFunc, list -> {
            // Locking the list makes clear and refill one step for readers that also lock it, so
            // they never see a half-filled list.
            synchronized (mHideItemList) {
                mHideItemList.clear();
                sConsumer.accept(list);
            }
            // The message is posted after the lock is released, when the list already holds the
            // new result.
            AsyncTaskExecutorHelper.getEventBus().post(new SecurityHideMessage());
        }, null);
    }
}
