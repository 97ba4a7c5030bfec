/*
 * Runnable that defers a category refresh by passing its manager to the static
 * AppCategoryManager.refreshAppCategories when run.
 */
package com.miui.home.launcher.common;

public final class AppCategoryRefreshTask implements Runnable {
    private final AppCategoryManager manager;

    public AppCategoryRefreshTask(AppCategoryManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        AppCategoryManager.refreshAppCategories(manager);
    }
}
