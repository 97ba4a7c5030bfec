package com.mi.globallauncher.manager;

/**
 * Runs the search-error handling of the local branch search events for the given algorithm.
 */
public final class BranchSearchErrorTask implements Runnable {
  /**
   * The algorithm is captured when the task is built and handed to the error handler when the task
   * runs.
   */
  private final BranchSearchAlgorithm algorithm;

  public BranchSearchErrorTask(BranchSearchAlgorithm algorithm) {
    this.algorithm = algorithm;
  }

  @Override
  public final void run() {
    BranchSearchAlgorithm.LocalBranchSearchEvents.deliverSearchError(algorithm);
  }
}
