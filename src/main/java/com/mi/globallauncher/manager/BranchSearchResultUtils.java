package com.mi.globallauncher.manager;

import android.view.View;

import io.branch.search.BranchLinkResult;

/**
 * Binds the Branch search's link results to the rows that show them.
 */
public class BranchSearchResultUtils {
    /** A tap on the row opens the link (in its app, or the way its actions say) and then tells listener. */
    public static void setupBranchItemView(View itemView, BranchLinkResult result, View.OnClickListener listener) {
        itemView.setOnClickListener(new BranchLinkClickListener(itemView, result, listener));
    }

    static void onBranchItemClick(View view, BranchLinkResult result, View.OnClickListener listener, View v) {
        result.open(view.getContext());
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
