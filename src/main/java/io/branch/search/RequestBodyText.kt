package io.branch.search

import okhttp3.Request

/**
 * Reads the body of the request as text.
 */
internal class RequestBodyText(
    private val request: Request
) : () -> String? {
    override fun invoke(): String? = readBodyText()

    /**
     * Gives null when the request has no body or writing it fails. Each call writes the body
     * again.
     */
    fun readBodyText(): String? =
        request.body?.flushToString()
}
