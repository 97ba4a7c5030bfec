/*
 * Maps each cursor row to an app-store link result tied to the owning virtual request, then
 * filters the collected results. convertCursor reads the current row, records its
 * analytics-prefixed columns against the request and returns the result; combineRows keeps only
 * the results that pass validation for that same request.
 */
package io.branch.search

import android.database.Cursor

internal class AppStoreLinkMapper(
    private val virtualRequest: VirtualRequest
) : ResultParser<BranchAppStoreLinkResult, List<BranchAppStoreLinkResult>> {

    companion object {
        /**
         * Columns whose names start with this prefix are extracted from each row and recorded with
         * the request as analytics data.
         */
        val analyticsPrefix = ColumnPrefix("ANA_")
    }

    override fun convertCursor(cur: Cursor): BranchAppStoreLinkResult {
        // Each getter reads one named column of the current row; in the click-tracking link, every
        // occurrence of the encoded request_id token is replaced by this request's id.
        val result = BranchAppStoreLinkResult(
            entityId = cur.getStringOrEmpty("entity_id"),
            requestId = virtualRequest.id,
            sessionId = virtualRequest.sessionId(),
            packageName = cur.getStringOrEmpty("package_name"),
            appName = cur.getStringOrEmpty("name"),
            internalAppName = cur.getStringOrNull("app_name", ""),
            rankingHint = cur.getStringOrNull("ranking_hint", ""),
            iconUrl = cur.getStringOrEmpty("image_url"),
            bannerUrl = cur.getStringOrEmpty("description"),
            impressionUrl = cur.getStringOrNull("impression_url", ""),
            clickTrackerUrl = cur.getStringOrNull("click_tracking_link", "").replace("%7B%7Brequest_id%7D%7D", virtualRequest.id),
            containerType = cur.getStringOrNull("container_type", "app_store_search"),
            contentType = cur.getStringOrNull("content_type", "app_store"),
            averageRating = cur.getFloat("average_rating"),
            ratingsCount = cur.getLong("ratings_count"),
            downloadsCount = cur.getStringOrEmpty("downloads_count"),
            appSizeInMB = cur.getStringOrEmpty("app_size"),
            linking = cur.getStringOrEmpty("linking")
        )

        // Record the analytics-prefixed columns of this row with the request.
        virtualRequest.record(result, analyticsPrefix.extract(cur))

        return result
    }

    override fun combineRows(queryResults: List<BranchAppStoreLinkResult>): List<BranchAppStoreLinkResult> {
        // Results that fail validation against the request are dropped, and the rest keep their
        // cursor order.
        return queryResults.filter { it.validate(virtualRequest) }
    }
}
