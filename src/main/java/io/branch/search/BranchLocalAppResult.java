package io.branch.search;

import android.os.UserHandle;

import java.util.List;

/**
 * An app the local search found in its bundles' tables, for one user, with what the row said of
 * it (icon, ranking hint, deep link, click tracking url, bundle, container) and the link results
 * found with it. Its position is the request's result id; its name is the row's app_name, which
 * the result parser passes as the package name.
 */
public class BranchLocalAppResult extends BranchBaseAppResult<BranchBaseLinkResult> {
    public final String appStoreId;
    public final String deepLink;
    public final String clickTrackingUrl;
    public final ImageKey imageKey;

    public BranchLocalAppResult(String source, String requestId, int resultId, String appStoreId, UserHandle user,
                                String packageName, String iconUrl, String rankingHint, String deepLink,
                                String clickTrackingUrl, List<BranchBaseLinkResult> links, ImageKey imageKey,
                                String bundleSourceId, String containerType, String contentType) {
        super(source, requestId, resultId, packageName, user, packageName, iconUrl, rankingHint, 0f, links,
                null, bundleSourceId, containerType, contentType);
        this.appStoreId = appStoreId;
        this.deepLink = deepLink;
        this.clickTrackingUrl = clickTrackingUrl;
        this.imageKey = imageKey;
    }
}
