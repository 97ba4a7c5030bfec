/*
 * Builds one app-store search result by packing its display fields into a JSON object for
 * BranchBaseLinkResult, while ratings, downloads, size and linking stay as fields of this class.
 * The result always has source "app_store_app", type STORE and the current process's user handle.
 * It is Parcelable: writeToParcel writes the values out, and the private Parcel constructor reads
 * them back in the same order. The CREATOR companion serves as the Parcelable creator and also
 * holds the toJson helper that the primary constructor calls.
 */
package io.branch.search

import android.os.Parcel
import android.os.Parcelable
import android.os.Process
import org.json.JSONArray
import org.json.JSONObject

/**
 * Represents a single link result for a Branch Search app store search request.
 */
class BranchAppStoreLinkResult internal constructor(
    entityId: String,
    requestId: String,
    resultId: Int,
    appStoreId: String,
    linkName: String,
    appName: String,
    rankingHint: String,
    iconUrl: String,
    description: String,
    impressionUrl: String,
    clickTrackingUrl: String,
    containerType: String,
    contentType: String,
    /**
     * The average rating for this link.
     */
    val averageRating: Float,
    /**
     * The number of ratings for this link.
     */
    val ratingsCount: Long,
    /**
     * The number of downloads.
     */
    val downloadsCount: String,
    /**
     * Download size of the app in megabytes
     */
    val appSizeInMB: String,
    /**
     * Linking targets for this link, as a JSON array string.
     */
    private val linking: String
) : BranchBaseLinkResult(
    json = CREATOR.toJson(
        entity_id = entityId,
        name = linkName,
        description = description,
        image_url = iconUrl,
        ranking_hint = rankingHint,
        linking = linking,
        clickTrackingUrl = clickTrackingUrl,
        containerType = containerType,
        contentType = contentType
    ),
    source = "app_store_app",
    requestId = requestId,
    resultId = resultId,
    appName = appName,
    destinationStoreId = appStoreId,
    type = BranchSearchTypeConstants.STORE,
    user = Process.myUserHandle(),
    impressionUrl = impressionUrl
) {
    /**
     * A result as a cursor row of the app store's table names its values: the row's name is the
     * link's, its app name the app's, its package the store id it opens, its description the
     * banner. The session is the request's; the result keeps none.
     */
    internal constructor(
        entityId: String,
        requestId: String,
        sessionId: String?,
        packageName: String,
        appName: String,
        internalAppName: String,
        rankingHint: String,
        iconUrl: String,
        bannerUrl: String,
        impressionUrl: String,
        clickTrackerUrl: String,
        containerType: String,
        contentType: String,
        averageRating: Float,
        ratingsCount: Long,
        downloadsCount: String,
        appSizeInMB: String,
        linking: String
    ) : this(
        entityId = entityId,
        requestId = requestId,
        resultId = 0,
        appStoreId = packageName,
        linkName = appName,
        appName = internalAppName,
        rankingHint = rankingHint,
        iconUrl = iconUrl,
        description = bannerUrl,
        impressionUrl = impressionUrl,
        clickTrackingUrl = clickTrackerUrl,
        containerType = containerType,
        contentType = contentType,
        averageRating = averageRating,
        ratingsCount = ratingsCount,
        downloadsCount = downloadsCount,
        appSizeInMB = appSizeInMB,
        linking = linking
    )

    /**
     * Reads values in exactly the order writeToParcel writes them, so any change on one side must
     * be mirrored on the other or values land in the wrong fields. Null strings become empty via
     * orEmpty. The user handle is not parcelled: the primary constructor takes it again from
     * Process.myUserHandle().
     */
    private constructor(p: Parcel) : this(
        entityId = p.readString().orEmpty(),
        requestId = p.readString().orEmpty(),
        resultId = p.readInt(),
        appStoreId = p.readString().orEmpty(),
        linkName = p.readString().orEmpty(),
        appName = p.readString().orEmpty(),
        rankingHint = p.readString().orEmpty(),
        iconUrl = p.readString().orEmpty(),
        description = p.readString().orEmpty(),
        impressionUrl = p.readString().orEmpty(),
        clickTrackingUrl = p.readString().orEmpty(),
        containerType = p.readString().orEmpty(),
        contentType = p.readString().orEmpty(),
        averageRating = p.readFloat(),
        ratingsCount = p.readLong(),
        downloadsCount = p.readString().orEmpty(),
        appSizeInMB = p.readString().orEmpty(),
        linking = p.readString().orEmpty()
    )

    /**
     * Writes 18 values: 15 strings, resultId as an int, averageRating as a float and ratingsCount
     * as a long. Most of them are read back from the base class's properties rather than from
     * constructor parameters.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entity_id)
        parcel.writeString(requestId)
        parcel.writeInt(resultId)
        // This is the appStoreId passed to the base as destinationStoreId, and it is read back as
        // appStoreId.
        parcel.writeString(destination_store_id)
        parcel.writeString(name)
        parcel.writeString(appName)
        parcel.writeString(ranking_hint)
        // This is the iconUrl that toJson stored as image_url, and it is read back as iconUrl.
        parcel.writeString(imageUrl)
        // When the secondary constructor built the result, this holds the banner URL.
        parcel.writeString(description)
        parcel.writeString(impressionUrl)
        parcel.writeString(clickTrackingUrl)
        parcel.writeString(containerType)
        parcel.writeString(contentType)
        parcel.writeFloat(averageRating)
        parcel.writeLong(ratingsCount)
        parcel.writeString(downloadsCount)
        parcel.writeString(appSizeInMB)
        // The raw JSON array text is written, not a parsed array, so unparcelling parses it again
        // in toJson.
        parcel.writeString(linking)
    }

    /**
     * Parcelable creator for this class.
     */
    companion object CREATOR : Parcelable.Creator<BranchAppStoreLinkResult> {
        /**
         * Called when a result is rebuilt from a Parcel and delegates to the private Parcel
         * constructor.
         */
        override fun createFromParcel(parcel: Parcel): BranchAppStoreLinkResult =
            BranchAppStoreLinkResult(parcel)

        /**
         * Returns an array of i null slots for the framework to fill.
         */
        @Suppress("MaxLineLength")
        override fun newArray(i: Int): Array<BranchAppStoreLinkResult?> = arrayOfNulls(i)

        /**
         * Maps constructor values onto the JSON keys the base result reads. Note the renamings:
         * clickTrackingUrl becomes click_tracking_link and contentType becomes entity_type.
         */
        private fun toJson(
            entity_id: String,
            name: String,
            description: String?,
            image_url: String?,
            ranking_hint: String?,
            linking: String,
            clickTrackingUrl: String?,
            containerType: String,
            contentType: String
        ): JSONObject {
            return JSONObject().apply {
                put("entity_id", entity_id)
                put("name", name)
                put("ranking_hint", ranking_hint)
                put("description", description)
                put("image_url", image_url)
                put("click_tracking_link", clickTrackingUrl)
                put("container_type", containerType)
                put("entity_type", contentType)
                // linking must be JSON array text; otherwise the JSONArray constructor throws
                // JSONException out of the result's constructor. For example, "[]" gives an empty
                // array.
                put("linking", JSONArray(linking))
            }
        }
    }
}
