/*
 * Runnable that puts a prepared drawable into an ImageView when run, and leaves the view's current
 * image alone if the drawable is null.
 */
package com.miui.launcher.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

class SetIconDrawableTask implements Runnable {
        final Drawable fancyDrawable;
        final ImageView icon;

        SetIconDrawableTask(Drawable fancyDrawable, ImageView icon) {
            this.fancyDrawable = fancyDrawable;
            this.icon = icon;
        }

        @Override
        public void run() {
            if (fancyDrawable != null) {
                icon.setImageDrawable(fancyDrawable);
            }
        }
    }
