package io.branch.search

import okhttp3.Request

/**
 * Reads the body of the request as text.
 */
internal class RequestBodyLogText(
    private val request: Request
) : () -> String? {
    override fun invoke(): String? = readBodyText()

    /**
     * Gives null when the body is absent or cannot be written. Every call writes it afresh.
     */
    fun readBodyText(): String? =
        request.body?.flushToString()
}
