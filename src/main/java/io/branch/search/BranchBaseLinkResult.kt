package io.branch.search

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.os.UserHandle
import org.json.JSONException
import org.json.JSONObject

/**
 * A link result (one deep link into an app) with the actions that open it. [open] tries the
 * actions in order until one handles the result, as [LinkAction.handle] asks. A result built
 * from a server's link JSON also keeps what the JSON and its request said of it (entity id,
 * ranking hint, click tracking link, container and entity type, request, result id, app, store
 * id, kind of result, user).
 */
abstract class BranchBaseLinkResult(
    @JvmField val name: String?,
    @JvmField val description: String?,
    @JvmField val imageUrl: String?,
    @JvmField val destinationPackageName: String?,
    @JvmField val actions: List<LinkAction>
) : LinkResult, Parcelable {

    /** The url fired once the result is shown, when the server gave one. */
    @JvmField
    var impressionUrl: String? = null
    @JvmField
    var entity_id: String? = null
    @JvmField
    var ranking_hint: String? = null
    @JvmField
    var clickTrackingUrl: String? = null
    @JvmField
    var containerType: String? = null
    @JvmField
    var contentType: String? = null
    @JvmField
    var source: String? = null
    @JvmField
    var requestId: String? = null
    @JvmField
    var resultId: Int = 0
    @JvmField
    var appName: String? = null
    @JvmField
    var destination_store_id: String? = null
    @JvmField
    var type: String? = null
    @JvmField
    var user: UserHandle? = null

    /**
     * A result from a server's link JSON ("name", "description", "image_url", "linking" with the
     * actions, "entity_id", "ranking_hint", "click_tracking_link", "container_type",
     * "entity_type"), for the given request; the app store id is the package it opens.
     */
    protected constructor(
        json: JSONObject,
        source: String,
        requestId: String,
        resultId: Int,
        appName: String,
        destinationStoreId: String,
        type: String,
        user: UserHandle,
        impressionUrl: String
    ) : this(
        json.optString("name", null), json.optString("description", null),
        json.optString("image_url", null), destinationStoreId, actionsOf(json)
    ) {
        this.entity_id = json.optString("entity_id", null)
        this.ranking_hint = json.optString("ranking_hint", null)
        this.clickTrackingUrl = json.optString("click_tracking_link", null)
        this.containerType = json.optString("container_type", null)
        this.contentType = json.optString("entity_type", null)
        this.source = source
        this.requestId = requestId
        this.resultId = resultId
        this.appName = appName
        this.destination_store_id = destinationStoreId
        this.type = type
        this.user = user
        this.impressionUrl = impressionUrl
    }

    /** Reads the fields in the order [writeToParcel] writes them. */
    protected constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        ArrayList<LinkAction>().also { parcel.readTypedList(it, LinkAction.CREATOR) }
    ) {
        impressionUrl = parcel.readString()
        requestId = parcel.readString()
        user = parcel.readParcelable(UserHandle::class.java.classLoader)
        clickTrackingUrl = parcel.readString()
        entity_id = parcel.readString()
        containerType = parcel.readString()
        contentType = parcel.readString()
    }

    /**
     * Opens this result with the first action that handles it.
     *
     * @return the result of that action, or unhandled when none could.
     */
    fun open(context: Context): HandleResult {
        for (action in actions) {
            val r = action.handle(context, this)
            if (r.isHandled) {
                return r
            }
        }
        return HandleResult.unhandled()
    }

    /**
     * Whether the result can be shown for the request (a [RequestContext] or [VirtualRequest]):
     * it has a name and at least one action that opens it.
     */
    open fun validate(request: Any?): Boolean = !name.isNullOrEmpty() && actions.isNotEmpty()

    override fun getDestinationPackageName(): String? = destinationPackageName

    override fun getName(): String? = name

    override fun getImageUrl(): String? = imageUrl

    override fun getDescription(): String? = description

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(destinationPackageName)
        dest.writeTypedList(actions)
        dest.writeString(impressionUrl)
        dest.writeString(requestId)
        dest.writeParcelable(user, flags)
        dest.writeString(clickTrackingUrl)
        dest.writeString(entity_id)
        dest.writeString(containerType)
        dest.writeString(contentType)
    }

    companion object {
        /** The actions of a link JSON's "linking" array; an action that can't be read is left out. */
        @JvmStatic
        fun actionsOf(json: JSONObject): List<LinkAction> {
            val actions = ArrayList<LinkAction>()
            val linking = json.optJSONArray("linking") ?: return actions
            for (i in 0 until linking.length()) {
                try {
                    actions.add(LinkAction.fromJson(linking.getJSONObject(i)))
                } catch (e: JSONException) {
                    BranchLogger.logException("BranchBaseLinkResult.actionsOf", e)
                }
            }
            return actions
        }
    }
}
