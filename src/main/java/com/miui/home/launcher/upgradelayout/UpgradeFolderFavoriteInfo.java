/*
 * Holds a folder item's database values during a layout upgrade and moves the item into queued
 * empty cells. updateValues writes the container and screen, then overwrites the position from the
 * head of the empty-position queue when there is one. updateEmptyPositionQueue removes that head
 * once the stored screen no longer matches mScreen.
 */
package com.miui.home.launcher.upgradelayout;

import java.util.Queue;

public class UpgradeFolderFavoriteInfo extends UpgradeFavoriteInfo {

    public UpgradeFolderFavoriteInfo(int cellX, int cellY, long container, long screen, String packageName, String className) {
        super(cellX, cellY, container, screen, packageName, className);
    }

    /**
     * Puts the item at the given cell and screen, with the fixed container value -100.
     */
    private void fillEmptyPosition(EmptyPosition emptyPosition) {
        mValues.put("cellX", emptyPosition.mCellX);
        mValues.put("cellY", emptyPosition.mCellY);
        mValues.put("screen", emptyPosition.mScreen);
        mValues.put("container", -100);
    }

    @Override
    public void parse(UpgradeLayoutContext upgradeLayoutContext) {
        super.parse(upgradeLayoutContext);
    }

    protected void updateEmptyPositionQueue(Queue<EmptyPosition> queue, long[] screenIds, boolean needUpdate) {
        if (needUpdate && (Long) mValues.get("screen") != mScreen) {
            queue.poll();
        }
    }

    protected void updateValues(Queue<EmptyPosition> queue, long container) {
        mValues.put("container", container);
        mValues.put("screen", mScreen);
        if (queue.size() > 0) {
            fillEmptyPosition(queue.element());
        }
    }
}
