package io.branch.search;

/**
 * A request for the zero state: what the search shows before anything is typed.
 */
public class BranchZeroStateRequest extends DiscoveryRequest<BranchZeroStateRequest> {

    public static BranchZeroStateRequest create() {
        return new BranchZeroStateRequest();
    }
}
