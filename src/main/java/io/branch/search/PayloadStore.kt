package io.branch.search

import java.io.File

/**
 * Where analytics payloads wait, one per session, until they are sent.
 */
internal interface PayloadStore {
    /** The stored payloads, oldest first. */
    fun listPayloads(): List<StoredPayload>

    fun deletePayload(sessionId: String): Boolean

    /** Stores a session's payload, dropping the oldest when [maxFiles] are stored already. */
    fun writePayload(sessionId: String, payload: String, maxFiles: Int): Boolean
}

/** A stored payload; its contents are read only when asked for. */
internal interface StoredPayload {
    val sessionId: String
    val file: File
    fun readContents(): String?
}

internal class StoredPayloadItem(
    override val sessionId: String,
    override val file: File,
    private val readContents: () -> String?
) : StoredPayload {
    override fun readContents(): String? = readContents.invoke()
}

/** Oldest first: by the file's last change, then by session id. */
internal class PayloadOrderComparator : Comparator<StoredPayload> {
    override fun compare(a: StoredPayload, b: StoredPayload): Int =
        compareValuesBy(a, b, { it.file.lastModified() }, { it.sessionId })
}
