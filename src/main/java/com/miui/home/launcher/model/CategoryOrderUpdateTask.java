/*
 * Stores a new category order in which each category's position in the given list becomes its
 * order value. For example, [A, B, C] gives A=0, B=1, C=2. execute then schedules the UI order
 * refresh.
 */
package com.miui.home.launcher.model;

import android.content.ContentResolver;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.AllCategoryList;
import com.miui.home.launcher.Application;
import com.miui.home.launcher.Category;
import com.miui.home.launcher.LauncherModel;
import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.List;

public class CategoryOrderUpdateTask extends DatabaseUpdateTask {
    private final List<CategoryInfo> mCategoryList;

    public CategoryOrderUpdateTask(List<CategoryInfo> categoryList) {
        mCategoryList = categoryList;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        bindCategoryOrderUpdate();
    }

    @Override
    public boolean executeDatabase(LauncherModel model, AllAppsList allAppsList, AllCategoryList allCategoryList) {
        ContentResolver contentResolver = Application.getInstance().getContentResolver();
        for (int i = 0; i < mCategoryList.size(); i++) {
            CategoryInfo category = mCategoryList.get(i);
            // A failed row update leaves that category's in-memory priority unchanged, but the
            // loop goes on with the rest.
            if (Category.updateCategoryOrder(contentResolver, category.getCategoryId(), i)) {
                allCategoryList.updateCategoryPriority(category.getCategoryId(), i);
            }
        }

        // Returns true even when some row updates failed.
        return true;
    }
}
