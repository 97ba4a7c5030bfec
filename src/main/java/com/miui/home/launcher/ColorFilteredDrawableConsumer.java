/*
 * Wraps another consumer so that each non-null drawable first gets the shortcut's color filter,
 * then goes on to the wrapped callback.
 */
package com.miui.home.launcher;

import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

class ColorFilteredDrawableConsumer implements Consumer<Drawable> {

    final ShortcutInfo shortcutInfo;
    final Consumer callback;

    ColorFilteredDrawableConsumer(ShortcutInfo shortcutInfo, Consumer callback) {
        this.shortcutInfo = shortcutInfo;
        this.callback = callback;
    }

    @Override
    public void accept(Drawable drawable) {
        if (drawable != null) {
            drawable.setColorFilter(shortcutInfo.getColorFilter());
        }
        // Null is still forwarded, so the wrapped callback must handle a missing drawable.
        callback.accept(drawable);
    }
}
