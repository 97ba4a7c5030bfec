/*
 * Changes no data itself and only schedules bindScreenTrim on the UI executor once the model is
 * loaded.
 */
package com.miui.home.launcher.model;

import com.miui.home.launcher.AllAppsList;
import com.miui.home.launcher.LauncherModel;

public class ScreenTrimTask extends BaseModelUpdateTask {

    @Override
    public void execute(LauncherModel model, AllAppsList allAppsList) {
        bindScreenTrim();
    }
}
