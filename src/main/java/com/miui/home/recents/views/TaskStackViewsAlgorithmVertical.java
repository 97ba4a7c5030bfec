package com.miui.home.recents.views;

import android.content.Context;
import android.graphics.Rect;

import com.miui.home.launcher.DeviceConfig;
import com.miui.home.recents.layoutconfig.TaskInnerVerticalLayoutWhenLandscapeConfig;
import com.miui.home.recents.layoutconfig.TaskVerticalLayoutConfig;
import com.miui.home.recents.layoutconfig.TaskVerticalLayoutConfigForSpecial;
import com.miui.home.recents.layoutconfig.TaskVerticalLayoutWhenLandscapeConfig;

/**
 * The vertical (list) layout: cards in two columns, each a screen's shape scaled down, moving up
 * and down. Where the first row sits comes from the device's layout config.
 */
public class TaskStackViewsAlgorithmVertical extends TaskStackLayoutAlgorithm {
    /** A card's width as a share of the window's: two columns with their gaps. */
    private static final float CARD_WIDTH_FRACTION = 0.44f;

    /** The fractions of the vertical layout on one kind of device and orientation. */
    public interface IVerticalLayoutConfig {
        /** The gap between two rows, as a share of the gap between the columns. */
        float getVerticalGapFraction();

        /** Where the first row's top sits, as a share of the room above a card. */
        float getTopRatio(boolean isInMultiWindowMode, int size);

        /** The share of a card's height kept free under the last row. */
        float getBottomRatio();
    }

    private int mColumnGap;
    private int mVerticalGap;

    public TaskStackViewsAlgorithmVertical(Context context) {
        super(context);
    }

    private IVerticalLayoutConfig getLayoutConfig() {
        if (isLandscape()) {
            return DeviceConfig.isInFoldLargeScreen(mContext)
                    ? new TaskInnerVerticalLayoutWhenLandscapeConfig() : new TaskVerticalLayoutWhenLandscapeConfig();
        }
        return DeviceConfig.isSpecialDevice() ? new TaskVerticalLayoutConfigForSpecial() : new TaskVerticalLayoutConfig();
    }

    @Override
    public void update(Rect windowRect, boolean isInMultiWindowMode, int taskCount) {
        IVerticalLayoutConfig config = getLayoutConfig();
        int width = (int) (windowRect.width() * CARD_WIDTH_FRACTION);
        int height = windowRect.width() == 0 ? 0 : width * windowRect.height() / windowRect.width();
        // The free width is shared by the two sides and the gap between the columns.
        mColumnGap = (windowRect.width() - 2 * width) / 3;
        int left = windowRect.left + mColumnGap;
        int top = windowRect.top + (int) ((windowRect.height() - height) * config.getTopRatio(isInMultiWindowMode, taskCount));
        mTaskViewBounds.set(left, top, left + width, top + height);
        mVerticalGap = (int) (mColumnGap * config.getVerticalGapFraction());
    }

    /** Two columns, filled row by row. */
    @Override
    public void getTaskViewBounds(int index, Rect out) {
        out.set(mTaskViewBounds);
        out.offset((index % 2) * (mTaskViewBounds.width() + mColumnGap), (index / 2) * (mTaskViewBounds.height() + mVerticalGap));
    }
}
