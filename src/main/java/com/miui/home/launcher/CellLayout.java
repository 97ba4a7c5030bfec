package com.miui.home.launcher;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.miui.home.launcher.common.Utilities;

/**
 * One screen of the home screen: a grid of cellCountX by cellCountY cells. Each child sits at the
 * cell and span of its LayoutParams (the item's cellX, cellY, spanX and spanY), and a cell holds
 * at most one child. A dragged item dropped on an empty cell moves there; dropped on a folder, it
 * goes into the folder; dropped on another occupied cell, it is refused and goes back.
 */
public class CellLayout extends ViewGroup implements DropTarget {
    private int mCountX;
    private final int mCountY;
    private long mScreenId = -1;
    private int mCellWidth;
    private int mCellHeight;
    private final int[] mTmpCell = new int[2];
    private final Rect mTmpRect = new Rect();
    /** The occupant (a folder) the dragged item is held over now; it hears the drag enter and leave. */
    private DropTarget mDragOverTarget;
    /** Hears the taps on the layout's empty spots (an item's view takes the touches on it). */
    private final GestureDetector mDoubleTapDetector;

    public CellLayout(Context context, AttributeSet attrs) {
        this(context, attrs, DeviceConfig.getCellCountX(), DeviceConfig.getCellCountY());
    }

    public CellLayout(Context context, AttributeSet attrs, int countX, int countY) {
        super(context, attrs);
        mCountX = countX;
        mCountY = countY;
        mDoubleTapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return lockOnDoubleTap();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mDoubleTapDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * Two taps on an empty spot lock the device while the double-tap-to-lock setting is on (not
     * in editing). The device lets only a device admin lock it; otherwise the refusal is logged.
     */
    private boolean lockOnDoubleTap() {
        if (mEditMode || !Utilities.isDoubleTapToLock(getContext())) {
            return false;
        }
        try {
            getContext().getSystemService(DevicePolicyManager.class).lockNow();
        } catch (SecurityException e) {
            Log.w("CellLayout", "the device refused to lock", e);
        }
        return true;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }

    public long getScreenId() {
        return mScreenId;
    }

    public void setScreenId(long screenId) {
        mScreenId = screenId;
    }

    public int getCountX() {
        return mCountX;
    }

    /** The dock's seats follow the screens' columns when the grid changes. */
    public void setCountX(int countX) {
        mCountX = countX;
        requestLayout();
    }

    public int getCountY() {
        return mCountY;
    }

    /** Puts the item's view at the item's cell and span. */
    public void addItem(View child, ItemInfo info) {
        addView(child, new LayoutParams(info.cellX, info.cellY, info.spanX, info.spanY));
    }

    /** The child covering the cell, or null when the cell is empty. */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    /**
     * Whether the span at the cell reaches past the grid or covers a cell that another child than
     * ignore holds.
     */
    public boolean isOccupied(int cellX, int cellY, int spanX, int spanY, View ignore) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > mCountX || cellY + spanY > mCountY) {
            return true;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                View child = getChildAt(x, y);
                if (child != null && child != ignore) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The cell under a point of this layout (x and y relative to it), kept within the grid:
     * out[0] the column, out[1] the row.
     */
    public void pointToCell(int x, int y, int[] out) {
        out[0] = mCellWidth == 0 ? 0 : Math.max(0, Math.min(mCountX - 1, (x - getPaddingLeft()) / mCellWidth));
        out[1] = mCellHeight == 0 ? 0 : Math.max(0, Math.min(mCountY - 1, (y - getPaddingTop()) / mCellHeight));
    }

    /** Moves a child of this layout to another cell; its span stays. */
    public void moveChildToCell(View child, int cellX, int cellY) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        lp.cellX = cellX;
        lp.cellY = cellY;
        child.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        mCellWidth = (width - getPaddingLeft() - getPaddingRight()) / mCountX;
        mCellHeight = (height - getPaddingTop() - getPaddingBottom()) / mCountY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * mCellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * mCellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.cellX * mCellWidth;
            int top = getPaddingTop() + lp.cellY * mCellHeight;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /** The container the items of this layout belong to: the home screen's screens (-100). */
    protected long getContainerId() {
        return -100;
    }

    /** The cell under the drag's finger; in editing the layout is shrunk about its pivot. */
    private void cellUnder(DragObject dragObject, int[] out) {
        ((Launcher) getContext()).getDragLayer().getDescendantRectRelativeToSelf(this, mTmpRect);
        float x = (dragObject.x - mTmpRect.left - getPivotX()) / getScaleX() + getPivotX();
        float y = (dragObject.y - mTmpRect.top - getPivotY()) / getScaleY() + getPivotY();
        pointToCell(Math.round(x), Math.round(y), out);
    }

    /** The view at the drag's cell other than the dragged one; null when there is none. */
    private View occupantUnder(DragObject dragObject) {
        cellUnder(dragObject, mTmpCell);
        View occupant = getChildAt(mTmpCell[0], mTmpCell[1]);
        return occupant == dragObject.getOriginalView() ? null : occupant;
    }

    @Override
    public boolean isDropEnabled() {
        return true;
    }

    @Override
    public boolean acceptDrop(DragObject dragObject) {
        if (dragObject.getDragInfo().itemType == 15) {
            // an app a folder offers, not installed: it has no place on the home screen
            return false;
        }
        View occupant = occupantUnder(dragObject);
        if (occupant != null) {
            // an app from the drawer takes an empty cell only
            return !(dragObject.getDragInfo() instanceof AppInfo)
                    && occupant instanceof DropTarget && ((DropTarget) occupant).acceptDrop(dragObject);
        }
        ItemInfo info = dragObject.getDragInfo();
        return !isOccupied(mTmpCell[0], mTmpCell[1], info.spanX, info.spanY, dragObject.getOriginalView());
    }

    /** An occupant that takes drops (a folder) hears the dragged item come over it and leave. */
    @Override
    public void onDragOver(DragObject dragObject) {
        View occupant = occupantUnder(dragObject);
        DropTarget target = occupant instanceof DropTarget ? (DropTarget) occupant : null;
        if (target != mDragOverTarget) {
            onDragExit(dragObject);
            if (target != null) {
                target.onDragEnter(dragObject);
            }
            mDragOverTarget = target;
        }
    }

    @Override
    public void onDragExit(DragObject dragObject) {
        if (mDragOverTarget != null) {
            mDragOverTarget.onDragExit(dragObject);
            mDragOverTarget = null;
        }
    }

    /**
     * Moves the dragged view to the cell under the finger and saves the item's new place; an app
     * dragged out of the drawer gets a new item there.
     */
    @Override
    public boolean onDrop(DragObject dragObject) {
        View occupant = occupantUnder(dragObject);
        if (occupant != null) {
            return ((DropTarget) occupant).onDrop(dragObject);
        }
        if (dragObject.getDragInfo() instanceof AppInfo) {
            // an app from the drawer: the cell gets an item of its own for it, saved as a new row
            ShortcutInfo shortcut = ((AppInfo) dragObject.getDragInfo()).makeShortcut();
            shortcut.container = getContainerId();
            shortcut.screenId = mScreenId;
            shortcut.cellX = mTmpCell[0];
            shortcut.cellY = mTmpCell[1];
            addItem(ShortcutIcon.fromXml(com.miui.home.R.layout.shortcut_icon, (Launcher) getContext(), this, shortcut), shortcut);
            LauncherModel.addItemToDatabase(getContext(), shortcut);
            return true;
        }
        View view = dragObject.getOriginalView();
        ItemInfo info = dragObject.getDragInfo();
        ((ViewGroup) view.getParent()).removeView(view);
        long startContainer = info.container;
        info.container = getContainerId();
        info.screenId = mScreenId;
        info.cellX = mTmpCell[0];
        info.cellY = mTmpCell[1];
        addItem(view, info);
        view.setVisibility(VISIBLE);
        LauncherModel.updateItemInDatabase(getContext(), info);
        if (startContainer != info.container && info instanceof ShortcutInfo) {
            // Parts that follow items between folders and screens hear of the move.
            com.miui.home.library.utils.AsyncTaskExecutorHelper.getEventBus().post(
                    new com.miui.home.launcher.common.messages.ChangeContainerOnDropMessage(startContainer, info.container, (ShortcutInfo) info));
        }
        return true;
    }

    /** Shows or hides the check boxes of this screen's app and shortcut icons at once, with no animation. */
    public void quickShowOrHideAllShortcutsCheckBox(boolean show) {
        java.util.function.Consumer<ShortcutIcon> consumer = new CellLayoutCheckBoxConsumer(show);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ShortcutIcon) {
                consumer.accept((ShortcutIcon) getChildAt(i));
            }
        }
    }

    static void showCheckBoxQuickly(boolean show, ShortcutIcon icon) {
        icon.showCheckBox(show, false);
    }

    /** The edit animation of this screen: the fold one on foldables, made when editing first starts. */
    private com.miui.home.launcher.anim.NormalEditEnterAnim mEditAnimController;
    private boolean mEditMode;

    public boolean isEditMode() {
        return mEditMode;
    }

    /**
     * The home screen goes into editing or leaves it: with animate the screen shrinks or grows
     * back as its edit animation does it, otherwise it is put there at once; the views of the
     * screen that change with editing (IEditable) are told.
     */
    public void setEditMode(boolean editMode, EditStateChangeReason reason, boolean animate) {
        mEditMode = editMode;
        if (mEditAnimController == null) {
            mEditAnimController = DeviceConfig.isFoldDevice() ? new com.miui.home.launcher.anim.FoldEditEnterAnim(this)
                    : new com.miui.home.launcher.anim.NormalEditEnterAnim(this);
        }
        if (animate) {
            mEditAnimController.startEditAnim(editMode, reason);
        } else {
            mEditAnimController.resetView(this);
        }
        java.util.function.Consumer<Object> consumer = new CellLayoutEditModeConsumer(editMode);
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof com.miui.home.launcher.interfaces.IEditable) {
                consumer.accept(getChildAt(i));
            }
        }
    }

    static void setEditModeOf(boolean editMode, com.miui.home.launcher.interfaces.IEditable editable) {
        editable.setEditMode(editMode);
    }

    /** The screen's scale in editing (1 is full size); its edit background follows it. */
    public void updateEditModeScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
        mEditAnimController.updateEditBackground(scale);
        invalidate();
    }

    /** How far down the cells reach: the top padding and the rows. */
    public int getCellContainerHeight() {
        return getPaddingTop() + mCountY * mCellHeight;
    }

    /**
     * What the notch's edit-mode delta gains in this layout's own pixels as it shows shrunk: with
     * it, the delta plus this gap keeps the edit background the delta lower on the display.
     */
    public float getNotchEditModeGapDelta() {
        return DeviceConfig.getNotchEditModePaddingTopDelta() * (1.0f / Workspace.getScreenScaleRatio() - 1.0f);
    }

    /** In editing, the edit animation draws its background under the items. */
    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        if (mEditMode && mEditAnimController != null) {
            mEditAnimController.drawEditBackground(mEditAnimController.isEnterEditAnimRunning(), canvas);
        }
        super.dispatchDraw(canvas);
        if (mOnDrawCallback != null) {
            mOnDrawCallback.accept(canvas);
        }
    }

    /** Draws over the items after them (the widget-add wave); null draws nothing more. */
    private java.util.function.Consumer<android.graphics.Canvas> mOnDrawCallback;

    public void setOnDrawCallback(java.util.function.Consumer<android.graphics.Canvas> callback) {
        mOnDrawCallback = callback;
        invalidate();
    }

    /** A new size moves the edit pivot: the edit animation puts the screen where its mode has it. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mEditAnimController != null) {
            mEditAnimController.onScreenSizeChanged();
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }
}
