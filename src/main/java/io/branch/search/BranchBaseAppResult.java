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

    /** The app's name as the result gives it. */
    public abstract String getAppName();

    /** The url of the app's icon, or null when the result gives none. */
    public abstract String getIconUrl();
}
