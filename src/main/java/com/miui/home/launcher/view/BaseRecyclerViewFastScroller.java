package com.miui.home.launcher.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.allapps.AllAppsRecyclerView;

/**
 * The fast scroller along the end edge of a drawer list: dragging on it scrolls the list to the
 * section under the finger and shows that section's name in a popup beside it; while the list
 * scrolls by itself, the thumb follows. Subclasses draw it and map a finger's position to a
 * section (updateFastScrollSectionNameAndThumbOffset).
 */
public abstract class BaseRecyclerViewFastScroller extends View {
    private AllAppsRecyclerView mRv;
    private TextView mPopupView;
    /** Where the thumb's top is along the track; negative hides the scroller. */
    private int mThumbOffsetY = -1;
    private boolean mIsDragging;

    public BaseRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The list this scroller moves (shown from its top), and the view its section popup shows in. */
    public void setRecyclerView(AllAppsRecyclerView rv, TextView popupView) {
        mRv = rv;
        mPopupView = popupView;
        setThumbOffsetY(0);
        if (mPopupView != null) {
            mPopupView.setVisibility(INVISIBLE);
        }
    }

    public AllAppsRecyclerView getRecyclerView() {
        return mRv;
    }

    public abstract int getThumbHeight();

    /** The finger is at touchY along the track: the thumb, the list and the popup follow it. */
    protected abstract void updateFastScrollSectionNameAndThumbOffset(int touchY);

    public int getThumbOffsetY() {
        return mThumbOffsetY;
    }

    public void setThumbOffsetY(int y) {
        if (mThumbOffsetY != y) {
            mThumbOffsetY = y;
            invalidate();
        }
    }

    public boolean isDraggingThumb() {
        return mIsDragging;
    }

    /** The list scrolled by itself to this fraction of its length: the thumb goes there too. */
    public void onListScrolled(float fraction) {
        if (!mIsDragging && mRv != null) {
            int track = mRv.getScrollbarTrackHeight() - getThumbHeight();
            setThumbOffsetY(Math.round(Math.max(0, Math.min(1, fraction)) * Math.max(0, track)));
        }
    }

    protected void setPopupSectionName(String sectionName) {
        if (mPopupView != null) {
            mPopupView.setText(sectionName);
        }
    }

    protected void animatePopupVisibility(boolean visible) {
        if (mPopupView == null) {
            return;
        }
        mPopupView.animate().cancel();
        if (visible) {
            mPopupView.setVisibility(VISIBLE);
        }
        mPopupView.animate().alpha(visible ? 1f : 0f).setDuration(150)
                .withEndAction(() -> mPopupView.setVisibility(visible ? VISIBLE : INVISIBLE)).start();
    }

    /** The popup stays beside the finger, inside the list. */
    protected void updatePopupY(int touchY) {
        if (mPopupView != null && mRv != null) {
            int max = Math.max(0, mRv.getHeight() - mPopupView.getHeight());
            mPopupView.setTranslationY(Math.max(0, Math.min(max, touchY - mPopupView.getHeight() / 2)));
        }
    }

    /** The popup's plate in the drawer's colour mode at its background alpha. */
    protected void setPopupBackground(AllAppsColorMode mode, int alpha) {
        if (mPopupView != null) {
            mPopupView.setTextColor(mode.getScrollerTextColor(getContext(), alpha));
        }
    }

    /** The drawer's colour mode or alpha changed. */
    public void onColorModeChange(AllAppsColorMode mode, int alpha) {
        setPopupBackground(mode, alpha);
        invalidate();
    }

    /**
     * Whether the point (x, y) of parent falls on this scroller; outOffset gets the scroller's
     * place in parent.
     */
    public boolean isHitInParent(ViewGroup parent, float x, float y, Point outOffset) {
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        parent.getLocationInWindow(theirs);
        outOffset.set(mine[0] - theirs[0], mine[1] - theirs[1]);
        return isShown() && x >= outOffset.x && x < outOffset.x + getWidth() && y >= outOffset.y && y < outOffset.y + getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRv == null) {
            return false;
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                updateFastScrollSectionNameAndThumbOffset(y);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mIsDragging) {
                    updateFastScrollSectionNameAndThumbOffset(y);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsDragging = false;
                animatePopupVisibility(false);
                invalidate();
                return true;
            default:
                return false;
        }
    }
}
