package com.miui.home.launcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The outline shown where a dragged item would land: a faint picture of the item (or a plain
 * card when there is none).
 */
public class CellBackground extends ImageView {
    public CellBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Centres the picture across a cell of the given width; with no picture it stays put.
     */
    public void setCellTranslate(int cellWidth) {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            setTranslationX((cellWidth - drawable.getIntrinsicWidth()) / 2.0f);
        }
    }
}
