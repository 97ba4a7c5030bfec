/*
 * Adapts a View.OnClickListener to CustomListView.OnNoItemClickListener: each no-item click is
 * handed, with that listener, to SearchResultMaskView.notifyNoItemClick.
 */
package com.mi.globallauncher.search;

import android.view.View;

import com.mi.globallauncher.view.CustomListView;

public final class MaskNoItemClickListener implements CustomListView.OnNoItemClickListener {
    private final View.OnClickListener listener;

    public MaskNoItemClickListener(View.OnClickListener l) {
        listener = l;
    }

    @Override
    public final void onNoItemClicked() {
        SearchResultMaskView.notifyNoItemClick(listener);
    }
}
