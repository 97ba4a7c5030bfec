package com.miui.home.recents.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The card that shows one task in the recents view.
 */
public class TaskView extends FrameLayout {
    public TaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
