package io.branch.search

import io.branch.search.ui.BranchEntity

/**
 * An entity of a container that opens a link result; its link's impression is tracked when the
 * container is shown.
 */
interface ContainerItem : BranchEntity {
    val link: BranchBaseLinkResult
}
