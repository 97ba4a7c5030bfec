package com.miui.home.launcher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * One page of the workspace: the frame that holds a screen's CellLayout. The page is what the
 * screens' transition effects turn and move; the cell layout inside it is what shrinks in
 * editing, about the page's edit-mode pivot.
 */
public class CellScreen extends FrameLayout {
    private final CellLayout mCellLayout;

    public CellScreen(Context context, CellLayout cellLayout) {
        super(context);
        mCellLayout = cellLayout;
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public CellLayout getCellLayout() {
        return mCellLayout;
    }

    /**
     * The height (in the cell layout's own pixels) about which it shrinks in editing: the one
     * that keeps the bottom of the shrunk cells just above the editing entry at the bottom of
     * the page. With page height h, entry height e and scale ratio r, the bottom p + (h - p) * r
     * is h - e when p = h - e / (1 - r).
     */
    public float getEditModePivotY() {
        return getHeight() - DeviceConfig.getWorkspaceIndicatorMarginBottomInEditMode() / (1.0f - Workspace.getScreenScaleRatio());
    }
}
