package com.mi.globallauncher.search;

import android.view.View;

/**
 * What the search mask's card holders share: the adapter they belong to and the card's view
 * (null when the holder finds its views itself).
 */
class ViewHolder {
    final SearchResultMaskAdapter mAdapter;
    final View mItemView;

    ViewHolder(SearchResultMaskAdapter adapter, View itemView) {
        mAdapter = adapter;
        mItemView = itemView;
    }
}
