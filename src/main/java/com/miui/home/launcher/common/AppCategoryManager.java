package com.miui.home.launcher.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;

import com.miui.home.launcher.Category;
import com.miui.home.launcher.LauncherModel;

import java.util.HashSet;

/**
 * Keeps the drawer's built-in categories in the category provider: the ids the apps fall into
 * are written from a background thread, then the model loads its category list again and the
 * launcher shows it.
 */
public class AppCategoryManager {
    private final LauncherModel mModel;

    public AppCategoryManager(LauncherModel model) {
        mModel = model;
    }

    /**
     * Adds a default category row for each id (the provider keeps a stored id as it is; an id
     * outside the built-in ones throws), then, when any was added, has the model refresh on its
     * worker thread.
     */
    public void loadAppCategoryListInBackground(Context context, HashSet<Integer> categoryIds) {
        if (Category.addDefaultAppCategory(context.getContentResolver(), categoryIds)) {
            new Handler(LauncherModel.getWorkerLooper()).post(new AppCategoryRefreshTask(this));
        }
    }

    /**
     * The built-in category an app falls into, from what its package says of itself: a system
     * app is a system tool (-1); otherwise the platform's app category picks one (games 2,
     * music 8, entertainment 1 for video, photography 3, communication 0 for social apps,
     * news 5, travel 11 for maps, productivity 10, tools 4 for accessibility). An app that names
     * no category falls into none (AppInfo.NO_CATEGORY).
     */
    public static int getCategoryId(ApplicationInfo info) {
        if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return -1;
        }
        switch (info.category) {
            case ApplicationInfo.CATEGORY_GAME:
                return 2;
            case ApplicationInfo.CATEGORY_AUDIO:
                return 8;
            case ApplicationInfo.CATEGORY_VIDEO:
                return 1;
            case ApplicationInfo.CATEGORY_IMAGE:
                return 3;
            case ApplicationInfo.CATEGORY_SOCIAL:
                return 0;
            case ApplicationInfo.CATEGORY_NEWS:
                return 5;
            case ApplicationInfo.CATEGORY_MAPS:
                return 11;
            case ApplicationInfo.CATEGORY_PRODUCTIVITY:
                return 10;
            case ApplicationInfo.CATEGORY_ACCESSIBILITY:
                return 4;
            default:
                return com.miui.home.launcher.AppInfo.NO_CATEGORY;
        }
    }

    /** On the model's worker thread: reloads the categories, then tells the launcher. */
    static void refreshAppCategories(AppCategoryManager manager) {
        manager.mModel.updateAppsForAppsBase();
        LauncherModel.Callbacks callbacks = manager.mModel.getCallback();
        if (callbacks != null) {
            new Handler(Looper.getMainLooper()).post(callbacks::bindCategoryAdded);
        }
    }
}
