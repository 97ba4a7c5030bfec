package io.branch.search

/**
 * An error carrying a caller-supplied message.
 */
internal class DetailedMessageError(override val message: String) : BranchError(message)
