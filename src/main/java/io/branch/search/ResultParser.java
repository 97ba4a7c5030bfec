/*
 * Turns the rows of a query Cursor into result objects in two steps: convertCursor maps the
 * current row to one value, and combineRows folds the per-row values into the final result.
 * LocalResultParser holds the request, the image key and the column-prefix readers that every row
 * it handles shares. Its cursorToAppResult builds an app result from a row, possibly carrying one
 * link result. Its handleUncachedImages decides per row whether images may load later or must be
 * prefetched now. Three ready-made parsers handle a single string column, a pair of string columns
 * and a pair-to-JSON case.
 */
package io.branch.search;

import android.database.Cursor;
import android.os.UserHandle;
import android.os.UserManager;

import com.bumptech.glide.request.FutureTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An interface which describes a way to take a {@link Cursor} from a result query
 * and convert it to suggestions.
 */
public interface ResultParser<T, R> {

    /**
     * Receives the values convertCursor produced and returns what the whole query yields; the
     * parsers here either pass the list through or keep only its first element.
     */
    R combineRows(List<T> tList);

    /**
     * The implementations here only read columns of the row the cursor already points at and never
     * move the cursor themselves.
     */
    T convertCursor(Cursor c);


    /**
     * Base for parsers that turn local search rows into app and link results; every result it
     * builds takes its request id and result infos from the one request given at construction.
     */
    abstract class LocalResultParser {
        public final BranchSearch2 logger;
        public final RequestContext request;
        public final ImageKey appConfig;
        /**
         * Prefetch futures keyed by image URL, filled by handleUncachedImages so that each URL is
         * prefetched at most once for the life of this parser.
         */
        public final Map<String, FutureTarget<File>> imageCache = new HashMap<>();
        /**
         * The three readers are built the same way and differ only in prefix: app analytics, link
         * analytics and request extras.
         */
        public final ColumnPrefix appAnalytics = new ColumnPrefix("ANA_");
        public final ColumnPrefix linkAnalytics = new ColumnPrefix("ANL_");
        /**
         * A row this reader matches carries request extras instead of a result; cursorToAppResult
         * merges those extras into the request and yields no result for that row.
         */
        public final ColumnPrefix extrasReader = new ColumnPrefix("ANR_");


        public LocalResultParser(BranchSearch2 branchSearch2, RequestContext request, ImageKey appConfig) {
            this.request = request;
            this.appConfig = appConfig;
            this.logger = branchSearch2;
        }

        /**
         * Returns null for an extras row, which callers must skip; otherwise returns an app result
         * that holds at most one link result, and only when the row has link data that passes
         * validation.
         */
        public BranchLocalAppResult cursorToAppResult(Cursor c, BranchSearch2 branchSearch2) {
            if (extrasReader.matches(c)) {
                Map requestExtras = extrasReader.read(c);
                if (requestExtras != null) {
                    request.putExtras(requestExtras);
                } else {
                    // Unreadable extras are only reported, so the call still returns null instead
                    // of throwing.
                    branchSearch2.reportMessage("BaseLocal.cursorToAppResult", "requestExtras = null", MapsKt.mapOf(new Pair("request_id", request.requestId)));
                }
                return null; // In this case we want to skip the result
            }
            String packageName = c.getString(c.getColumnIndex("app_name"));
            String appStoreId = c.getString(c.getColumnIndex("app_store_id"));
            UserHandle userHandle;
            // A NULL user_id means the current process's user; any other value is treated as a
            // user serial number and resolved through UserManager.
            if (c.isNull(c.getColumnIndex("user_id"))) {
                userHandle = android.os.Process.myUserHandle();
            } else {
                UserManager userManager = branchSearch2.getContext().getSystemService(UserManager.class);
                //noinspection ConstantConditions
                userHandle = userManager.getUserForSerialNumber(c.getInt(c.getColumnIndex("user_id")));
            }
            String appIconUrl = c.getString(c.getColumnIndex("app_icon_url"));
            // Optional columns are read only when present, since getColumnIndex gives -1 for a
            // missing column; an absent column yields null.
            String appRankingHint = (c.getColumnIndex("ranking_hint") != -1) ? c.getString(c.getColumnIndex("ranking_hint")) : null;
            int provider = request.getResultId();
            String entityId = c.getString(c.getColumnIndex("entity_id"));
            String linkName = c.getString(c.getColumnIndex("name"));
            String bundleSourceId = (c.getColumnIndex("bundle_source_id") != -1) ? c.getString(c.getColumnIndex("bundle_source_id")) : null;
            String linkDeepLink = (c.getColumnIndex("app_linking") != -1) ? c.getString(c.getColumnIndex("app_linking")) : null;
            String trackingUrl = (c.getColumnIndex("app_click_tracking_url") != -1) ? c.getString(c.getColumnIndex("app_click_tracking_url")) : null;
            String containerType = CursorExtensionsKt.optString(c, "container_type", "local_search");

            // This same list object goes to the app result's constructor, and the link, if it
            // passes validation, is appended to it at the end of the method.
            List<BranchBaseLinkResult> internalLinks = new ArrayList<>();
            BranchLocalAppResult appResult = new BranchLocalAppResult(
                    request.appResultInfo,
                    request.requestId,
                    provider,
                    appStoreId,
                    userHandle,
                    packageName,
                    appIconUrl,
                    appRankingHint,
                    linkDeepLink,
                    trackingUrl,
                    internalLinks,
                    appConfig,
                    bundleSourceId,
                    containerType,
                    null
            );
            request.putAnalytics(appResult, appAnalytics.read(c));

            // A row with either entity_id or name set counts as having link data.
            if (entityId == null && linkName == null) {
                // No link data in this row: return the app only.
                return appResult;
            }

            JSONObject linkJSON = new JSONObject();
            try {
                linkJSON.put("entity_id", entityId);
                linkJSON.put("name", linkName);
                linkJSON.put("description", c.getString(c.getColumnIndex("description")));
                linkJSON.put("image_url", c.getString(c.getColumnIndex("image_url")));
                // The linking column must hold JSON array text; any other text throws here, and
                // the catch below returns the app without a link.
                linkJSON.put("linking", new JSONArray(c.getString(c.getColumnIndex("linking"))));
                linkJSON.put("container_type", containerType);
                if (appRankingHint != null) {
                    linkJSON.put("ranking_hint", appRankingHint);
                }
                if (c.getColumnIndex("click_tracking_url") != -1) {
                    linkJSON.put("click_tracking_link", c.getString(c.getColumnIndex("click_tracking_url")));
                }
                // org.json's put with a null value removes the key rather than storing null, so a
                // present but empty bundle_source_id leaves no key.
                if (c.getColumnIndex("bundle_source_id") != -1) {
                    linkJSON.put("bundle_source_id", bundleSourceId);
                }
            } catch (Exception e) {
                // Failures on suggested_app rows are dropped silently, and other rows are reported
                // with the request id; in both cases the app result is returned without a link.
                if (!"suggested_app".equals(containerType)) {
                    branchSearch2.reportError("BaseLocal.cursorToAppResult", e, MapsKt.mapOf(new Pair("request_id", request.requestId)));
                }
                return appResult;
            }
            final String impressionUrl = (c.getColumnIndex("impression_url") != -1) ? c.getString(c.getColumnIndex("impression_url")) : null;

            BranchBaseLinkResult linkResult = new BranchLocalLinkResult(
                    linkJSON,
                    request.linkResultInfo,
                    request.requestId,
                    request.getResultId(),
                    packageName,
                    appStoreId,
                    userHandle,
                    appConfig,
                    impressionUrl
            );
            request.putAnalytics(linkResult, linkAnalytics.read(c));

            // A link that validate rejects is dropped, but the app result is still returned.
            if (linkResult.validate(request)) {
                internalLinks.add(linkResult);
            }

            return appResult;
        }

        /**
         * Returns true when the can_use_uncached_images column is missing or equals 1. Any other
         * value, for example 0, starts prefetches for the row's app_icon_url and image_url and
         * returns false.
         */
        public boolean handleUncachedImages(Cursor c) {
            boolean canUseUncached = c.getColumnIndex("can_use_uncached_images") == -1 ||
                    c.getInt(c.getColumnIndex("can_use_uncached_images")) == 1;

            if (!canUseUncached) {
                // Pre-cache the images referenced by this row.
                String appIconUrl = c.getString(c.getColumnIndex("app_icon_url"));
                String imageUrl = c.getString(c.getColumnIndex("image_url"));
                // A URL already present in imageCache is not fetched again, so an icon repeated
                // across many rows starts a single prefetch.
                if (appIconUrl != null && imageCache.get(appIconUrl) == null) {
                    imageCache.put(appIconUrl, DrawableLoader.getInstance().prefetch(new ImageUrlModel(appIconUrl, appConfig)));
                }
                if (imageUrl != null && imageCache.get(imageUrl) == null) {
                    imageCache.put(imageUrl, DrawableLoader.getInstance().prefetch(new ImageUrlModel(imageUrl, appConfig)));
                }
            }
            return canUseUncached;
        }


    }

    /**
     * Keeps the first column of each row as a string; combineRows returns the collected list
     * unchanged, so an empty query gives an empty list.
     */
    ResultParser<String, List<String>> stringListParser = new ResultParser<String, List<String>>() {
        @Override
        public String convertCursor(Cursor c) {
            return c.getString(0);
        }

        @Override
        public List<String> combineRows(List<String> t1) {
            return t1;
        }
    };

    /**
     * Reads the first two columns of each row as a pair; only the first row counts, and an empty
     * query gives a pair of two nulls rather than null.
     */
    ResultParser<Pair<String, String>, Pair<String, String>> pairParser = new ResultParser<Pair<String, String>, Pair<String, String>>() {
        @Override
        public Pair<String, String> convertCursor(Cursor c) {
            return new Pair<>(c.getString(0), c.getString(1));
        }

        @Override
        public Pair<String, String> combineRows(List<Pair<String, String>> t1) {
            if (t1.size() == 0) {
                return new Pair<>(null, null);
            }

            return t1.get(0);
        }
    };

    ResultParser<Pair<String, String>, JSONObject> pairJsonParser = new PairJsonParser();
}
