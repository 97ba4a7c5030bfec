package io.branch.search.ui

import android.os.Parcel
import android.os.Parcelable
import io.branch.search.AppContextHelper
import io.branch.search.BranchBaseAppResult
import io.branch.search.BranchBaseLinkResult
import io.branch.search.ImageKey

/**
 * Image loading strategies.
 */
public sealed class ImageLoadingStrategy : Parcelable {
    /**
     * Load an image from the given [url], keyed by [imageKey], with an optional [fallback] strategy.
     */
    public data class Url internal constructor(
        public val url: String,
        public val imageKey: ImageKey,
        public val fallback: ImageLoadingStrategy?
    ) : ImageLoadingStrategy(), Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            // The key is stored by name; on read, valueOf throws unless the name matches an
            // ImageKey constant.
            parcel.writeString(imageKey.name)
            // A null fallback is recorded and read back as null, which ends the fallback chain.
            parcel.writeParcelable(fallback, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Url> = object : Parcelable.Creator<Url> {
                override fun createFromParcel(parcel: Parcel): Url {
                    // Passing this class loader lets the nested fallback strategy be rebuilt.
                    return Url(
                        parcel.readString()!!, ImageKey.valueOf(parcel.readString()!!),
                        parcel.readParcelable<ImageLoadingStrategy>(Url::class.java.classLoader)
                    )
                }

                override fun newArray(size: Int): Array<Url?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    internal companion object {
        /**
         * The app's icon, from the url the result gives (empty when it gives none, which loads
         * nothing).
         */
        @Suppress("UNUSED_PARAMETER")
        fun fromApp(contextDelegate: AppContextHelper, app: BranchBaseAppResult<*>): ImageLoadingStrategy =
            Url(app.iconUrl.orEmpty(), ImageKey.APP_ICON, null)

        /** The link's image, from the url the result gives (empty when it gives none). */
        @Suppress("UNUSED_PARAMETER")
        fun fromLink(contextDelegate: AppContextHelper, link: BranchBaseLinkResult): ImageLoadingStrategy =
            Url(link.imageUrl.orEmpty(), ImageKey.CONTENT_IMAGE, null)
    }
}
