package com.miui.home.launcher;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.miui.home.launcher.common.BackgroundThread;
import com.miui.home.launcher.common.messages.DeleteCellScreenMessage;
import com.miui.home.launcher.model.ScreenAddTask;
import com.miui.home.launcher.model.ScreenRemoveTask;
import com.miui.home.launcher.model.ScreenTrimTask;
import com.miui.home.library.utils.AsyncTaskExecutorHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * The home screen's screens, one CellLayout per screen id, side by side. It knows the screens in
 * the order the model bound them; its screen lookups may be called from other threads and read
 * the last bound list. Items are dragged from here, and a screen takes the items dropped on it.
 */
public class Workspace extends ScreenView implements DragSource, DropTarget {
    private volatile long[] mScreenIds = new long[0];
    /** The screen the item dragged now was picked up from; -1 when it wasn't on a screen. */
    private long mDragStartScreenId = -1;
    /** The screens items left since the last trim; ScreenTrimTask's trim looks at these alone. */
    private final HashSet<Long> mLeftScreenIds = new HashSet<>();
    /** Item views by their item's cell: row by row, left to right. */
    private static final Comparator<View> READING_ORDER = (a, b) -> {
        ItemInfo x = (ItemInfo) a.getTag();
        ItemInfo y = (ItemInfo) b.getTag();
        return x.cellY != y.cellY ? Integer.compare(x.cellY, y.cellY) : Integer.compare(x.cellX, y.cellX);
    };

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes an empty screen for each id, in screen order, in place of the screens there were. */
    void bindScreens(ArrayList<Long> screenIds) {
        removeAllViews();
        long[] ids = new long[screenIds.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = screenIds.get(i);
            CellLayout cellLayout = new CellLayout(getContext(), null);
            cellLayout.setScreenId(ids[i]);
            cellLayout.setOnLongClickListener((Launcher) getContext());
            addView(new CellScreen(getContext(), cellLayout));
            if (((Launcher) getContext()).isInEditing()) {
                cellLayout.setEditMode(true, null, false);
            }
        }
        mScreenIds = ids;
        updateDeleteButtons();
        ViewGroup indicator = (ViewGroup) getScreenIndicator();
        indicator.removeAllViews();
        int gap = Math.round(3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < ids.length; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(com.miui.home.R.drawable.screen_indicator_dot);
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        markScreenIndicator();
    }

    /**
     * The indicator follows the scrolling: the dot of the screen most in view is marked, the
     * others not.
     */
    private void markScreenIndicator() {
        int index = getWidth() == 0 ? mCurrentScreen : Math.round(getScrollX() / (float) getWidth());
        ViewGroup indicator = (ViewGroup) getScreenIndicator();
        for (int i = 0; i < indicator.getChildCount(); i++) {
            indicator.getChildAt(i).setSelected(i == index);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        markScreenIndicator();
    }

    @Override
    public int getScreenCount() {
        return mScreenIds.length;
    }

    /** The position of the screen with this id, or -1 when no such screen is shown. */
    public int getScreenIndexById(long screenId) {
        long[] ids = mScreenIds;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == screenId) {
                return i;
            }
        }
        return -1;
    }

    /** The id of the screen at this position, or -1 when there is none. */
    public long getScreenIdByIndex(int index) {
        long[] ids = mScreenIds;
        return index >= 0 && index < ids.length ? ids[index] : -1L;
    }

    public CellLayout getCellLayout(int index) {
        return ((CellScreen) getScreen(index)).getCellLayout();
    }

    /** The screen with this id; null when there is none. */
    public CellLayout getCellLayoutById(long screenId) {
        int index = getScreenIndexById(screenId);
        return index < 0 ? null : getCellLayout(index);
    }

    public CellLayout getCurrentCellLayout() {
        CellScreen screen = (CellScreen) getCurrentScreen();
        return screen == null ? null : screen.getCellLayout();
    }

    /** The scale of the screens in editing: the designs' ratio of their size then to their full size. */
    public static float getScreenScaleRatio() {
        return Application.getInstance().getResources().getFloat(com.miui.home.R.dimen.edit_mode_screen_scale_ratio);
    }

    /** Every screen goes into editing or leaves it, with its edit animation. */
    public void setEditMode(boolean editMode, EditStateChangeReason reason) {
        for (int i = 0; i < getScreenCount(); i++) {
            getCellLayout(i).setEditMode(editMode, reason, true);
        }
        updateDeleteButtons();
    }

    private void updateDeleteButtons() {
        for (int i = 0; i < getScreenCount(); i++) {
            ((CellScreen) getScreen(i)).updateDeleteButton();
        }
    }

    /** A new empty screen after the last one (ScreenAddTask, its order after the screens table's last). */
    public void addScreenAtEnd() {
        int position = getScreenCount();
        ContentResolver resolver = getContext().getContentResolver();
        BackgroundThread.post(() -> Application.getInstance().getModel().enqueueModelUpdateTask(
                new ScreenAddTask(InstallShortcutReceiver.nextScreenOrder(resolver), 0, position)));
    }

    /**
     * The screen goes: the event bus hears it first (DeleteCellScreenMessage.BEFORE_DELETE), then
     * the model deletes its row (ScreenRemoveTask), and the launcher, told so, posts AFTER_DELETE.
     */
    void deleteScreen(long screenId) {
        AsyncTaskExecutorHelper.getEventBus().post(new DeleteCellScreenMessage(screenId, DeleteCellScreenMessage.BEFORE_DELETE));
        Application.getInstance().getModel().enqueueModelUpdateTask(new ScreenRemoveTask(screenId));
    }

    /** Items left these screens: a trim (ScreenTrimTask) is asked for after their new places are saved. */
    public void trimScreensLeft(Collection<Long> screenIds) {
        mLeftScreenIds.addAll(screenIds);
        Application.getInstance().getModel().enqueueModelUpdateTask(new ScreenTrimTask());
    }

    /** These items left their places: the screens of those that were on the home screen are trimmed (trimScreensLeft). */
    public void trimScreensLeftBy(Collection<? extends ItemInfo> items) {
        HashSet<Long> screenIds = new HashSet<>();
        for (ItemInfo item : items) {
            if (item.container == -100) {
                screenIds.add(item.screenId);
            }
        }
        trimScreensLeft(screenIds);
    }

    /**
     * Out of editing, those of the screens items left (trimScreensLeft) that are empty go, all but
     * one; other empty screens stay (asked by ScreenTrimTask).
     */
    public void removeEmptyScreens() {
        ArrayList<Long> screenIds = new ArrayList<>(mLeftScreenIds);
        mLeftScreenIds.clear();
        if (((Launcher) getContext()).isInEditing()) {
            return;
        }
        int left = getScreenCount();
        for (long screenId : screenIds) {
            CellLayout cellLayout = getCellLayoutById(screenId);
            if (cellLayout != null && cellLayout.getChildCount() == 0 && left > 1) {
                deleteScreen(screenId);
                left--;
            }
        }
    }

    /** Puts the item's view on its screen at its cell; an item of a screen that isn't shown is left out. */
    public void addInScreen(View child, ItemInfo info) {
        CellLayout cellLayout = getCellLayoutById(info.screenId);
        if (cellLayout == null) {
            Log.w("Workspace", "no screen " + info.screenId + " for " + info.getTitle());
            return;
        }
        cellLayout.addItem(child, info);
    }

    /** Picks up the view of a home screen or dock item, touched at (touchX, touchY) of the drag layer. */
    public void startDrag(View v, ItemInfo info, int touchX, int touchY) {
        mDragStartScreenId = info.container == -100 ? info.screenId : -1;
        ((Launcher) getContext()).getDragController().startDrag(v, this, info, touchX, touchY);
    }

    /**
     * A drag from here ended. A refused item shows again where it was (unless its drop awaits a
     * dialog); one that left the screens and the dock (into a folder) leaves with its view (a
     * folder's grid, where an offered app came from, makes its views itself). The screen it left,
     * when it left it, goes if empty (trimScreensLeft), after the item's new place is saved.
     */
    @Override
    public void onDropCompleted(View target, DragObject dragObject, boolean success) {
        ItemInfo info = dragObject.getDragInfo();
        if (success && mDragStartScreenId != -1 && (info.container != -100 || info.screenId != mDragStartScreenId)) {
            trimScreensLeft(Collections.singletonList(mDragStartScreenId));
        }
        View view = dragObject.getOriginalView();
        long container = info.container;
        if (success && container != -100 && container != -101 && view.getParent() != null
                && !(view.getParent() instanceof android.widget.AdapterView)) {
            ((ViewGroup) view.getParent()).removeView(view);
        } else if (!info.isPending()) {
            view.setVisibility(VISIBLE);
        }
    }

    /** A drop over the screens lands on the screen shown. */
    @Override
    public boolean isDropEnabled() {
        return getCurrentCellLayout() != null;
    }

    /**
     * A vertical swipe on the screens in NORMAL (not editing, no folder open, nothing dragged):
     * pulling down does what the pull-down setting says (LauncherGestureController), opening the
     * global search for its search keys; sliding up opens it while the slide-up is set to it.
     */
    @Override
    protected boolean onVerticalSwipe(boolean up) {
        Launcher launcher = (Launcher) getContext();
        if (!launcher.isInState(LauncherState.NORMAL) || launcher.isInEditing() || launcher.isFolderShowing()
                || launcher.getDragController().isDragging()) {
            return false;
        }
        LauncherGestureSettings gestures = Launcher.gestureSettingsOf(launcher);
        if (up) {
            if (gestures.slideUpIsSearch()) {
                launcher.startGlobalSearch("home_slide_up", null);
                return true;
            }
            return false;
        }
        if (gestures.isPullDownSearch() || "pull_down_global_search".equals(gestures.getPullDownGesture())) {
            launcher.startGlobalSearch("home_pull_down", null);
        }
        gestures.onPullDownAction();
        return true;
    }

    /** Whether the screens show their seek bar (the screen indicator under them). */
    public boolean isShowScreenSeekBar() {
        return getScreenIndicator() != null;
    }

    /** The screen indicator under the screens (launcher.xml): a dot per screen. */
    public View getScreenIndicator() {
        return ((Launcher) getContext()).findViewById(com.miui.home.R.id.screen_indicator);
    }

    @Override
    public void onDragOver(DragObject dragObject) {
        getCurrentCellLayout().onDragOver(dragObject);
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        getCurrentCellLayout().onDragExit(dragObject);
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        return getCurrentCellLayout().acceptDrop(dragObject);
    }

    @Override
    public boolean onDrop(DragObject dragObject) {
        return getCurrentCellLayout().onDrop(dragObject);
    }

    /**
     * The overlay (minus-one screen) slides in from the start side: at progress p, 0 closed to 1
     * open, the home screen is pushed p of its width aside.
     */
    public void onOverlayScrollChanged(float progress) {
        setTranslationX(progress * getWidth());
    }

    /**
     * deletedInfo left its cell on the home screen: with the auto-fill setting on, the
     * single-cell items after it on its screen, in reading order, each move back one place into
     * the cell of the one before, so the gap closes. The new cells are saved in the background.
     */
    public void fillEmptyCellAuto(ItemInfo deletedInfo) {
        CellLayout cellLayout = getCellLayoutById(deletedInfo.screenId);
        if (!com.miui.home.launcher.common.Utilities.enableAutoFillEmpty() || deletedInfo.container != -100 || cellLayout == null) {
            return;
        }
        ArrayList<View> followers = new ArrayList<>();
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View child = cellLayout.getChildAt(i);
            if (child.getTag() instanceof ItemInfo && child.getTag() != deletedInfo) {
                ItemInfo item = (ItemInfo) child.getTag();
                if (item.spanX == 1 && item.spanY == 1
                        && (item.cellY > deletedInfo.cellY || (item.cellY == deletedInfo.cellY && item.cellX > deletedInfo.cellX))) {
                    followers.add(child);
                }
            }
        }
        followers.sort(READING_ORDER);
        int cellX = deletedInfo.cellX;
        int cellY = deletedInfo.cellY;
        for (View child : followers) {
            ItemInfo item = (ItemInfo) child.getTag();
            int oldX = item.cellX;
            int oldY = item.cellY;
            item.cellX = cellX;
            item.cellY = cellY;
            cellLayout.moveChildToCell(child, cellX, cellY);
            cellX = oldX;
            cellY = oldY;
        }
        saveCells(followers);
    }

    /**
     * The single-cell items of the screen shown move up into its empty cells, in reading order,
     * so that no gap stays before an item; the cells that items of larger spans cover stay theirs.
     */
    public void arrangeCurrentScreen() {
        CellLayout cellLayout = getCurrentCellLayout();
        if (cellLayout == null) {
            return;
        }
        ArrayList<View> items = new ArrayList<>();
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View child = cellLayout.getChildAt(i);
            ItemInfo item = (ItemInfo) child.getTag();
            if (item.spanX == 1 && item.spanY == 1) {
                items.add(child);
            }
        }
        items.sort(READING_ORDER);
        ArrayList<View> moved = new ArrayList<>();
        int cell = 0;
        for (View child : items) {
            ItemInfo item = (ItemInfo) child.getTag();
            while (cellLayout.isOccupied(cell % cellLayout.getCountX(), cell / cellLayout.getCountX(), 1, 1, child)
                    && cell < item.cellY * cellLayout.getCountX() + item.cellX) {
                cell++;
            }
            int cellX = cell % cellLayout.getCountX();
            int cellY = cell / cellLayout.getCountX();
            if (cellX != item.cellX || cellY != item.cellY) {
                item.cellX = cellX;
                item.cellY = cellY;
                cellLayout.moveChildToCell(child, cellX, cellY);
                moved.add(child);
            }
            cell++;
        }
        saveCells(moved);
    }

    /** Saves the cells of the items the views show, in one batch in the background. */
    private void saveCells(ArrayList<View> views) {
        ArrayList<ContentProviderOperation> moves = new ArrayList<>();
        for (View child : views) {
            ItemInfo item = (ItemInfo) child.getTag();
            moves.add(ContentProviderOperation.newUpdate(ContentUris.withAppendedId(LauncherSettings.Favorites.CONTENT_URI, item.id))
                    .withValue("cellX", item.cellX).withValue("cellY", item.cellY).build());
        }
        if (moves.isEmpty()) {
            return;
        }
        ContentResolver resolver = getContext().getContentResolver();
        BackgroundThread.post(() -> {
            try {
                resolver.applyBatch(LauncherSettings.AUTHORITY, moves);
            } catch (OperationApplicationException | RemoteException e) {
                Log.e("Workspace", "cells not saved", e);
            }
        });
    }

    /** Posted as WorkspaceStaticRunnable: the event bus hears the id of the screen shown again. */
    static void onScreenChangedOf(Workspace workspace) {
        workspace.onScreenChanged();
    }

    /** onDropFromExternal's filter of the gadgets: those on the screen shown. */
    public boolean isOnCurrentScreen(com.miui.home.launcher.gadget.Gadget gadget) {
        return gadget.getParent() != null && gadget.getParent() == getCurrentCellLayout();
    }

    /** Another screen shows: the event bus hears its id. */
    @Override
    protected void onScreenChanged() {
        super.onScreenChanged();
        markScreenIndicator();
        AsyncTaskExecutorHelper.getEventBus().post(
                new com.miui.home.launcher.common.messages.CurrentScreenIdMessage(getScreenIdByIndex(mCurrentScreen)));
    }

    /**
     * The screen home opens on: the one the default layout made the home screen while it is
     * still there, otherwise the first.
     */
    public int getDefaultScreenIndex() {
        int index = getScreenIndexById(DeviceConfig.getDesignedDefaultScreenId(getContext()));
        return index >= 0 ? index : 0;
    }
}
