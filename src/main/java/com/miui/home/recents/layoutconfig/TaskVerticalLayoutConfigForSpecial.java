/*
 * Vertical stack ratios for special devices, with a smaller gap fraction than the default config.
 * The top ratio depends only on multi-window mode.
 */
package com.miui.home.recents.layoutconfig;

import android.util.Log;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig;

public class TaskVerticalLayoutConfigForSpecial implements IVerticalLayoutConfig {
    public float getVerticalGapFraction() {
        return 0.7f;
    }
    @Override
    public float getTopRatio(boolean isInMultiWindowMode, int size) {
        // The size is appended straight after the mode with no separator, so false with four tasks
        // logs as "false4".
        Log.d("TaskStackViewsAlgorithmVertical", "real getTopRatio multiWindowMode:" + isInMultiWindowMode + size + ",isSpecialDevice:" + DeviceConfig.isSpecialDevice());
        if (isInMultiWindowMode){
            return 0.60f;
        }
        // The task count is only logged; every non-multi-window call returns 0.456.
        return 0.456f;
    }
    public float getBottomRatio() {
        return 0.4f;
    }
}
