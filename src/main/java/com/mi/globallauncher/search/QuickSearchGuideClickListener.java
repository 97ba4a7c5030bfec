/*
 * Click listener that holds one quick-search guide view holder and forwards every click, with the
 * clicked view, to its selectAllApps method.
 */
package com.mi.globallauncher.search;

import android.view.View;

public final class QuickSearchGuideClickListener implements View.OnClickListener {
    private final SearchResultMaskAdapter$QuickSearchGuideViewHolder holder;

    public QuickSearchGuideClickListener(SearchResultMaskAdapter$QuickSearchGuideViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.selectAllApps(v);
    }
}
