package com.miui.home.launcher.common;

import android.content.Context;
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
     * outside the built-in ones throws), then has the model refresh on its worker thread.
     */
    public void loadAppCategoryListInBackground(Context context, HashSet<Integer> categoryIds) {
        Category.addDefaultAppCategory(context.getContentResolver(), categoryIds);
        new Handler(LauncherModel.getWorkerLooper()).post(new AppCategoryRefreshTask(this));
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
