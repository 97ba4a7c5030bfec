package io.branch.search

import android.os.Parcel
import android.os.Parcelable
import io.branch.search.ui.BranchContainer
import io.branch.search.ui.BranchEntity
import io.branch.search.ui.ImageLoadingStrategy

/**
 * A titled list of entities as a container shows it: its title and icon, its entities in order
 * (an entry may be null and is then left out of [content]) and the template it is drawn with.
 * Parcelled in that order, the entities after their count ([EntityListCreator] reads it back).
 */
internal data class EntityList(
    val title: String?,
    val icon: ImageLoadingStrategy?,
    val entities: List<BranchEntity?>,
    val template: String?
) : BranchContainer, Parcelable {

    override val content: List<BranchEntity>
        get() = entities.filterNotNull()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(icon, flags)
        parcel.writeInt(entities.size)
        entities.forEach { parcel.writeParcelable(it as Parcelable?, flags) }
        parcel.writeString(template)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityList> = EntityListCreator()
    }
}
