package io.branch.search

/**
 * @suppress
 */
internal class MessageError(override val message: String) : BranchError(message)
