/*
 * Supplies the four-item layout to MenuViewPositionCalculator. From the task view's visible rect
 * and the menu item size, it returns each item's x and y and the horizontal pivot, branching on
 * the relative position the base class has recorded. Every offset is a fraction of mMenuSize, so
 * the arrangement scales with item size. During layoutMenuItem the base class calls
 * calcPosYWhenPivotYInCenter first to choose the vertical case, then calcMenuViewPosY,
 * calcPosXByRelativePosition and calcPivotX in that order.
 */
package com.miui.home.recents.views;

import android.view.View;

public class FourMenuViewPositionCalculator extends MenuViewPositionCalculator {
    public FourMenuViewPositionCalculator(View... menuViews) {
        super(menuViews);
    }

    @Override
    protected int[] calcMenuViewPosY() {
        int[] posYs;
        // The base class sets position 10 when the centered column fits vertically, so the
        // centered y positions are reused as they are.
        if (this.mMenuViewRelativeToTaskViewPosition.isPosition(10)) {
            posYs = calcPosYWhenPivotYInCenter();
        } else {
            posYs = new int[4];
            // The base class sets position 2 when the centered column would run past the bottom,
            // so the items stack upward from just above the task view's top. Example with
            // mMenuSize 100 and top 500: [2] = 500 - 70 = 430, [0] = 360, [1] = 350, [3] = 550.
            if (this.mMenuViewRelativeToTaskViewPosition.isPosition(2)) {
                posYs[2] = (int) (((float) this.mTaskViewVisibleRect.top) - (((float) this.mMenuSize) * 0.7f));
                posYs[0] = (int) (((float) posYs[2]) - (((float) this.mMenuSize) * 0.7f));
                posYs[1] = (int) (((float) posYs[2]) - (((float) this.mMenuSize) * 0.8f));
                posYs[3] = (int) (((float) posYs[2]) + (((float) this.mMenuSize) * 1.2f));
            } else {
                // In the remaining case the items hang from just above the task view's bottom.
                // Example with mMenuSize 100 and bottom 1000: [1] = 970, [0] = 850, [2] = 1050,
                // [3] = 1040.
                posYs[1] = (int) (((float) this.mTaskViewVisibleRect.bottom) - (((float) this.mMenuSize) * 0.3f));
                posYs[0] = (int) (((float) posYs[1]) - (((float) this.mMenuSize) * 1.2f));
                posYs[2] = (int) (((float) posYs[1]) + (((float) this.mMenuSize) * 0.8f));
                posYs[3] = (int) (((float) posYs[1]) + (((float) this.mMenuSize) * 0.7f));
            }
        }
        return posYs;
    }

    @Override
    protected int calcPivotX() {
        int splitLineOffset;
        // The pivot sits one item size in from a task view edge when the column is centered, and
        // two sizes otherwise. Position 1 picks the left edge and anything else the right.
        // Example: left 40, mMenuSize 100 and position 1 in the non-centered case give 240.
        if (this.mMenuViewRelativeToTaskViewPosition.isPosition(10)) {
            splitLineOffset = this.mMenuSize;
        } else {
            splitLineOffset = this.mMenuSize * 2;
        }
        if (this.mMenuViewRelativeToTaskViewPosition.isPosition(1)) {
            return this.mTaskViewVisibleRect.left + splitLineOffset;
        }
        return this.mTaskViewVisibleRect.right - splitLineOffset;
    }

    @Override
    protected int[] calcPosXByRelativePosition() {
        int[] posXs = new int[4];
        // The branches are tested in this order and the first match wins. If none matches, every x
        // stays 0. In the first two branches, items 0 and 3 share one x and items 1 and 2 share
        // another, 0.3 item sizes further from the edge.
        if (this.mMenuViewRelativeToTaskViewPosition.isPosition(14)) {
            // Example: right 600 and mMenuSize 100 put items 0 and 3 at 650 and items 1 and 2 at
            // 680.
            int posX = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.5f));
            posXs[3] = posX;
            posXs[0] = posX;
            posX = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.8f));
            posXs[2] = posX;
            posXs[1] = posX;
        } else if (this.mMenuViewRelativeToTaskViewPosition.isPosition(11)) {
            int posX = (int) (((float) this.mTaskViewVisibleRect.left) - (((float) this.mMenuSize) * 1.5f));
            posXs[3] = posX;
            posXs[0] = posX;
            posX = (int) (((float) this.mTaskViewVisibleRect.left) - (((float) this.mMenuSize) * 1.8f));
            posXs[2] = posX;
            posXs[1] = posX;
        } else if (this.mMenuViewRelativeToTaskViewPosition.isPosition(6)) {
            // In this and the next three branches, one item is pulled back across the edge by half
            // a size and another sits 1.2 sizes beyond it. Example with right 600 and mMenuSize
            // 100: [1] = 550, [2] = 650, [3] = 640, [0] = 430.
            posXs[1] = (int) (((float) this.mTaskViewVisibleRect.right) - (((float) this.mMenuSize) * 0.5f));
            posXs[2] = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.5f));
            posXs[3] = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.4f));
            posXs[0] = (int) (((float) posXs[1]) - (((float) this.mMenuSize) * 1.2f));
        } else if (this.mMenuViewRelativeToTaskViewPosition.isPosition(3)) {
            posXs[1] = (int) (((float) this.mTaskViewVisibleRect.left) + (((float) this.mMenuSize) * -0.5f));
            posXs[2] = (int) (((float) this.mTaskViewVisibleRect.left) + (((float) this.mMenuSize) * -1.5f));
            posXs[3] = (int) (((float) this.mTaskViewVisibleRect.left) + (((float) this.mMenuSize) * -1.4f));
            posXs[0] = (int) (((float) posXs[1]) + (((float) this.mMenuSize) * 1.2f));
        } else if (this.mMenuViewRelativeToTaskViewPosition.isPosition(12)) {
            posXs[0] = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.4f));
            posXs[1] = (int) (((float) this.mTaskViewVisibleRect.right) + (((float) this.mMenuSize) * 0.5f));
            posXs[2] = (int) (((float) this.mTaskViewVisibleRect.right) - (((float) this.mMenuSize) * 0.5f));
            posXs[3] = (int) (((float) posXs[2]) - (((float) this.mMenuSize) * 1.2f));
        } else if (this.mMenuViewRelativeToTaskViewPosition.isPosition(9)) {
            posXs[0] = (int) (((float) this.mTaskViewVisibleRect.left) - (((float) this.mMenuSize) * 1.4f));
            posXs[1] = (int) (((float) this.mTaskViewVisibleRect.left) - (((float) this.mMenuSize) * 1.5f));
            posXs[2] = (int) (((float) this.mTaskViewVisibleRect.left) - (((float) this.mMenuSize) * 0.5f));
            posXs[3] = (int) (((float) posXs[2]) + (((float) this.mMenuSize) * 1.2f));
        }
        return posXs;
    }

    @Override
    protected int[] calcPosYWhenPivotYInCenter() {
        int[] posYs = new int[4];
        // Centers the column near the task view's vertical middle with a step of 1.2 sizes between
        // items. Example with centerY 800 and mMenuSize 100: [2] = 810, [1] = 690, [0] = 570, [3]
        // = 930. The base class checks [0] and [3] + mMenuSize against the recents bounds.
        posYs[2] = (int) (((float) this.mTaskViewVisibleRect.centerY()) + (((float) this.mMenuSize) * 0.1f));
        posYs[1] = (int) (((float) posYs[2]) - (((float) this.mMenuSize) * 1.2f));
        posYs[0] = (int) (((float) posYs[1]) - (((float) this.mMenuSize) * 1.2f));
        posYs[3] = (int) (((float) posYs[2]) + (((float) this.mMenuSize) * 1.2f));
        return posYs;
    }

    @Override
    protected int getMenuCount() {
        // The base constructor calls this before the subclass is initialised and rejects any other
        // number of views, so it returns a constant rather than reading a field.
        return 4;
    }
}
