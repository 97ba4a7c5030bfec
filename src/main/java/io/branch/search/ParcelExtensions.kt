/*
 * Reads a string from a parcel, substituting the fallback for null.
 */
package io.branch.search

import android.os.Parcel

internal fun Parcel.optString(
    fallback: String = ""
): String {
    return readString() ?: fallback
}
