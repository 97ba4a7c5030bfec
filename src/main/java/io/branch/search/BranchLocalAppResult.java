package io.branch.search;

import android.os.UserHandle;

import java.util.List;

/**
 * An app the local search found in its bundles' tables, for one user, with what the row said of
 * it (icon, ranking hint, deep link, click tracking url, bundle, container) and the link results
 * found with it.
 */
public class BranchLocalAppResult extends BranchBaseAppResult<BranchBaseLinkResult> {
    public final String source;
    public final String requestId;
    public final int resultId;
    public final String appStoreId;
    public final UserHandle user;
    public final String packageName;
    public final String iconUrl;
    public final String rankingHint;
    public final String deepLink;
    public final String clickTrackingUrl;
    public final ImageKey imageKey;
    public final String bundleSourceId;
    public final String containerType;
    public final String contentType;

    public BranchLocalAppResult(String source, String requestId, int resultId, String appStoreId, UserHandle user,
                                String packageName, String iconUrl, String rankingHint, String deepLink,
                                String clickTrackingUrl, List<BranchBaseLinkResult> links, ImageKey imageKey,
                                String bundleSourceId, String containerType, String contentType) {
        super(links);
        this.source = source;
        this.requestId = requestId;
        this.resultId = resultId;
        this.appStoreId = appStoreId;
        this.user = user;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.rankingHint = rankingHint;
        this.deepLink = deepLink;
        this.clickTrackingUrl = clickTrackingUrl;
        this.imageKey = imageKey;
        this.bundleSourceId = bundleSourceId;
        this.containerType = containerType;
        this.contentType = contentType;
    }

    /** The app's name: the row's app_name, which the result parser passes as {@link #packageName}. */
    @Override
    public String getAppName() {
        return packageName;
    }

    @Override
    public String getIconUrl() {
        return iconUrl;
    }
}
