package com.miui.home.launcher.util.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.HashMap;

/**
 * Loads the app's font files from its assets, once each.
 */
public class FontUtils {
    private static final String TAG = "FontUtils";
    private static final HashMap<String, Typeface> sFonts = new HashMap<>();

    /**
     * The font of that asset name, or null when the app has no such font file. A miss is asked
     * again next time.
     */
    public static synchronized Typeface getFont(Context context, String fontName) {
        Typeface font = sFonts.get(fontName);
        if (font == null) {
            try {
                font = Typeface.createFromAsset(context.getAssets(), fontName);
                sFonts.put(fontName, font);
            } catch (RuntimeException e) {
                Log.w(TAG, "no font " + fontName, e);
            }
        }
        return font;
    }
}
