package com.miui.home.recents.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One card of the navigation type choice (its picture and name). The card picked is the
 * selected one: its background and children show the selected state.
 */
public class NavigationBarTypeView extends LinearLayout {
    public NavigationBarTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
