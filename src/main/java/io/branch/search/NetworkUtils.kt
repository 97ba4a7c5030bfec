/*
 * Serializes a capping rule to JSON and reads an OkHttp request body into memory, as raw bytes or
 * as UTF-8 text.
 */
package io.branch.search

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.RequestBody
import okio.Buffer

internal fun KNetworkUsageCappingRule.toJsonString(): String =
    Json.encodeToString(this)

internal fun RequestBody.flushToByteArray(): ByteArray = Buffer().let {
    writeTo(it)
    it.readByteArray()
}

internal fun RequestBody.flushToString(): String? {
    try {
        flushToByteArray().let { rawBytes ->
            val readableStream = String(rawBytes, Charsets.UTF_8)
            return readableStream
        }
    } catch(e: Exception) {
        // Failures while writing the body are logged, then reported as null.
        BranchLogger.e("RequestBody.flushToString", e)
    }
    return null
}
