package io.branch.search;

/**
 * A request for query hints: queries the search suggests trying before anything is typed. The
 * request is also where its hints come from, as QueryHintMapper is told.
 */
public class BranchQueryHintRequest extends DiscoveryRequest<BranchQueryHintRequest> implements QueryHintSource {

    public static BranchQueryHintRequest create() {
        return new BranchQueryHintRequest();
    }
}
