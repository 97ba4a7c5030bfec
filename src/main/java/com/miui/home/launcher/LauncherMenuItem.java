/*
 * Menu row layout whose one- and two-argument constructors chain down to the three-argument one.
 */
package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.miui.home.launcher.compat.LauncherStyleCompat;

public class LauncherMenuItem extends LinearLayout
{
    public LauncherMenuItem(final Context context) {
        this(context, null);
    }
    
    public LauncherMenuItem(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }
    
    public LauncherMenuItem(final Context context, final AttributeSet set, final int n) {
        // The minimum height is set here so that rows created in code and rows inflated from XML
        // get the same minimum from the launcher style.
        super(context, set, n);
        this.setMinimumHeight(LauncherStyleCompat.getInstance(context).getLauncherMenuItemMinHeight());
    }
}
