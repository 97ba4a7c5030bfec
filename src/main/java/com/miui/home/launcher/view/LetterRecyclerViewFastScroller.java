/*
 * Draws a column of index letters along one edge of a fast scroller and highlights the letter that
 * matches the thumb. onMeasure and setLetterItems split the padded height evenly among the
 * letters, and that slot height is also the thumb height. While the thumb is dragged, the
 * highlighted index comes straight from the touch Y. Otherwise the thumb offset is mapped to a
 * fraction of the recycler's track, the recycler names the section at that fraction, and the
 * letter array is binary-searched for it. Dragging also moves the thumb, scrolls the list to the
 * chosen letter and updates the popup.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miui.home.R;
import com.miui.home.launcher.allapps.AllAppsColorMode;
import com.miui.home.launcher.common.Utilities;

import java.util.Arrays;

public class LetterRecyclerViewFastScroller extends BaseRecyclerViewFastScroller {
    /**
     * getSelectedIndexOnScroll binary-searches these arrays, so they must stay in ascending char
     * order: "#" sorts before "A" and "…" sorts after "Z". A section name that is not found gives
     * a negative index, and then no letter is highlighted.
     */
    public static final String[] DEFAULT_INDEX_ITEM = {"#", "A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "…"};
    public static final String[] DEFAULT_INDEX_ITEM_WITHOUT_RECENT = {"A", "B", "C", "D", "E", "F",
            "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y",
            "Z", "…"};

    private final Paint mPaint = new Paint();
    private int mTextColor;
    private int mTextColorSelected;

    private int mIndexItemHeight;

    private String[] mLetterItems = DEFAULT_INDEX_ITEM;

    public LetterRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public LetterRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.common_text_size_small));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mTextColor = AllAppsColorMode.SYSTEM.getScrollerTextColor(context, 0xFF);
        mTextColorSelected = ContextCompat.getColor(context, R.color.miuix_blue);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The selected color is reloaded here so it follows resource values for the new
        // configuration.
        mTextColorSelected = ContextCompat.getColor(getContext(), R.color.miuix_blue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A negative thumb offset means there is no thumb position yet, so no letters are drawn.
        if (getThumbOffsetY() < 0) {
            return;
        }
        drawText(canvas, mPaint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int height = getMeasuredHeight();
        // Integer division drops the remainder. Example: 560px of padded height over the 28
        // default items gives 20px slots.
        mIndexItemHeight = (height - getPaddingBottom() - getPaddingTop()) / mLetterItems.length;
    }

    private void drawText(Canvas canvas, Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The selected index is computed once per frame, before the loop, so every letter is
        // compared against the same value.
        int selectedIndex = getSelectedIndex();
        for (int i = 0; i < mLetterItems.length; i++) {
            // This is the text baseline that centers each glyph in its slot. metrics.top is
            // negative and metrics.bottom is positive. Example: slot 20, top -12, bottom 3 gives
            // (20+12-3)/2 = 14.5px below the slot's top.
            float centerY = getPaddingTop() + i * mIndexItemHeight +
                    (mIndexItemHeight - metrics.top - metrics.bottom) / 2;
            float centerX;
            // In RTL the column sits near the left edge, one text size plus the end padding in
            // from it. In LTR it mirrors the same distance in from the right edge.
            if (Utilities.isRtl(getResources())) {
                centerX = paint.getTextSize() + getPaddingEnd();
            } else {
                centerX = getWidth() - paint.getTextSize() - getPaddingEnd();

            }
            if (selectedIndex == i) {
                // The one Paint is shared by every letter, so its color must be set before each
                // draw.
                paint.setColor(mTextColorSelected);
                canvas.drawText(mLetterItems[i], centerX, centerY, paint);
            } else {
                paint.setColor(mTextColor);
                canvas.drawText(mLetterItems[i], centerX, centerY, paint);
            }
        }
    }

    @Override
    public int getThumbHeight() {
        return mIndexItemHeight;
    }

    private int getSelectedIndex() {
        if (isDraggingThumb()) {
            return getSelectedIndexOnDragging(getThumbOffsetY());
        } else {
            return getSelectedIndexOnScroll(getThumbOffsetY());
        }
    }

    private int getSelectedIndexOnDragging(float touchY) {
        // Touches above the top padding clamp to the first letter, and touches below the last slot
        // clamp to the last letter.
        if (touchY <= getPaddingTop()) {
            return 0;
        }
        // Example: padding top 10, touchY 75, slot 20 gives floor(65/20) = 3, which is "C" in
        // DEFAULT_INDEX_ITEM.
        int selectedIndex = (int) Math.floor((touchY - getPaddingTop()) / mIndexItemHeight);
        if (selectedIndex >= mLetterItems.length) {
            return mLetterItems.length - 1;
        }
        return selectedIndex;
    }

    /**
     * Make the highlight item consistent with the scroll position.
     */
    private int getSelectedIndexOnScroll(float touchY) {
        // The usable track is its height less one thumb. The offset is clamped into it and divided
        // by it, so relPos stays between 0 and 1.
        float trackHeight = getRecyclerView().getScrollbarTrackHeight() - (float) getThumbHeight();
        float relPos = Math.max(0, Math.min(trackHeight, touchY)) / trackHeight;
        String sectionName = getRecyclerView().getSectionFromFraction(relPos);
        return Arrays.binarySearch(mLetterItems, sectionName);
    }

    protected void updateFastScrollSectionNameAndThumbOffset(int touchY) {
        // The touch is clamped to the track before it becomes the thumb offset, and the same
        // clamped value picks the letter. The popup position still uses the raw touchY.
        float trackHeight = Utilities.boundToRange(touchY, 0, getRecyclerView().getScrollbarTrackHeight());
        setThumbOffsetY((int) trackHeight);
        int selectedIndex = getSelectedIndexOnDragging(trackHeight);
        String sectionName = mLetterItems[selectedIndex];
        getRecyclerView().scrollToPositionAtSection(mLetterItems[selectedIndex]);
        setPopupSectionName(sectionName);
        // An empty section name collapses the popup instead of expanding it.
        boolean shouldExpand = !sectionName.isEmpty();
        animatePopupVisibility(shouldExpand);
        updatePopupY(touchY);
    }

    public void setScrollerStyle(AllAppsColorMode mode, int fastScrollerColor) {
        // Unlike onColorModeChange, this does not invalidate, so the new text color shows on the
        // next redraw.
        mTextColor = mode.getScrollerTextColor(getContext(), fastScrollerColor);
        setPopupBackground(mode, fastScrollerColor);
    }

    @Override
    public void onColorModeChange(AllAppsColorMode mode, int alpha) {
        mTextColor = mode.getScrollerTextColor(getContext(), alpha);
        setPopupBackground(mode, alpha);
        invalidate();
    }

    public void setLetterItems(String[] items) {
        mLetterItems = items;
        // The slot height is recomputed from the current measured height, so the letters fit
        // without waiting for another measure pass.
        mIndexItemHeight = (getMeasuredHeight() - getPaddingBottom() - getPaddingTop()) / mLetterItems.length;
        invalidate();
    }
}
