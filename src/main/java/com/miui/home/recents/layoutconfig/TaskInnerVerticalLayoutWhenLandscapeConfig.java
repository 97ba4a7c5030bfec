/*
 * Returns constant vertical-stack ratios for the inner stack in landscape.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig;

public class TaskInnerVerticalLayoutWhenLandscapeConfig implements IVerticalLayoutConfig {
    public float getVerticalGapFraction() {
        return 1f;
    }

    @Override
    public float getTopRatio(boolean isInMultiWindowMode, int size) {
        return 0.506f;
    }

    @Override
    public float getBottomRatio() {
        return 0.5f;
    }
}
