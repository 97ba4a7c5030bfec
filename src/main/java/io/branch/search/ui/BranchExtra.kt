package io.branch.search.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * A sealed class wrapping extra data that a result can hold.
 */
sealed class BranchExtra {

    /**
     * @param averageRating an average star rating.
     * @param ratingsCount the total number of ratings.
     * @param downloadsCount an estimated downloads count, in human readable format.
     * @param appSizeInMB an estimated app size, in human readable format.
     */
    public data class AppStoreExtra internal constructor(
        public val averageRating: Float,
        public val ratingsCount: Long,
        public val downloadsCount: String,
        public val appSizeInMB: String,
    ) : BranchExtra(), Parcelable {

        /**
         * Nothing special, such as a file descriptor, is written, so no content flags are set.
         */
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(averageRating)
            parcel.writeLong(ratingsCount)
            parcel.writeString(downloadsCount)
            parcel.writeString(appSizeInMB)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AppStoreExtra> = object : Parcelable.Creator<AppStoreExtra> {
                override fun createFromParcel(parcel: Parcel): AppStoreExtra {
                    // Values are read back in the exact order writeToParcel wrote them; reordering
                    // either side shifts every field.
                    return AppStoreExtra(
                        averageRating = parcel.readFloat(),
                        ratingsCount = parcel.readLong(),
                        downloadsCount = parcel.readString()!!,
                        appSizeInMB = parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<AppStoreExtra?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
