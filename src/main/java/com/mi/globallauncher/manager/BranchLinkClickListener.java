/*
 * Stores a view, a search result and a listener when built, and on each click passes all three,
 * plus the clicked view, to the static click handler in BranchSearchResultUtils.
 */
package com.mi.globallauncher.manager;

import android.view.View;

import io.branch.search.BranchLinkResult;

/**
 * Forwards clicks on a branch result item to the item setup handler.
 */
public final class BranchLinkClickListener implements View.OnClickListener {
  /**
   * This is the view given at construction, which can differ from the view passed to onClick; both
   * are forwarded.
   */
  private final View view;
  private final BranchLinkResult result;
  private final View.OnClickListener listener;

  public BranchLinkClickListener(View view, BranchLinkResult result, View.OnClickListener
    listener) {
    this.view = view;
    this.result = result;
    this.listener = listener;
  }

  @Override
  public final void onClick(View v) {
    BranchSearchResultUtils.onBranchItemClick(view, result, listener, v);
  }
}
