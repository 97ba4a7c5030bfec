package com.miui.home.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.miui.home.launcher.shortcuts.CancelShortcutMenuReason;

import java.util.ArrayList;

/**
 * Moves an item of the home screen as the user drags it: the item's view hides and a picture of
 * it (a DragView) follows the finger over the drag layer. The drop targets under the finger hear
 * the drag pass; where the finger is lifted, the target there may take the item, and the place
 * the drag started from hears how it ended.
 */
public class DragController {
    private final Launcher mLauncher;
    /** Asked last-added first, so a target added over another one is found first. */
    private final ArrayList<DropTarget> mDropTargets = new ArrayList<>();
    private final ArrayList<DragListener> mListeners = new ArrayList<>();
    private DragObject mDragObject;
    private DropTarget mLastDropTarget;
    private final Rect mTmpRect = new Rect();
    /** Where the drag started; once the finger moves away from it, the item's shortcut menu closes. */
    private int mStartX;
    private int mStartY;
    private boolean mMoved;

    /** Hears drags start and end, e.g. to show the delete area only while one lasts. */
    public interface DragListener {
        void onDragStart(DragObject dragObject);

        void onDragEnd();
    }

    public DragController(Launcher launcher) {
        mLauncher = launcher;
        launcher.addOnDeviceProfileChangeListener(new DragControllerProfileListener(this));
    }

    /** The display changed size: the cells under a drag moved, so the drag ends and the item goes back. */
    public void onDeviceProfileChanged(DeviceProfile deviceProfile) {
        cancelDrag();
    }

    /** Each picture being dragged takes at least this long to fly to where it lands. */
    public void setEachDragViewMinDropAnimationDuration(int duration) {
        if (mDragObject != null) {
            java.util.Collections.singletonList(mDragObject.getDragView()).forEach(new DragControllerDurationConsumer(duration));
        }
    }

    static void setMinDropAnimationDurationOf(int duration, DragView dragView) {
        dragView.setMinDropAnimationDuration(duration);
    }

    public boolean isDragging() {
        return mDragObject != null;
    }

    /** The item dragged now came from the assistant's screen. */
    public boolean isDraggingFromAssistant() {
        return mDragObject != null && mDragObject.getDragSource() instanceof com.miui.home.launcher.overlay.assistant.AssistantDragOverlay;
    }

    public void addDropTarget(DropTarget target) {
        mDropTargets.add(target);
    }

    public void removeDropTarget(DropTarget target) {
        mDropTargets.remove(target);
    }

    public void addDragListener(DragListener listener) {
        mListeners.add(listener);
    }

    public void removeDragListener(DragListener listener) {
        mListeners.remove(listener);
    }

    /** The drag that lasts now, else null. */
    public DragObject getDragObject() {
        return mDragObject;
    }

    /**
     * Picks up the item that v shows, touched at (touchX, touchY) of the drag layer: v hides and
     * its picture follows the finger from here on.
     */
    public void startDrag(View v, DragSource source, ItemInfo info, int touchX, int touchY) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        dragLayer.getDescendantRectRelativeToSelf(v, mTmpRect);
        DragView dragView = new DragView(mLauncher, createViewBitmap(v, 1.0f), touchX - mTmpRect.left, touchY - mTmpRect.top);
        dragView.setContent(v);
        dragView.show(dragLayer, touchX, touchY);
        v.setVisibility(View.INVISIBLE);
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        mDragObject = new DragObject(source, info, v, dragView);
        mDragObject.x = touchX;
        mDragObject.y = touchY;
        mStartX = touchX;
        mStartY = touchY;
        mMoved = false;
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragStart(mDragObject);
        }
        handleMoveEvent(touchX, touchY);
    }

    /** The drag layer's touches while a drag lasts; x and y are in the drag layer. */
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragObject == null) {
            return false;
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                handleMoveEvent(x, y);
                break;
            case MotionEvent.ACTION_UP:
                handleMoveEvent(x, y);
                drop(x, y);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDrag();
                break;
        }
        return true;
    }

    private void handleMoveEvent(int x, int y) {
        mDragObject.x = x;
        mDragObject.y = y;
        if (!mMoved && Math.hypot(x - mStartX, y - mStartY) > ViewConfiguration.get(mLauncher).getScaledTouchSlop()) {
            mMoved = true;
            mLauncher.cancelShortcutMenu(1, new CancelShortcutMenuReason("drag_start"));
        }
        mDragObject.getDragView().move(x, y);
        DropTarget target = findDropTarget(x, y);
        if (target != mLastDropTarget) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            if (target != null) {
                target.onDragEnter(mDragObject);
            }
            mLastDropTarget = target;
        }
        if (target != null) {
            target.onDragOver(mDragObject);
        }
    }

    /** The finger was lifted: the target under it takes the item, or the item goes back. */
    private void drop(int x, int y) {
        DragObject dragObject = mDragObject;
        DropTarget target = findDropTarget(x, y);
        boolean accepted = false;
        if (target != null) {
            target.onDragExit(dragObject);
            target.onDropStart(dragObject);
            if (target.acceptDrop(dragObject)) {
                accepted = target.onDrop(dragObject);
            }
        }
        endDrag(target instanceof View ? (View) target : null, accepted);
    }

    /** Ends the drag with no drop: the item goes back where it came from. */
    public void cancelDrag() {
        if (mDragObject != null) {
            if (mLastDropTarget != null) {
                mLastDropTarget.onDragExit(mDragObject);
            }
            endDrag(null, false);
        }
    }

    private void endDrag(View target, boolean accepted) {
        DragObject dragObject = mDragObject;
        mDragObject = null;
        mLastDropTarget = null;
        dragObject.getDragSource().onDropCompleted(target, dragObject, accepted);
        View original = dragObject.getOriginalView();
        if (!accepted && original.getParent() != null) {
            mLauncher.getDragLayer().getDescendantRectRelativeToSelf(original, mTmpRect);
            dragObject.getDragView().animateTo(mTmpRect.left, mTmpRect.top);
        } else if (accepted && dragObject.getDragView().getAnimateTarget() != null) {
            dragObject.getDragView().animateToTarget();
        } else {
            dragObject.getDragView().remove();
        }
        for (DragListener listener : new ArrayList<>(mListeners)) {
            listener.onDragEnd();
        }
    }

    /** The enabled target under the point of the drag layer, the last added first; null if none. */
    private DropTarget findDropTarget(int x, int y) {
        DragLayer dragLayer = mLauncher.getDragLayer();
        for (int i = mDropTargets.size() - 1; i >= 0; i--) {
            DropTarget target = mDropTargets.get(i);
            if (!target.isDropEnabled() || !(target instanceof View) || !((View) target).isShown()) {
                continue;
            }
            dragLayer.getDescendantRectRelativeToSelf((View) target, mTmpRect);
            if (mTmpRect.contains(x, y)) {
                return target;
            }
        }
        return null;
    }

    /** A picture of the view as it is drawn now, scaled by scale. */
    public static Bitmap createViewBitmap(View v, float scale) {
        int width = Math.max(1, Math.round(v.getWidth() * scale));
        int height = Math.max(1, Math.round(v.getHeight() * scale));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(scale, scale);
        v.draw(canvas);
        return bitmap;
    }
}
