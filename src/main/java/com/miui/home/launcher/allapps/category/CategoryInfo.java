/*
 * Holds one drawer category as a plain value object, with a fixed id and a name and priority that
 * callers may replace later.
 */
package com.miui.home.launcher.allapps.category;

/**
 * A category of the all-apps drawer: its id, name and place in the order.
 */
public class CategoryInfo {
    /**
     * Final, so the id stays the one passed to the constructor, while only the name and priority
     * have setters.
     */
    private final int mCategoryId;
    private String mCategoryName;
    private int mPriority;

    /**
     * No argument is checked, so a null name or any priority is stored as given.
     */
    public CategoryInfo(int categoryId, String categoryName, int priority) {
        mCategoryId = categoryId;
        mCategoryName = categoryName;
        mPriority = priority;
    }

    public int getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public void setCategoryName(String categoryName) {
        mCategoryName = categoryName;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
