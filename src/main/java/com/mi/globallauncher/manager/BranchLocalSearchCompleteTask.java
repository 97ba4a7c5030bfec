/*
 * Runnable that holds an algorithm and a local search result until run, then passes both to the
 * static delivery method of BranchSearchAlgorithm.LocalBranchSearchEvents.
 */
package com.mi.globallauncher.manager;

import io.branch.search.BranchLocalSearchResult;

public final class BranchLocalSearchCompleteTask implements Runnable {
  private final BranchSearchAlgorithm algorithm;
  private final BranchLocalSearchResult result;

  public BranchLocalSearchCompleteTask(BranchSearchAlgorithm algorithm, BranchLocalSearchResult
    result) {
    this.algorithm = algorithm;
    this.result = result;
  }

  @Override
  public final void run() {
    BranchSearchAlgorithm.LocalBranchSearchEvents.deliverLocalSearchResult(algorithm, result);
  }
}
