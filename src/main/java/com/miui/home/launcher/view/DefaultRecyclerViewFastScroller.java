/*
 * Draws a fast-scroll bar for the launcher's recycler view: a rounded track along the trailing
 * edge with a rounded thumb over it. The drag handler turns a touch offset into scroll progress
 * and scrolls the list. It then updates the section popup and stores the thumb offset that onDraw
 * reads on the next frame.
 */
package com.miui.home.launcher.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.miui.home.R;
import com.miui.home.launcher.common.Utilities;

public class DefaultRecyclerViewFastScroller extends BaseRecyclerViewFastScroller {
    private final Paint mThumbPaint;
    protected final int mThumbHeight;
    private final Paint mTrackPaint = new Paint();
    private int mTrackWidth;

    public DefaultRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public DefaultRecyclerViewFastScroller(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DefaultRecyclerViewFastScroller(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.mTrackPaint.setColor(ContextCompat.getColor(context, R.color.recycler_fast_scroller_track));
        // This is set after setColor because setColor replaces the alpha with the colour's own. An
        // alpha of 60 of 255 is about 24% opacity.
        this.mTrackPaint.setAlpha(60);
        this.mThumbPaint = new Paint();
        this.mThumbPaint.setAntiAlias(true);
        this.mThumbPaint.setColor(ContextCompat.getColor(context, R.color.recycler_fast_scroller_thumb));
        this.mThumbPaint.setStyle(Style.FILL);
        Resources resources = getResources();
        this.mTrackWidth = resources.getDimensionPixelSize(R.dimen.the_apps_fastscroller_track_width);
        this.mThumbHeight = resources.getDimensionPixelSize(R.dimen.the_apps_fastscroller_thumb_height);
    }

    public int getThumbHeight() {
        return this.mThumbHeight;
    }

    public void onDraw(Canvas canvas) {
        // A negative thumb offset draws nothing.
        if (getThumbOffsetY() >= 0) {
            float translateX;
            int save = canvas.save();
            // The canvas origin moves to the track's centre line: half the track width from the
            // left in RTL, otherwise the width minus half. With width 100 and track 8, the centre
            // is x=96 and the track spans 92..100. restoreToCount undoes both translations.
            float f = (float) (this.mTrackWidth >> 1);
            if (Utilities.isRtl(getResources())) {
                translateX = f;
            } else {
                translateX = (float) (getWidth() - (this.mTrackWidth >> 1));
            }
            canvas.translate(translateX, 0.0f);
            translateX = (float) getRecyclerView().getScrollbarTrackHeight();
            float f2 = -f;
            // The track spans the full scrollbar track height. The thumb below is drawn with the
            // same width, shifted down by the thumb offset.
            canvas.drawRoundRect(f2, 0.0f, f, translateX, (float) this.mTrackWidth, (float) this.mTrackWidth, this.mTrackPaint);
            canvas.translate(0.0f, (float) getThumbOffsetY());
            translateX = (float) this.mThumbHeight;
            canvas.drawRoundRect(f2, 0.0f, f, translateX, (float) this.mTrackWidth, (float) this.mTrackWidth, this.mThumbPaint);
            canvas.restoreToCount(save);
        }
    }

    protected void updateFastScrollSectionNameAndThumbOffset(int i) {
        // Travel is the track height minus the thumb height, so the thumb stops at the end. For
        // example, track 1000 and thumb 100 give travel 900. Then i=1200 clamps to 900 (progress
        // 1.0) and i=-5 clamps to 0.
        int scrollbarTrackHeight = getRecyclerView().getScrollbarTrackHeight() - this.mThumbHeight;
        float f = (float) Math.max(0, Math.min(scrollbarTrackHeight, i));
        String scrollToPositionAtProgress = getRecyclerView().scrollToPositionAtProgress(f / ((float) scrollbarTrackHeight));
        setPopupSectionName(scrollToPositionAtProgress);
        // The popup is shown only when the scrolled-to position yields a non-empty section name.
        animatePopupVisibility(!scrollToPositionAtProgress.isEmpty());
        updatePopupY((int) f);
        setThumbOffsetY((int) f);
    }
}
