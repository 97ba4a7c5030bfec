package com.miui.home.launcher.util;

import android.content.Context;

import java.io.File;

/**
 * Where the launcher keeps bitmaps saved for its items: a widget's last look is saved under the
 * widget's unique tag, so a placeholder can show it while the widget itself can't.
 */
public class BitmapUtil {
    /** The file of the bitmap saved under the tag, in the app's private widget-bitmap folder. */
    public static String getSaveBitmapAbsPathByUniqueTag(Context context, String uniqueTag) {
        return new File(new File(context.getFilesDir(), "widget_bitmaps"), uniqueTag + ".png").getAbsolutePath();
    }
}
