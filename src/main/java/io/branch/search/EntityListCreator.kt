/*
 * Rebuilds EntityList objects from a Parcel, including a count-prefixed list of entities.
 */
package io.branch.search

import android.os.Parcel
import android.os.Parcelable
import io.branch.search.ui.BranchEntity

internal class EntityListCreator : Parcelable.Creator<EntityList> {
    override fun createFromParcel(source: Parcel): EntityList = EntityList(
        title = source.readString(),
        icon = source.readParcelable(EntityList::class.java.classLoader),
        entities = run {
            // The entity count precedes the entities: a count of 3 reads three parcelables, and 0
            // gives an empty list.
            var size = source.readInt()
            ArrayList<BranchEntity?>(size).apply {
                while (size != 0) {
                    add(source.readParcelable(EntityList::class.java.classLoader))
                    size -= 1
                }
            }
        },
        template = source.readString()
    )

    override fun newArray(size: Int): Array<EntityList?> = arrayOfNulls(size)
}
