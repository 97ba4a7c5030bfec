/*
 * Rebuilds AppResult objects from a Parcel for Android's Parcelable mechanism.
 */
package io.branch.search

import android.os.Parcel
import android.os.Parcelable

internal class AppResultCreator : Parcelable.Creator<AppResult> {
    /**
     * Fields are read in a fixed order that must match the writing side; booleans arrive as ints
     * where nonzero means true.
     */
    override fun createFromParcel(source: Parcel) = AppResult(
        baseResult = source.readParcelable(AppResult::class.java.classLoader),
        title = source.readString(),
        subtitle = source.readString(),
        showCaption = source.readInt() != 0,
        icon = source.readParcelable(AppResult::class.java.classLoader),
        thumbnail = source.readParcelable(AppResult::class.java.classLoader),
        showSaved = source.readInt() != 0,
        similarAppCriteria = source.readString(),
        appName = source.readString(),
        extra = source.readParcelable(AppResult::class.java.classLoader)
    )

    /**
     * Arrays start filled with nulls for the caller to populate.
     */
    override fun newArray(size: Int): Array<AppResult?> = arrayOfNulls(size)
}
