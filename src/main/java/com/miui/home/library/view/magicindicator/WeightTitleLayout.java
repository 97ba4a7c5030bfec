/*
 * Forces the width of any child that is added with a positive LinearLayout weight to WRAP_CONTENT,
 * then passes the child to the normal LinearLayout add path.
 */
package com.miui.home.library.view.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WeightTitleLayout extends LinearLayout {
    public WeightTitleLayout(Context context) {
        super(context);
    }

    public WeightTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Only LinearLayout.LayoutParams carry a weight, so other params, and weights of zero or
        // less, pass through unchanged. The params object is changed in place, so the caller's
        // instance also sees the new width.
        if ((params instanceof LinearLayout.LayoutParams) && ((LinearLayout.LayoutParams) params).weight > 0) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        super.addView(child, params);
    }
}
