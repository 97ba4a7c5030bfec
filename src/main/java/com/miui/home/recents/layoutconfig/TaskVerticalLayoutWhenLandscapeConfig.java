/*
 * Gives landscape ratios for the vertical recents stack. The top ratio depends on the
 * relay-support flag, the fold flag and the split-mode prediction.
 */
package com.miui.home.recents.layoutconfig;

import com.miui.home.launcher.ApplicationConfig;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.RecentsSoscController;
import com.miui.home.recents.views.TaskStackViewsAlgorithmVertical.IVerticalLayoutConfig;

public class TaskVerticalLayoutWhenLandscapeConfig implements IVerticalLayoutConfig {
    public float getVerticalGapFraction() {
        return 0.8f;
    }

    public float getTopRatio(boolean isInMultiWindowMode, int size) {
        // Relay support is checked first, so fold devices that support it get 0.3 and skip the
        // split-mode check below.
        if (ApplicationConfig.sIsSupportRelayInRecents) {
            return DeviceConfig.IS_FOLD_DEVICE ? 0.3f : 0.29f;
        }
        // On a fold device with no predicted half split, the negative ratio −0.02 is returned as
        // is.
        if (DeviceConfig.IS_FOLD_DEVICE && !RecentsSoscController.getInstance().getRecentStateHelp().isPredictHalfSplitMode()) {
            return -0.02f;
        }
        return 0.22f;
    }

    @Override
    public float getBottomRatio() {
        return 0.5f;
    }
}
