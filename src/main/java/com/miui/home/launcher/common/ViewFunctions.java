package com.miui.home.launcher.common;

import android.view.View;

/**
 * Small changes to a view's layout that keep the rest of it as it is.
 */
public class ViewFunctions {
    public static void setViewPaddingLeft(View view, int left) {
        view.setPadding(left, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setViewPaddingRight(View view, int right) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), right, view.getPaddingBottom());
    }
}
