package io.branch.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.Process;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents a result for a given application corresponding to a given query.
 * It can contain multiple {@link BranchLinkResult}s each one representing
 * a given deep link intent in the Android application.
 *
 * @see BranchLinkResult
 */
@SuppressWarnings("unused") public class BranchAppResult extends BranchBaseAppResult<BranchLinkResult> {
    public static final Parcelable.Creator<BranchAppResult> CREATOR = new BranchAppResultCreator();

    public BranchAppResult(Parcel in) {
        super(in, BranchLinkResult.CREATOR);
    }

    public BranchAppResult(String source, String requestId, int position, String packageName,
                           String label, String iconUrl, String rankingHint, float score,
                           ResultOrigin resultOrigin, List<BranchLinkResult> links, String containerType,
                           String contentType) {
        // The user handle is always that of the current process.
        super(source, requestId, position, packageName, Process.myUserHandle(),
                label, iconUrl, rankingHint, score, links, resultOrigin,
                null, containerType, contentType);
    }

    /**
     * @param request a VirtualRequest associated with the result with the source and requestId.
     *                Its callback handlers will be notified when validating results
     * @param json the json from which the BranchAppResult will be parsed from.
     *
     * @return an BranchAppResult with the associated json data.
     */
    @Nullable
    public static BranchAppResult fromJson(VirtualRequest request, JSONObject json) {
        // Missing string fields become empty strings, and a missing score becomes 0.
        String appName      = Util.optStringOrEmpty(json, "app_name");
        String appStoreId   = Util.optStringOrEmpty(json, "app_store_id");
        String appIconUrl   = Util.optStringOrEmpty(json, "app_icon_url");
        float score         = (float) json.optDouble("score", 0.0);
        String rankingHint  = Util.optStringOrEmpty(json, "ranking_hint");
        String extraText    = Util.optStringOrEmpty(json, "deepview_extra_text");
        String requestId    = Util.optStringOrEmpty(json, "request_id");
        // app_store_id is used as the package name, both for the install check and as packageName
        // below.
        boolean isInstalled = Util.isAppInstalled(BranchSearch2.getInstance().getContext(), appStoreId);
        String cDeepViewUrl = Util.optStringOrEmpty(json, "impression_url");

        JSONArray links = json.optJSONArray("deep_links");
        List<BranchLinkResult> results = new ArrayList<>();
        if (links != null) {
            for (int i = 0; i < links.length(); i++) {
                // Entries that are not JSON objects are skipped without being added to the
                // request.
                JSONObject linkResultJson = links.optJSONObject(i);
                //if there isn't a linkResultJson at this index, continue
                if (linkResultJson == null) continue;

                BranchLinkResult linkResult = new BranchLinkResult(linkResultJson,requestId, request.sessionId, appName,
                        appStoreId, appIconUrl, extraText, cDeepViewUrl);

                // add the linkResult to the request results before validation
                request.addResult(linkResult);

                // if the linkResult validates, add it to results
                if (linkResult.validate(request)) {
                    // Only links that validate count toward the not-installed cap below.
                    results.add(linkResult);
                }
            }
        }

        if (!isInstalled) {
            // The cap applies only when the app is not installed, and a missing key means no cap.
            // For example, 5 valid links with a max of 3 report links 3 and 4 as rejected and keep
            // the first 3.
            int limit = Math.min(json.optInt("not_installed_max_results", Integer.MAX_VALUE), results.size());
            for (int i = limit; i < results.size(); i++) {
                request.reportRejected(results.get(i), "Results exceed the not_installed_max_results value.");
            }
            // subList returns a view backed by the original list, not a copy.
            results = results.subList(0, limit);
        }

        // Returns null when no link survives, so the app produces no result at all.
        if (results.isEmpty()) {
            return null;
        }

        // container_type falls back to remote_search only when the key is absent. content_type
        // stays null when absent.
        return new BranchAppResult(request.source,
                requestId,
                -1234, // sentinel position
                appStoreId,
                appName,
                appIconUrl,
                rankingHint,
                score,
                ResultOrigin.REMOTE,
                results,
                json.has("container_type") ?
                        Util.optStringOrEmpty(json, "container_type") :
                        "remote_search",
                json.has("content_type") ?
                        Util.optStringOrEmpty(json, "content_type") : null);
    }
}
