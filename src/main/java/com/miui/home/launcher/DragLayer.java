package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.miui.home.launcher.allapps.AllAppsTransitionController;
import com.miui.home.launcher.overlay.OverlaySwipeController;

/**
 * The launcher's top view, over the home screen: while an item is dragged it takes every touch
 * and hands it to the drag controller, and the dragged item's picture moves over it; in the
 * drawer mode it hands a swipe up to the drawer (AllAppsTransitionController).
 */
public class DragLayer extends FrameLayout {
    private DragController mDragController;
    /** Where the last touch went down, for a drag that a long press starts. */
    private int mLastDownX;
    private int mLastDownY;
    /** The overlay swipe that took the gesture under way, if one did. */
    private OverlaySwipeController mOverlaySwipe;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(DragController dragController) {
        mDragController = dragController;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastDownX = (int) ev.getX();
            mLastDownY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getLastDownX() {
        return mLastDownX;
    }

    /**
     * Widgets are resized in no frame of this drag layer, and the status bar is not pulled along
     * by its touches: neither is ever under way here.
     */
    public boolean isWidgetBeingResized() {
        return false;
    }

    public boolean isStatusBarFollowingTouch() {
        return false;
    }

    public int getLastDownY() {
        return mLastDownY;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.isDragging()) {
            // the touch taken from the view under it (a long press's lift, a drag's first move) is the drag's
            return mDragController.onTouchEvent(ev);
        }
        // in the drawer mode a swipe up brings the app drawer
        AllAppsTransitionController allApps = ((Launcher) getContext()).getAllAppsController();
        // a sideways swipe on the first screen brings the assistant's screen
        OverlaySwipeController assistantSwipe = ((Launcher) getContext()).getAssistantSwipeController();
        if (assistantSwipe != null && assistantSwipe.onControllerInterceptTouchEvent(ev)) {
            mOverlaySwipe = assistantSwipe;
            return true;
        }
        // and a swipe up, when sliding up opens the feed, brings the feed's overlay
        OverlaySwipeController feedSwipe = ((Launcher) getContext()).getFeedSwipeController();
        if (feedSwipe != null && feedSwipe.onControllerInterceptTouchEvent(ev)) {
            mOverlaySwipe = feedSwipe;
            return true;
        }
        mOverlaySwipe = null;
        return allApps != null && allApps.onInterceptTouchEvent(ev) || super.onInterceptTouchEvent(ev);
    }

    /** The icon last highlighted, which a new call for the same icon leaves alone. */
    private ItemIcon mLocatedIcon;

    /**
     * Draws the eye to the icon of an app the drawer located (or first shown): its image dims
     * and comes back, unless quiet; once per icon in a row.
     */
    public void highlightLocatedApp(ItemIcon icon, boolean quiet) {
        if (icon == mLocatedIcon || quiet) {
            return;
        }
        mLocatedIcon = icon;
        View image = icon.getIconImageView();
        image.animate().cancel();
        image.setAlpha(0.4f);
        image.animate().alpha(1f).setDuration(600).start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragController != null && mDragController.isDragging()) {
            return mDragController.onTouchEvent(ev);
        }
        if (mOverlaySwipe != null) {
            return mOverlaySwipe.onControllerTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }

    /** The descendant's bounds in this layer's coordinates, its translation and its ancestors' scrolling taken in. */
    public void getDescendantRectRelativeToSelf(View descendant, Rect r) {
        r.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRectToMyCoords(descendant, r);
        r.offset(descendant.getScrollX(), descendant.getScrollY());
    }
}
