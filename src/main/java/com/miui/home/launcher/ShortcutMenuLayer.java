package com.miui.home.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The layer of the launcher's window that the shortcut menu shows in, over the workspace. While
 * no menu shows it is empty and lets touches through to the views below.
 */
public class ShortcutMenuLayer extends FrameLayout {
    public ShortcutMenuLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
