package com.miui.home.launcher;

import android.view.View;

/**
 * One drag in progress: the item picked up, the view it was picked up from and the picture of it
 * that follows the finger, where it started, and where the finger is now (x, y, in the drag
 * layer).
 */
public class DragObject {
    public int x;
    public int y;
    private final DragSource mDragSource;
    private final ItemInfo mDragInfo;
    private final View mOriginalView;
    private final DragView mDragView;
    /** The search bar's offset is left out when the item goes back after a refused drop. */
    private boolean mIgnoreSearchLayoutTranY;
    /**
     * How the drop ends for the item: 0, the item moves where it is dropped; 3, the item is only
     * shown there and keeps its row as it is (the row is written by whoever asked for action 3).
     */
    private int mDropAction;

    public DragObject(DragSource dragSource, ItemInfo dragInfo, View originalView, DragView dragView) {
        mDragSource = dragSource;
        mDragInfo = dragInfo;
        mOriginalView = originalView;
        mDragView = dragView;
    }

    public ItemInfo getDragInfo() {
        return mDragInfo;
    }

    public DragSource getDragSource() {
        return mDragSource;
    }

    public DragView getDragView() {
        return mDragView;
    }

    /** The view the item was picked up from; hidden while the drag lasts. */
    public View getOriginalView() {
        return mOriginalView;
    }

    public void setIgnoreSearchLayoutTranY() {
        mIgnoreSearchLayoutTranY = true;
    }

    public boolean isIgnoreSearchLayoutTranY() {
        return mIgnoreSearchLayoutTranY;
    }

    public int getDropAction() {
        return mDropAction;
    }

    public void setDropAction(int dropAction) {
        mDropAction = dropAction;
    }
}
