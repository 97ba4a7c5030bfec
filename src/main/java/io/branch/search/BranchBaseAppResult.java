package io.branch.search;

import java.util.List;

/**
 * A result for one app, with the link results (deep links into it) it holds.
 */
public abstract class BranchBaseAppResult<T extends BranchBaseLinkResult> {
    public final List<T> links;

    protected BranchBaseAppResult(List<T> links) {
        this.links = links;
    }

    public List<T> getLinks() {
        return links;
    }
}
