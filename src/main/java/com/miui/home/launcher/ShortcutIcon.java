package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The view of one app or shortcut icon: its icon image, with the item it shows as its tag.
 */
public class ShortcutIcon extends FrameLayout {
    protected ImageView mIconImageView;

    public ShortcutIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mIconImageView = new ImageView(context);
        addView(this.mIconImageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows the drawable as the icon. The bitmap is the icon's original image, for subclasses that
     * draw over it; this view shows the drawable alone.
     */
    public void setIconImageView(Drawable d, Bitmap bitmap) {
        this.mIconImageView.setImageDrawable(d);
    }
}
