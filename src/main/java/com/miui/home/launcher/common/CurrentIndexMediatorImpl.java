package com.miui.home.launcher.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * The workspace's current-screen bookkeeping where one screen (one cell layout) shows at a time.
 */
public class CurrentIndexMediatorImpl {
    /**
     * Adds to counts[0] the items of one cell layout that accessibility services announce: its
     * visible children that matter for accessibility.
     */
    static void addSingleCellLayoutAccessibilityCount(int[] counts, View view) {
        ViewGroup cellLayout = (ViewGroup) view;
        for (int i = 0; i < cellLayout.getChildCount(); i++) {
            View child = cellLayout.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.isImportantForAccessibility()) {
                counts[0]++;
            }
        }
    }
}
