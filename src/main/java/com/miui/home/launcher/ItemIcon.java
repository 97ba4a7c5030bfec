package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.miui.home.R;

/**
 * An item's view on the home screen: the icon, and below it the container of its title.
 */
public class ItemIcon extends FrameLayout {
    public ItemIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The child that holds the title (R.id.icon_title_container); null when the item has none. */
    public android.view.View getTitleContainer() {
        return findViewById(R.id.icon_title_container);
    }
}
