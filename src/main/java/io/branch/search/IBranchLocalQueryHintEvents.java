package io.branch.search;

import java.util.List;

/**
 * Told once a query hint request answered on the device ends, on the main thread: the hints (their
 * texts, in order), or the error (one of the two is null).
 */
public interface IBranchLocalQueryHintEvents {
    void onQueryHintComplete(List<String> hints, BranchError error);
}
