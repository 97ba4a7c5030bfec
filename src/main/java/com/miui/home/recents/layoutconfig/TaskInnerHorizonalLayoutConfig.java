/*
 * Gives constant placement fractions for the inner horizontal recents stack, with separate padding
 * values for devices flagged IS_FOLD_DEVICE2. Scale and vertical centre stay the same in every
 * mode.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.views.TaskStackViewsAlgorithmHorizontal;

public class TaskInnerHorizonalLayoutConfig implements TaskStackViewsAlgorithmHorizontal.IHorizontalLayoutConfig {
    @Override
    public float getHorizontalGapInWindowFraction(boolean isInMultiWindowMode) {
        return isInMultiWindowMode ? 0.027f: 0.03f;
    }

    @Override
    public float getLeftPaddingInWindowFraction(boolean isInMultiWindowMode) {
        // Fold devices get nearly equal paddings on both sides, while other devices keep the right
        // padding larger than the left.
        if (DeviceConfig.IS_FOLD_DEVICE2) {
            return isInMultiWindowMode ? 0.095f : 0.089f;
        }
        return isInMultiWindowMode ? 0.070f : 0.051f;
    }
    @Override
    public float getRightPaddingInWindowFraction(boolean isInMultiWindowMode) {
        if (DeviceConfig.IS_FOLD_DEVICE2){
            return isInMultiWindowMode ?0.099f :0.095f;
        }
        // Outside multi-window mode on a non-fold device, the right padding is 0.134 against 0.051
        // on the left, so the cards sit off-centre.
        return isInMultiWindowMode ?0.117f :0.134f;
    }

    @Override
    public float getTaskViewCenterYInWindowFraction() {
        return 0.499f;
    }

    @Override
    public float getTaskViewCenterYInWindowFractionForLandscape() {
        return 0.476f;
    }

    @Override
    public float getTaskViewScale() {
        return 0.387f;
    }

    @Override
    public float getTaskViewScaleForLandscape() {
        return 0.387f;
    }

}
