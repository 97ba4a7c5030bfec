/*
 * Menu title text view whose constructors all chain to the three-argument one, which applies the
 * launcher style's title size and a medium typeface.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.miui.home.launcher.compat.LauncherStyleCompat;

public class LauncherMenuItemTitle extends TextView
{
    public LauncherMenuItemTitle(final Context context) {
        this(context, null);
    }
    
    public LauncherMenuItemTitle(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    public LauncherMenuItemTitle(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the style's size is used as raw pixels, and
        // Typeface style 0 is NORMAL.
        this.setTextSize(0, LauncherStyleCompat.getInstance(context).getLauncherMenuItemTitleSize());
        this.setTypeface(Typeface.create("mipro-medium", 0));
    }
}
