package io.branch.search.ui

/**
 * A zero state response.
 * Holds the zero state [containers].
 */
public data class KBranchZeroStateResult(val containers: List<BranchContainer>)
