/*
 * Runnable that holds everything needed to write a bitmap to a file, namely the context, target
 * path, file name, bitmap, compression format and quality, and passes them all unchanged to
 * Utilities.BitmapUtils.doSaveBitmapInFile when run, so the write can happen away from the
 * caller's thread.
 */
package com.miui.home.launcher.common;

import android.content.Context;
import android.graphics.Bitmap;

public final class SaveBitmapRunnable implements Runnable {
    private final Context context;
    private final String path;
    private final String name;
    private final Bitmap bitmap;
    private final Bitmap.CompressFormat format;
    private final int quality;

    public SaveBitmapRunnable(Context context, String path, String name, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        this.context = context;
        this.path = path;
        this.name = name;
        this.bitmap = bitmap;
        this.format = format;
        this.quality = quality;
    }

    @Override
    public final void run() {
        Utilities.BitmapUtils.doSaveBitmapInFile(context, path, name, bitmap, format, quality);
    }
}
