package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.LauncherModel;

import java.util.Collection;

/**
 * Does no database work. It only asks the UI to trim the given screens (those items left), and
 * only when the model is loaded.
 */
public class ScreenTrimTask extends BaseModelUpdateTask {
    private final Collection<Long> mScreenIds;

    public ScreenTrimTask(Collection<Long> screenIds) {
        this.mScreenIds = screenIds;
    }

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        bindScreenTrim(mScreenIds);
    }
}
