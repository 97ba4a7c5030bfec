/*
 * Lays out a fixed number of menu item views around a task view inside the recents area. Callers
 * construct it with exactly getMenuCount() views, call init with the rects, item size and margins,
 * may call setPosInHorizontal to choose a side, and then call layoutMenuItem. layoutMenuItem
 * chooses a vertical placement from the centered column, then gets y positions, x positions
 * clamped to the horizontal bounds and a pivot x from the subclass. It then lays out each view
 * with its pivot relative to its own top-left. The relative position object carries state through
 * these steps, and init resets it.
 */
package com.miui.home.recents.views;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import com.miui.home.launcher.Application;
import com.miui.home.launcher.DeviceConfig;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.common.Utilities;
import com.miui.home.recents.BaseRecentsImpl;
import com.miui.home.recents.util.RelativePosition;
import com.miui.home.recents.util.RotationHelper;

public abstract class MenuViewPositionCalculator {
    /**
     * When true, calcPosX may move the menu to the other horizontal side, once, if an item
     * overlaps the task view's effect rect.
     */
    protected boolean mCanChangeMenuPositionWhenCovered;
    protected int mHorizontalMinMarginToBorder;
    protected int mMenuSize;
    /**
     * Scratch rect reused for each item's bounds during the overlap test.
     */
    private final Rect mMenuViewEffectRect;
    protected RelativePosition mMenuViewRelativeToTaskViewPosition;
    private View[] mMenuViews;
    protected Rect mRecentsViewRect;
    /**
     * Task view rect used in the overlap test. On non-fold devices init grows it by the vertical
     * margin on all four sides.
     */
    private final Rect mTaskViewEffectRect;
    protected Rect mTaskViewVisibleRect;
    protected int mVerticalMinMarginToBorder;

    protected abstract int[] calcMenuViewPosY();

    protected abstract int calcPivotX();

    protected abstract int[] calcPosXByRelativePosition();

    protected abstract int[] calcPosYWhenPivotYInCenter();

    protected abstract int getMenuCount();

    /**
     * getMenuCount runs here before subclass fields are set, so it must not depend on subclass
     * state. The varargs array is stored by reference.
     */
    public MenuViewPositionCalculator(View... menuViews) {
        this.mTaskViewEffectRect = new Rect();
        this.mMenuViewEffectRect = new Rect();
        this.mMenuViewRelativeToTaskViewPosition = new RelativePosition();
        if (menuViews.length == getMenuCount()) {
            this.mMenuViews = menuViews;
            return;
        }
        throw new IllegalArgumentException("params' length must be " + getMenuCount());
    }

    /**
     * Must run before layoutMenuItem. The rects are stored by reference, not copied. Because the
     * relative position is reset here, call setPosInHorizontal after init.
     */
    public void init(Rect recentsViewRect, Rect taskViewLivingTileSize, int menuSize, int verticalMinMarginToBorder, int horizontalMinMarginToBorder) {
        this.mRecentsViewRect = recentsViewRect;
        this.mTaskViewVisibleRect = taskViewLivingTileSize;
        this.mMenuSize = menuSize;
        this.mVerticalMinMarginToBorder = verticalMinMarginToBorder;
        this.mHorizontalMinMarginToBorder = horizontalMinMarginToBorder;
        this.mMenuViewRelativeToTaskViewPosition.resetPosition();
        if (DeviceConfig.isFoldDevice()) {
            this.mTaskViewEffectRect.set(this.mTaskViewVisibleRect);
        } else {
            // The vertical margin is used on the left and right as well. Example: a visible rect
            // (100,200,500,900) with margin 20 gives (80,180,520,920).
            this.mTaskViewEffectRect.set(this.mTaskViewVisibleRect.left - getVerticalMinMarginToBorder(), this.mTaskViewVisibleRect.top - getVerticalMinMarginToBorder(), this.mTaskViewVisibleRect.right + getVerticalMinMarginToBorder(), this.mTaskViewVisibleRect.bottom + getVerticalMinMarginToBorder());
        }
    }

    /**
     * Clamps each x between getLeftBound and the right bound built from the recents right edge
     * minus one item and the margin, so each item's right side stays at least the margin inside.
     * Example: right 1080, size 100 and margin 30 pass 950.
     */
    private void boundMenuViewInHorizontal(final int[] posX) {
        int recentsViewRight = this.mRecentsViewRect.right;
        final int menuSize = this.mMenuSize;
        final int minMarginToBorder = this.mHorizontalMinMarginToBorder;
        for (int i = 0; i < posX.length; i++) {
            posX[i] = Utilities.boundToRange(posX[i], getLeftBound(), getRightBound((recentsViewRight - menuSize) - minMarginToBorder));
        }
    }

    /**
     * In split-select state, the bound shrinks by the floating task view's width when that view is
     * on the right, on a fold large screen or a pad. Otherwise the passed value is returned
     * unchanged.
     */
    protected int getRightBound(int recentsViewRight) {
        if (DeviceConfig.isInSplitSelectState()) {
            if (Application.getInstance().isInFoldLargeScreen()) {
                if (FloatingTaskView.isFloatingTaskViewOnRight()) {
                    return (int) (((float) recentsViewRight) - FloatingTaskView.getFloatingTaskViewRectF().width());
                }
            } else if (Utilities.isPadDevice() && FloatingTaskView.isFloatingTaskViewOnRight()) {
                return (int) (((float) recentsViewRight) - FloatingTaskView.getFloatingTaskViewRectF().width());
            }
        }
        return recentsViewRight;
    }

    /**
     * Mirrors getRightBound. It starts from the recents left plus the horizontal margin and moves
     * right by the floating task view's width when that view is on the left in split-select state.
     */
    protected int getLeftBound() {
        int recentsViewLeft = this.mRecentsViewRect.left + this.mHorizontalMinMarginToBorder;
        if (DeviceConfig.isInSplitSelectState()) {
            if (Application.getInstance().isInFoldLargeScreen()) {
                if (!FloatingTaskView.isFloatingTaskViewOnRight()) {
                    return (int) (((float) recentsViewLeft) + FloatingTaskView.getFloatingTaskViewRectF().width());
                }
            } else if (Utilities.isPadDevice() && !FloatingTaskView.isFloatingTaskViewOnRight()) {
                return (int) (((float) recentsViewLeft) + FloatingTaskView.getFloatingTaskViewRectF().width());
            }
        }
        return recentsViewLeft;
    }

    /**
     * Tests the column the subclass would place centered. If its first item starts above the top
     * margin, position 8 is set. If its last item's bottom passes the bottom margin, position 2 is
     * set. Otherwise position 10 is set. If both checks fail, the top check wins.
     */
    private void calcMenuViewRelativeToTaskViewPositionInVertical() {
        int[] posYWhenPivotYInCenter = calcPosYWhenPivotYInCenter();
        if (posYWhenPivotYInCenter[0] < this.mRecentsViewRect.top + getVerticalMinMarginToBorder()) {
            this.mMenuViewRelativeToTaskViewPosition.setPosition(8);
        } else if (posYWhenPivotYInCenter[getMenuCount() - 1] + this.mMenuSize > this.mRecentsViewRect.bottom - getVerticalMinMarginToBorder()) {
            this.mMenuViewRelativeToTaskViewPosition.setPosition(2);
        } else {
            this.mMenuViewRelativeToTaskViewPosition.setPosition(10);
        }
    }

    public int getVerticalMinMarginToBorder() {
        return this.mVerticalMinMarginToBorder;
    }

    /**
     * The pivot is set in the view's own coordinates, so the absolute pivot is shifted by the
     * item's left and top. For example, pivotX 300 with left 250 gives 50. Each item is laid out
     * as a square of mMenuSize.
     */
    private void layoutMenuView(View menuView, int left, int top, int pivotX, int pivotY) {
        menuView.setPivotX((float) (pivotX - left));
        menuView.setPivotY((float) (pivotY - top));
        menuView.layout(left, top, this.mMenuSize + left, this.mMenuSize + top);
    }

    /**
     * For position 8 the pivot sits two item sizes above the task view's bottom, and for position
     * 2 two sizes below its top. Otherwise it sits at the recents view's vertical center, not the
     * task view's.
     */
    private int calcPivotY() {
        if (this.mMenuViewRelativeToTaskViewPosition.isContainPosition(8)) {
            return this.mTaskViewVisibleRect.bottom - (this.mMenuSize * 2);
        }
        if (this.mMenuViewRelativeToTaskViewPosition.isContainPosition(2)) {
            return this.mTaskViewVisibleRect.top + (this.mMenuSize * 2);
        }
        return this.mRecentsViewRect.centerY();
    }

    /**
     * When flipping is allowed and any item's square touches the task effect rect, positions 4 and
     * 1 are swapped and the x positions are recomputed with flipping disabled. So there is at most
     * one flip, and the second result is returned even if it still overlaps. posY must have at
     * least as many entries as posX.
     */
    private int[] calcPosX(boolean canChangeMenuPositionWhenCovered, final int[] posY) {
        int[] posX = calcPosXByRelativePosition();
        boundMenuViewInHorizontal(posX);
        if (canChangeMenuPositionWhenCovered) {
            for (int i = 0; i < posX.length; i++) {
                this.mMenuViewEffectRect.set(posX[i], posY[i], posX[i] + this.mMenuSize, posY[i] + this.mMenuSize);
                if (this.mMenuViewEffectRect.contains(this.mTaskViewEffectRect) || Rect.intersects(this.mMenuViewEffectRect, this.mTaskViewEffectRect)) {
                    // A menu item covers the task view: move the menu to the other side and recalculate once
                    if (this.mMenuViewRelativeToTaskViewPosition.isContainPosition(4)) {
                        this.mMenuViewRelativeToTaskViewPosition.clearPosition(4);
                        this.mMenuViewRelativeToTaskViewPosition.setPosition(1);
                    } else {
                        this.mMenuViewRelativeToTaskViewPosition.clearPosition(1);
                        this.mMenuViewRelativeToTaskViewPosition.setPosition(4);
                    }
                    return calcPosX(false, posY);
                }
            }
        }
        return posX;
    }

    /**
     * Both values are read by the next layoutMenuItem.
     */
    public void setPosInHorizontal(int pos, boolean canChangeMenuPositionWhenCovered) {
        this.mMenuViewRelativeToTaskViewPosition.setPosition(pos);
        this.mCanChangeMenuPositionWhenCovered = canChangeMenuPositionWhenCovered;
    }

    /**
     * Places a measured view inside the item rect, inset horizontally by a margin resource, with
     * its bottom sitting the margin above the rect's bottom. Nothing happens without a launcher or
     * recents container. When isNeedFixCoordinate holds, the bottom is measured from the display
     * width instead. Example: width 1080, rect bottom 400 and margin 20 give 660.
     */
    public void layoutPinView(View view, Rect menuItemRect) {
        Launcher launcher = Application.getLauncher();
        if (launcher != null) {
            RecentsContainer recentsView = launcher.getRecentsContainer();
            if (recentsView != null) {
                int margin = view.getResources().getDimensionPixelSize(2131166839);
                int anchoredDescentHeight = menuItemRect.bottom - margin;
                if (isNeedFixCoordinate(recentsView)) {
                    anchoredDescentHeight = (view.getResources().getDisplayMetrics().widthPixels - menuItemRect.bottom) - margin;
                }
                view.layout(menuItemRect.left + margin, anchoredDescentHeight - view.getMeasuredHeight(), menuItemRect.right - margin, anchoredDescentHeight);
            }
        }
    }

    /**
     * True only on a non-rotatable device with a vertical task stack layout whose recents
     * container reports a landscape rotation. A missing recents impl gives false.
     */
    private boolean isNeedFixCoordinate(RecentsContainer recentsView) {
        BaseRecentsImpl recentsImpl = Application.getInstance().getRecentsImpl();
        return (DeviceConfig.isRotatable() || recentsImpl == null || !recentsImpl.isTaskStackViewLayoutStyleVertical() || !RotationHelper.isLandscapeRotation(recentsView.getRecentsRotation())) ? false : true;
    }

    /**
     * Order matters. The vertical position must be set before calcPivotY and calcMenuViewPosY read
     * it, and calcPosX may switch the horizontal side before calcPivotX reads it.
     */
    public void layoutMenuItem() {
        calcMenuViewRelativeToTaskViewPositionInVertical();
        int pivotY = calcPivotY();
        int[] posY = calcMenuViewPosY();
        int[] posX = calcPosX(this.mCanChangeMenuPositionWhenCovered, posY);
        int pivotX = calcPivotX();
        Log.d("MenuViewPositionCalculator", "mMenuViewRelativeToTaskViewPosition=" + this.mMenuViewRelativeToTaskViewPosition);
        for (int i = 0; i < getMenuCount(); i++) {
            layoutMenuView(this.mMenuViews[i], posX[i], posY[i], pivotX, pivotY);
        }
    }
}
