/*
 * A text view that reports no overlapping rendering, so alpha can be applied to it without an
 * offscreen layer. At layout time it also sets its line limit from how many lines fit in its
 * measured height, capped at two.
 */
package com.miui.home.recents.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.home.launcher.common.Utilities;

public class AlphaOptimizedTextView extends TextView {
    public AlphaOptimizedTextView(Context context) {
        this(context, null);
    }

    public AlphaOptimizedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaOptimizedTextView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public AlphaOptimizedTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * Skips setMaxLines when the limit is unchanged, since setMaxLines requests a new layout and
     * this runs on every layout pass.
     */
    private void changeMaxLines(int maxLines) {
        if (getMaxLines() != maxLines) {
            setMaxLines(maxLines);
        }
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int lineHeight = Utilities.getLineHeight(this);
        int maxLines = 1;
        // A non-positive line height would divide by zero, so the view keeps one line. Example: a
        // measured height of 100 with a line height of 40 gives 100 / 40 = 2 lines, while a height
        // of 30 gives 0, which is raised to 1.
        if (lineHeight > 0) {
            // Show one or two lines, depending on how many fit into the measured height
            maxLines = Math.min(2, Math.max(1, getMeasuredHeight() / lineHeight));
        }
        changeMaxLines(maxLines);
        super.onLayout(changed, left, top, right, bottom);
    }
}
