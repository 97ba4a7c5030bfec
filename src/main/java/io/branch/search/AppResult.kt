package io.branch.search

import android.os.Parcel
import android.os.Parcelable
import io.branch.search.ui.BranchExtra
import io.branch.search.ui.ImageLoadingStrategy

/**
 * An app as a container shows it: the SDK result it was made from, its title and subtitle
 * (with whether the caption shows), icon and thumbnail, whether it shows as saved, the criteria
 * it was found similar by, the app's name and its app store extra. Parcelled in that order,
 * booleans as ints ([AppResultCreator] reads it back).
 */
internal data class AppResult(
    val baseResult: Parcelable?,
    val title: String?,
    val subtitle: String?,
    val showCaption: Boolean,
    val icon: ImageLoadingStrategy?,
    val thumbnail: ImageLoadingStrategy?,
    val showSaved: Boolean,
    val similarAppCriteria: String?,
    val appName: String?,
    val extra: BranchExtra.AppStoreExtra?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(baseResult, flags)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeInt(if (showCaption) 1 else 0)
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(thumbnail, flags)
        parcel.writeInt(if (showSaved) 1 else 0)
        parcel.writeString(similarAppCriteria)
        parcel.writeString(appName)
        parcel.writeParcelable(extra, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppResult> = AppResultCreator()
    }
}
