package com.miui.home.launcher.multiselect;

import android.util.Log;
import android.view.View;

import com.miui.home.R;
import com.miui.home.launcher.CellLayout;
import com.miui.home.launcher.Launcher;
import com.miui.home.launcher.ShortcutIcon;
import com.miui.home.launcher.ShortcutInfo;
import com.miui.home.launcher.UninstallDropTarget;
import com.miui.home.launcher.Workspace;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The picking of several items on the home screen. While the editing state is 8 (picking),
 * every app and shortcut icon shows a check box and a tap checks or unchecks it; the menu over
 * the top of the home screen shows then (unless the bottom menu or the default-screen preview
 * does): its uninstall item acts on the picked apps, its group item puts them into a folder.
 * Editing state 7 (editing) ends the picking. The monitor hears the editing state, the screen
 * shown, the bottom menu and the preview on the event bus, through its handlers, from the time
 * the Launcher sets it up.
 */
public class MultiSelectMonitor {
    private static final String TAG = "Launcher.MultiSelectMonitor";
    private static final int EDIT_STATE_EDITING = 7;
    private static final int EDIT_STATE_MULTI_SELECT = 8;
    private static MultiSelectMonitor sInstance;

    private final ArrayList<ShortcutInfo> mCheckedShortcuts = new ArrayList<>();
    private final Object[] mHandlers = {new MultiSelectMonitor$EditStateHandler(this), new MultiSelectMonitor$CurrentScreenIdHandler(this),
            new MultiSelectMonitor$DefaultScreenPreviewVisibilityHandler(this), new MultiSelectMonitor$LauncherBottomMenuHandler(this)};
    private int mEditState;
    private boolean mIsBottomMenuShow;
    private boolean mIsDefaultScreenPreviewVisible;
    private Launcher mLauncher;
    private UninstallDropTarget mUninstallDropTarget;
    private GroupContainer mGroupContainer;

    public static MultiSelectMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new MultiSelectMonitor();
        }
        return sInstance;
    }

    /** The launcher's top menu is what the monitor shows; it starts with nothing picked. */
    public void setup(Launcher launcher) {
        mLauncher = launcher;
        mUninstallDropTarget = launcher.findViewById(R.id.uninstall_drop_target);
        mGroupContainer = launcher.findViewById(R.id.group_container);
        mEditState = 0;
        mIsBottomMenuShow = false;
        mIsDefaultScreenPreviewVisible = false;
        mCheckedShortcuts.clear();
        for (Object handler : mHandlers) {
            if (!AsyncTaskExecutorHelper.getEventBus().isRegistered(handler)) {
                AsyncTaskExecutorHelper.getEventBus().register(handler);
            }
        }
    }

    /** The launcher went: the monitor stops listening and forgets it. */
    public void release(Launcher launcher) {
        if (mLauncher != launcher) {
            return;
        }
        for (Object handler : mHandlers) {
            AsyncTaskExecutorHelper.getEventBus().unregister(handler);
        }
        mLauncher = null;
        mUninstallDropTarget = null;
        mGroupContainer = null;
        mCheckedShortcuts.clear();
    }

    public boolean isInMultiSelectMode() {
        return mEditState == EDIT_STATE_MULTI_SELECT;
    }

    /** The picked items, in the order they were picked. */
    public List<ShortcutInfo> getCheckedShortcuts() {
        return new ArrayList<>(mCheckedShortcuts);
    }

    /** The icon was tapped while picking: its item is picked (the phone ticks), or unpicked if it was. */
    public void onShortcutIconClick(ShortcutIcon icon) {
        ShortcutInfo shortcutInfo = (ShortcutInfo) icon.getTag();
        if (shortcutInfo.isChecked()) {
            uncheckShortcut(shortcutInfo);
        } else {
            shortcutInfo.setIsChecked(true);
            mCheckedShortcuts.add(shortcutInfo);
            icon.setChecked(true, true);
            com.miui.home.launcher.common.HapticFeedbackCompat.getInstance().performCheckedStateInEditMode(icon);
            updateTopMenu();
        }
    }

    public void uncheckShortcut(ShortcutInfo shortcutInfo) {
        shortcutInfo.setIsChecked(false);
        mCheckedShortcuts.remove(shortcutInfo);
        ShortcutIcon icon = iconOf(shortcutInfo);
        if (icon != null) {
            icon.setChecked(false, true);
        }
        updateTopMenu();
    }

    /** The package's items leave the picks (its uninstall started). */
    public void uncheckShortcutsOfPackage(String packageName) {
        new ArrayList<>(mCheckedShortcuts).stream().filter(new MultiSelectMonitor$PackageNameFilter(this, packageName))
                .forEach(new MultiSelectMonitor$UncheckShortcut(this));
    }

    /** Nothing is picked any more; the icons show it at once. */
    public void clearAllCheckedItems() {
        mCheckedShortcuts.forEach(new MultiSelectMonitor$ClearCheckedFlag(this));
        mCheckedShortcuts.clear();
        forEachIcon(icon -> icon.setChecked(false, false));
        updateTopMenu();
    }

    /**
     * The top menu shows while picking, unless the bottom menu or the default-screen preview
     * does: uninstall is tappable once something is picked, group once two are; otherwise the
     * items show dim. While a drag shows the delete area, the drag decides.
     */
    public void updateTopMenu() {
        if (mLauncher == null) {
            return;
        }
        boolean show = isInMultiSelectMode() && !mIsBottomMenuShow && !mIsDefaultScreenPreviewVisible;
        int count = mCheckedShortcuts.size();
        if (mUninstallDropTarget != null && !mUninstallDropTarget.isDropEnabled()) {
            mUninstallDropTarget.changeState(!show ? mUninstallDropTarget.getGoneState()
                    : count > 0 ? mUninstallDropTarget.getNormalState() : mUninstallDropTarget.getDisabledState(), true);
        }
        if (mGroupContainer != null) {
            mGroupContainer.changeState(!show ? mGroupContainer.getGoneState()
                    : count > 1 ? mGroupContainer.getNormalState() : mGroupContainer.getDisabledState(), true);
        }
    }

    /** Picking starts: every icon shows its check box, those of the screen shown with an animation. */
    private void showCheckBoxes(boolean show) {
        Workspace workspace = mLauncher.getWorkspace();
        CellLayout current = workspace.getCurrentCellLayout();
        for (int i = 0; i < workspace.getScreenCount(); i++) {
            CellLayout cellLayout = workspace.getCellLayout(i);
            if (cellLayout != current) {
                cellLayout.quickShowOrHideAllShortcutsCheckBox(show);
            }
        }
        for (View view : mLauncher.getShownItemViews()) {
            if (view instanceof ShortcutIcon) {
                ((ShortcutIcon) view).showCheckBox(show, true);
            }
        }
    }

    private ShortcutIcon iconOf(ShortcutInfo shortcutInfo) {
        if (mLauncher == null) {
            return null;
        }
        for (View view : mLauncher.getAllItemViews()) {
            if (view instanceof ShortcutIcon && view.getTag() == shortcutInfo) {
                return (ShortcutIcon) view;
            }
        }
        return null;
    }

    private void forEachIcon(java.util.function.Consumer<ShortcutIcon> consumer) {
        if (mLauncher == null) {
            return;
        }
        for (View view : mLauncher.getAllItemViews()) {
            if (view instanceof ShortcutIcon) {
                consumer.accept((ShortcutIcon) view);
            }
        }
    }

    static int editStateOf(MultiSelectMonitor monitor) {
        return monitor.mEditState;
    }

    static int setEditStateOf(MultiSelectMonitor monitor, int editState) {
        monitor.mEditState = editState;
        return editState;
    }

    static void callUpdateTopMenu(MultiSelectMonitor monitor) {
        monitor.updateTopMenu();
    }

    /** Picking started (state 8). */
    static void onPickingStarted(MultiSelectMonitor monitor) {
        if (monitor.mLauncher != null) {
            monitor.showCheckBoxes(true);
        }
    }

    /** Picking ended for editing (state 7). */
    static void onPickingEndedForEditing(MultiSelectMonitor monitor) {
        if (monitor.mLauncher != null) {
            monitor.showCheckBoxes(false);
        }
    }

    static boolean setBottomMenuShowOf(MultiSelectMonitor monitor, boolean isShow) {
        monitor.mIsBottomMenuShow = isShow;
        return isShow;
    }

    static boolean setDefaultScreenPreviewVisibleOf(MultiSelectMonitor monitor, boolean isVisible) {
        monitor.mIsDefaultScreenPreviewVisible = isVisible;
        return isVisible;
    }

    /** Another screen shows: while picking, its icons show their picks. */
    static void onCurrentScreenChanged(MultiSelectMonitor monitor) {
        if (monitor.mLauncher == null || !monitor.isInMultiSelectMode()) {
            return;
        }
        Log.d(TAG, "current screen changed while picking");
        CellLayout current = monitor.mLauncher.getWorkspace().getCurrentCellLayout();
        if (current != null) {
            current.quickShowOrHideAllShortcutsCheckBox(true);
        }
    }
}
