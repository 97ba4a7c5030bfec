package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The image of an item's icon on the home screen (R.id.icon_icon of the item layouts).
 */
public class LauncherIconImageView extends ImageView {
    public LauncherIconImageView(Context context) {
        super(context);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LauncherIconImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
