/*
 * Stateless click listener that forwards the clicked view to Utilities.onCheckMultiWindowClick.
 */
package com.miui.home.launcher.common;

import android.view.View;

public final class CheckMultiWindowClickListener implements View.OnClickListener {
    /**
     * Shared single instance; the private constructor prevents any other.
     */
    public static final CheckMultiWindowClickListener INSTANCE = new CheckMultiWindowClickListener();

    private CheckMultiWindowClickListener() {
    }

    @Override
    public final void onClick(View view) {
        Utilities.onCheckMultiWindowClick(view);
    }
}
