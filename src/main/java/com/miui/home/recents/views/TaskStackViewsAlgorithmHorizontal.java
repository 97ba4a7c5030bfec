package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Rect;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.layoutconfig.TaskHorizonalLayoutConfig;
import com.miui.home.recents.layoutconfig.TaskInnerHorizonalLayoutConfig;

/**
 * The horizontal (grid) layout: cards side by side, moving left and right, their paddings, gap
 * and height from the device's layout config.
 */
public class TaskStackViewsAlgorithmHorizontal extends TaskStackLayoutAlgorithm {
    /** The cards' size factor of this layout: 1, the size the configs' fractions are made for. */
    private static final float IOS_HORIZONTAL_TASK_CARD_SCALE = 1f;

    /** The fractions of the horizontal layout on one kind of device. */
    public interface IHorizontalLayoutConfig {
        float getHorizontalGapInWindowFraction(boolean isInMultiWindowMode);

        float getLeftPaddingInWindowFraction(boolean isInMultiWindowMode);

        float getRightPaddingInWindowFraction(boolean isInMultiWindowMode);

        /** The paddings of the first horizontal layout; those of this one unless a config differs. */
        default float getOriginLeftPaddingInWindowFraction(boolean isInMultiWindowMode) {
            return getLeftPaddingInWindowFraction(isInMultiWindowMode);
        }

        default float getOriginRightPaddingInWindowFraction(boolean isInMultiWindowMode) {
            return getRightPaddingInWindowFraction(isInMultiWindowMode);
        }

        float getTaskViewCenterYInWindowFraction();

        float getTaskViewCenterYInWindowFractionForLandscape();

        float getTaskViewScale();

        float getTaskViewScaleForLandscape();
    }

    private int mHorizontalGap;

    public TaskStackViewsAlgorithmHorizontal(Context context) {
        super(context);
    }

    public static float getiOSHorizontalTaskCardScaleValue() {
        return IOS_HORIZONTAL_TASK_CARD_SCALE;
    }

    @Override
    public void update(Rect windowRect, boolean isInMultiWindowMode, int taskCount) {
        IHorizontalLayoutConfig config = DeviceConfig.isInFoldLargeScreen(mContext)
                ? new TaskInnerHorizonalLayoutConfig() : new TaskHorizonalLayoutConfig();
        boolean landscape = isLandscape();
        int left = windowRect.left + (int) (windowRect.width() * config.getLeftPaddingInWindowFraction(isInMultiWindowMode));
        int right = windowRect.right - (int) (windowRect.width() * config.getRightPaddingInWindowFraction(isInMultiWindowMode));
        float scale = landscape ? config.getTaskViewScaleForLandscape() : config.getTaskViewScale();
        int height = (int) (windowRect.height() * scale);
        float centerY = windowRect.top + windowRect.height()
                * (landscape ? config.getTaskViewCenterYInWindowFractionForLandscape() : config.getTaskViewCenterYInWindowFraction());
        mTaskViewBounds.set(left, (int) (centerY - height / 2f), right, (int) (centerY + height / 2f));
        mHorizontalGap = (int) (windowRect.width() * config.getHorizontalGapInWindowFraction(isInMultiWindowMode));
    }

    /** One row, left to right. */
    @Override
    public void getTaskViewBounds(int index, Rect out) {
        out.set(mTaskViewBounds);
        out.offset(index * (mTaskViewBounds.width() + mHorizontalGap), 0);
    }
}
