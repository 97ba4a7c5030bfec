package io.branch.search

import io.branch.search.ui.BranchContainer

/** A search's result group: the containers a [io.branch.search.ui.KBranchSearchResult] holds. */
typealias IBranchSearchResult = BranchContainer
