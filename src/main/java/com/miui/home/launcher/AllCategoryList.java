/*
 * Keeps an in-memory map of categories keyed by category id. The map is filled from a
 * ContentResolver by loadAllAppCategory or one entry at a time by addCategory, and edited in place
 * by the remove and update methods. Lookups by id or by name read the same map. The priority
 * generators scan it to produce a value just outside the current range, so a new category can be
 * placed before or after all others.
 */
package com.miui.home.launcher;

import android.content.ContentResolver;
import android.content.Context;
import android.text.TextUtils;

import com.miui.home.launcher.allapps.category.CategoryInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

public class AllCategoryList {
    /**
     * Keyed by getCategoryId(); adding a category whose id is already present replaces the earlier
     * entry.
     */
    private final HashMap<Integer, CategoryInfo> mCategoryMap = new HashMap();
    private final ContentResolver mResolver;

    AllCategoryList(Context context) {
        this.mResolver = context.getContentResolver();
    }

    public void addCategory(CategoryInfo category) {
        this.mCategoryMap.put(Integer.valueOf(category.getCategoryId()), category);
    }

    public void clear() {
        this.mCategoryMap.clear();
    }

    public int generateFirstPriority() {
        int firstPriority = 0;
        for (CategoryInfo category : this.mCategoryMap.values()) {
            if (firstPriority > category.getPriority()) {
                firstPriority = category.getPriority();
            }
        }
        // The minimum starts at 0, so the result is at most -1: priorities 3, -2 and 5 give -3,
        // and an empty map gives -1.
        return firstPriority - 1;
    }

    public int generateLastPriority() {
        int lastPriority = 0;
        for (CategoryInfo category : this.mCategoryMap.values()) {
            if (lastPriority < category.getPriority()) {
                lastPriority = category.getPriority();
            }
        }
        // The maximum starts at 0, so the result is at least 1: priorities 3, -2 and 5 give 6, and
        // an empty map gives 1.
        return lastPriority + 1;
    }

    public Collection<Integer> getAllCategoryId() {
        // Returns a new set, so callers can change it without touching the map.
        return new HashSet<>(this.mCategoryMap.keySet());
    }

    public CategoryInfo getCategory(Integer categoryId) {
        return this.mCategoryMap.get(categoryId);
    }

    public String getCategoryName(int categoryID) {
        CategoryInfo category = getCategory(Integer.valueOf(categoryID));
        if (category != null) {
            return category.getCategoryName();
        }
        return "";
    }

    boolean isCategoryExist(int categoryId) {
        for (CategoryInfo category : this.mCategoryMap.values()) {
            if (categoryId == category.getCategoryId()) {
                return true;
            }
        }
        return false;
    }

    public boolean isCategoryExist(String newCategoryName) {
        for (CategoryInfo category : this.mCategoryMap.values()) {
            // TextUtils.equals treats two nulls as equal, so a null name matches a category whose
            // name is null.
            if (TextUtils.equals(newCategoryName, category.getCategoryName())) {
                return true;
            }
        }
        return false;
    }

    public void loadAllAppCategory() {
        // Cleared first so categories no longer returned by the resolver do not survive a reload.
        this.mCategoryMap.clear();
        for (CategoryInfo categoryInfo : Category.getAllCategory(this.mResolver)) {
            addCategory(categoryInfo);
        }
    }

    public void removeCategory(int categoryId) {
        this.mCategoryMap.remove(Integer.valueOf(categoryId));
    }

    public void updateCategoryName(int categoryId, String categoryName) {
        CategoryInfo category = getCategory(Integer.valueOf(categoryId));
        // An id not in the map is ignored silently; updateCategoryPriority behaves the same way.
        if (category != null) {
            category.setCategoryName(categoryName);
        }
    }

    public void updateCategoryPriority(int categoryId, int priority) {
        CategoryInfo category = getCategory(Integer.valueOf(categoryId));
        if (category != null) {
            category.setPriority(priority);
        }
    }
}
