/*
 * Wraps a click listener and routes each click to SearchResultMaskView.notifyCloseClick, passing
 * both the wrapped listener and the clicked view.
 */
package com.mi.globallauncher.search;

import android.view.View;

public final class MaskClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;

    public MaskClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        SearchResultMaskView.notifyCloseClick(listener, v);
    }
}
