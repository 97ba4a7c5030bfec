/*
 * Picks the vertical stack's top ratio from multi-window mode, task count and fold flag. The gap
 * fraction and bottom ratio are constants.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig;

public class TaskVerticalLayoutConfig implements IVerticalLayoutConfig {
    public float getVerticalGapFraction() {
        return 1f;
    }
    /**
     * Multi-window mode is tested first and wins over the task count; with three tasks on a fold
     * device the result is 0.374, and on other devices 0.56.
     */
    public float getTopRatio(boolean isInMultiWindowMode, int size) {
        if (isInMultiWindowMode){
            return 0.60f;
        }
        if (size <= 2) {
            return 0.62f;
        } else {
            if (DeviceConfig.IS_FOLD_DEVICE) {
                return 0.374f;
            } else {
                return 0.56f;
            }
        }
    }
    public float getBottomRatio() {
        return 0.4f;
    }
}
