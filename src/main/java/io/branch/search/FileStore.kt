/*
 * Stores named text files in one subdirectory of a root directory and reads them back. The
 * subdirectory is resolved once, on first access, and created if it is missing. Every read, write,
 * delete and listing then uses that same directory.
 */
package io.branch.search

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter

internal class FileStore(
    private val root: File,
    private val subDir: String
) {

    companion object {

        fun create(context: AppContextHelper, subDir: String): FileStore {
            return FileStore(context.filesDirectory, subDir)
        }

        fun fromContext(context: AppContextHelper, subDir: String): FileStore = create(context, subDir)
    }

    /**
     * mkdir creates only the last path segment, and its false result (already present or not
     * created) is ignored here.
     */
    val directory by lazy {
        root.resolve(subDir).also { it.mkdir() }
    }

    /**
     * Replaces any existing file with that name; the writer uses the platform default charset, as
     * readFile's reader does.
     */
    fun writeFile(name: String, content: String) =
        OutputStreamWriter(FileOutputStream(directory.resolve(name))).use { outputWriter ->
            outputWriter.write(content)
        }

    /**
     * Returns false instead of throwing when the file is absent or cannot be deleted.
     */
    fun deleteFile(name: String): Boolean = directory.resolve(name).delete()

    fun readFile(name: String): String {
        return InputStreamReader(FileInputStream(directory.resolve(name))).use { inputBuffer ->
            inputBuffer.buffered().readText()
        }
    }

    /**
     * File.listFiles returns null on an I/O error or when the path is not a directory, so that
     * case becomes an empty array.
     */
    fun listFiles() = directory.listFiles() ?: emptyArray()
}
