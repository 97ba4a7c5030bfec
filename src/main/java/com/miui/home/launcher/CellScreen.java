package com.miui.home.launcher;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miui.home.R;

/**
 * One page of the workspace: the frame that holds a screen's CellLayout. The page is what the
 * screens' transition effects turn and move; the cell layout inside it is what shrinks in
 * editing, about the page's edit-mode pivot. In editing, an empty page shows a button over its
 * top that deletes the screen.
 */
public class CellScreen extends FrameLayout {
    private final CellLayout mCellLayout;
    private final TextView mDeleteButton;

    public CellScreen(Context context, CellLayout cellLayout) {
        super(context);
        mCellLayout = cellLayout;
        addView(cellLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDeleteButton = new TextView(context);
        mDeleteButton.setText(R.string.edit_mode_delete_screen);
        mDeleteButton.setTextColor(0xFFFFFFFF);
        mDeleteButton.setVisibility(GONE);
        mDeleteButton.setOnClickListener(v -> ((Workspace) getParent()).deleteScreen(cellLayout.getScreenId()));
        addView(mDeleteButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        // a removed child is still counted while the listener hears of it
        cellLayout.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                post(CellScreen.this::updateDeleteButton);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                post(CellScreen.this::updateDeleteButton);
            }
        });
    }

    /** The delete button shows in editing while the screen is empty and not the only one. */
    void updateDeleteButton() {
        boolean deletable = mCellLayout.isEditMode() && mCellLayout.getChildCount() == 0
                && getParent() instanceof Workspace && ((Workspace) getParent()).getScreenCount() > 1;
        mDeleteButton.setVisibility(deletable ? VISIBLE : GONE);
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
