/*
 * Renames one category: executeDatabase writes the new name to the provider and mirrors it in the
 * in-memory category list. execute only schedules the UI name refresh, which also refreshes the
 * apps base.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.CategorySettingHelper;
import com.miui.home.launcher.Category;
import com.miui.home.launcher.LauncherModel;

public class CategoryNameUpdateTask extends DatabaseUpdateTask {
    private final int mCategoryId;
    private final String mCategoryName;

    public CategoryNameUpdateTask(int categoryId, String categoryName) {
        mCategoryId = categoryId;
        mCategoryName = categoryName;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        bindCategoryNameUpdate();
    }

    @Override
    public boolean executeDatabase(LauncherModel model, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        // Called before the write and whatever its outcome, so a failed rename still leaves this
        // setting turned off.
        CategorySettingHelper.getInstance().disableAppCategoryUpdateEnable();
        if (Category.updateCategoryName(Application.getInstance().getContentResolver(), mCategoryId, mCategoryName)) {
            // The in-memory list changes only after the provider row was updated, and the boolean
            // result reports that write.
            mAllCategoryList.updateCategoryName(mCategoryId, mCategoryName);
            return true;
        }
        return false;
    }
}
