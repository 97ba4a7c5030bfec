package io.branch.search

import okhttp3.Request

/**
 * Reads the body of the request as text.
 */
internal class RequestBodyDump(
    private val request: Request
) : () -> String? {
    override fun invoke(): String? = readBodyText()

    /**
     * Gives null for a missing body or a failed write. The body is written again on every call.
     */
    fun readBodyText(): String? =
        request.body?.flushToString()
}
