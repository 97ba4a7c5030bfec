/*
 * Keeps analytics payloads as one text file per session in a FileStore directory, with the name
 * built as the session id plus ".txt". listPayloads turns the files into StoredPayloadItem entries
 * sorted by PayloadOrderComparator. writePayload relies on that order and evicts the first entry
 * once the count reaches maxFiles, then writes. Delete, write and read catch exceptions, log them
 * through BranchLogger and return false or null instead of throwing.
 */
package io.branch.search

import java.io.File

internal class AnalyticsPayloadPersistence(
    private val fileManager: FileStore
): PayloadStore {
    constructor(ctx: AppContextHelper): this(
        fileManager = FileStore.fromContext(ctx, "bnc_persisted_analytics")
    )

    override fun listPayloads(): List<StoredPayload> {
        return fileManager.listFiles().map { file ->
            val fileName = fileName(file)
            StoredPayloadItem(
                sessionId = fileName,
                file = file,
                readContents = { readPayload(fileName) }
            )
        }.sortedWith(PayloadOrderComparator())
    }

    /**
     * Returns the file name without its extension
     */
    private fun fileName(file: File) = file.nameWithoutExtension

    override fun deletePayload(sessionId: String): Boolean = try {
        fileManager.deleteFile(fileNameFor(sessionId))
    } catch (e: Exception) {
        BranchLogger.logError("AnalyticsPersistenceHelper.deletePayload", "sessionId = $sessionId", e)
        false
    }

    override fun writePayload(sessionId: String, payload: String, maxFiles: Int): Boolean = try {
        val storedPayloads = listPayloads()
        // Only one file is evicted per write, so with maxFiles 3 and 5 files stored, one is
        // deleted and the new write brings the count back to 5.
        if (storedPayloads.count() >= maxFiles) {
            deletePayload(storedPayloads.first().sessionId)
        }
        fileManager.writeFile(fileNameFor(sessionId), payload)
        true
    } catch (e: Exception) {
        BranchLogger.logError("AnalyticsPersistenceHelper.writePayloadToInternalStorage", e)
        // Deletes any file for this session so that a failed write does not leave it to be listed.
        deletePayload(sessionId)
        false
    }

    private fun readPayload(sessionId: String): String? = try {
        fileManager.readFile(fileNameFor(sessionId))
    } catch (e: Exception) {
        BranchLogger.logError("AnalyticsPersistenceHelper.readPayloadFromInternalStorage", "fileName = ${fileNameFor(sessionId)}", e)
        null
    }

    private fun fileNameFor(sessionId: String): String = "$sessionId.txt"
}
