package com.miui.home.launcher.upgradelayout;

/**
 * A free cell of the home screen that a layout upgrade can put an item in.
 */
public class EmptyPosition {
    final long mScreen;
    final int mCellX;
    final int mCellY;

    public EmptyPosition(long screen, int cellX, int cellY) {
        mScreen = screen;
        mCellX = cellX;
        mCellY = cellY;
    }
}
