package com.miui.home.launcher.hotseats;

import android.view.View;
import android.view.ViewGroup;

/**
 * The list dock cell of the line between the dock's own items and the recent apps.
 */
public class LineViewHolder extends ViewHolder {
    LineViewHolder(ViewGroup container, View line) {
        super(container, line);
    }
}
