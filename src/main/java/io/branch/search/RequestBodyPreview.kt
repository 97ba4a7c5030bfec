package io.branch.search

import okhttp3.Request

/**
 * Reads the body of the request as text.
 */
internal class RequestBodyPreview(
    private val request: Request
) : () -> String? {
    override fun invoke(): String? = readBodyText()

    /**
     * Null when there is no body or flushToString fails. Each call rereads it.
     */
    fun readBodyText(): String? =
        request.body?.flushToString()
}
