/*
 * Lays out the children side by side at equal widths, then sets its own height from the padding
 * plus the first child's measured height.
 */
package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import miuix.visual.check.VisualCheckGroup;

public class MonospacedChildViewVisualCheckGroup extends VisualCheckGroup {

    public MonospacedChildViewVisualCheckGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int childCount = getChildCount();
        // Each child gets an equal share of the width left after start and end padding; for
        // example, 1000 px with 20 px padding on each side and 3 children gives each child exactly
        // 320 px.
        final int contentWidth = (MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingStart() - getPaddingEnd()) / childCount;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        // measure self (height)
        setMeasuredDimension(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(getPaddingTop() + getPaddingBottom()
                        + getChildAt(0 /** all child view same height */).getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
