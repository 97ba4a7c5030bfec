package io.branch.search

/**
 * The side of a search that talks to the SDK: the running SDK ([localStore]) its results are
 * tracked through.
 */
internal class SearchClient(val localStore: BranchSearch2)
