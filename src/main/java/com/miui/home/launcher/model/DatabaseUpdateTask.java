package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.LauncherModel;

/**
 * A model update task that first writes the database (and the in-memory state that mirrors it) and
 * then tells the UI. The UI step runs only when the database step reports a change.
 */
public abstract class DatabaseUpdateTask extends BaseModelUpdateTask {

    public abstract boolean executeDatabase(LauncherModel model, AllAppsList allAppsList, AllCategoryList allCategoryList);

    @Override
    public void run() {
        if (executeDatabase(mModel, mAllAppsList, mAllCategoryList)) {
            super.run();
        }
    }
}
