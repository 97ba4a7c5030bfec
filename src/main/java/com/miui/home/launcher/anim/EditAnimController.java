/*
 * Base for edit-mode animations of one CellLayout. Subclasses must supply parameter refresh,
 * screen-size handling and the enter/exit start, while the background scale and draw hooks do
 * nothing unless overridden.
 */
package com.miui.home.launcher.anim;

import android.graphics.Canvas;

import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.EditStateChangeReason;

public abstract class EditAnimController {
    protected CellLayout mCellLayout;

    public EditAnimController(CellLayout cellLayout) {
        mCellLayout = cellLayout;
    }

    public abstract void updateParam();

    public void updateEditBackground(float deltaScale) {}

    public void drawEditBackground(boolean isEnterEditAnim, Canvas canvas) {}

    public abstract void onScreenSizeChanged();

    public abstract void startEditAnim(boolean toEditAnim, EditStateChangeReason reason);
}
