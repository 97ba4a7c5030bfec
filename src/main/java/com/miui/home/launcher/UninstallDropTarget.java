package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.miui.home.launcher.multiselect.MultiSelectMonitor;
import com.miui.home.launcher.multiselect.TopMenuContainer;

/**
 * The delete area over the top of the home screen. While an item the area takes (see
 * UninstallDropTargetMode.forItem) is dragged, it shows what a drop on it does (uninstall or delete);
 * the item dropped on it goes to the mode, which asks the user or refuses it. While several
 * items are picked, it is the top menu's uninstall item: a tap hands the picked apps to the mode.
 * It hears drags as the drag controller's drop target and drag listener.
 */
public class UninstallDropTarget extends TopMenuContainer implements DropTarget, DragController.DragListener {
    private Launcher mLauncher;
    private UninstallDropTargetMode mMode = UninstallDropTargetMode.UNINSTALL;
    private boolean mDragging;

    public UninstallDropTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindMode();
    }

    public void setup(Launcher launcher, DragController dragController) {
        mLauncher = launcher;
        dragController.addDropTarget(this);
        dragController.addDragListener(this);
        setOnClickListener(v -> {
            if (isNormalState() && !mDragging && mLauncher.isInMultiSelecting()) {
                mMode.onClick(mLauncher, MultiSelectMonitor.getInstance().getCheckedShortcuts());
            }
        });
    }

    private void bindMode() {
        setImageResource(mMode.getIconResId(), mMode.getIconResIdLightWallpaper());
        setText(mMode.getLabelResId());
    }

    /** The mode the multi-selection's menu shows: uninstall. */
    public void resetMode() {
        mMode = UninstallDropTargetMode.UNINSTALL;
        bindMode();
    }

    @Override
    public void onDragStart(DragObject dragObject) {
        UninstallDropTargetMode mode = UninstallDropTargetMode.forItem(dragObject.getDragInfo(), mLauncher);
        if (mode == null) {
            return;
        }
        mMode = mode;
        mDragging = true;
        bindMode();
        setSelected(false);
        changeState(getNormalState(), true);
    }

    /** The drag ended: the area goes, or shows again as the multi-selection's menu says. */
    @Override
    public void onDragEnd() {
        if (!mDragging) {
            return;
        }
        mDragging = false;
        setSelected(false);
        resetMode();
        changeState(getGoneState(), true);
        MultiSelectMonitor.getInstance().updateTopMenu();
    }

    @Override
    public boolean isDropEnabled() {
        return mDragging;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return true;
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        // the item's view stays hidden until the mode (or its dialog) settles the drop
        ItemInfo info = dragObject.getDragInfo();
        info.setPending();
        boolean taken = mMode.onDrop(mLauncher, this, dragObject);
        if (!taken) {
            info.finishPending();
        }
        return taken;
    }

    @Override
    public void onDragEnter(DragObject dragObject) {
        setSelected(true);
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        setSelected(false);
    }
}
