package io.branch.search

/**
 * @suppress
 */
internal object BadRequestError : BranchError("Bad request.")
