package com.miui.maml.widget.edit

import android.content.Intent

/**
 * Where the download of a MaML widget, known by its product id, stands: its status, and while it
 * downloads, how far it has come (percent), as the download broadcast tells them.
 */
data class MamlDownloadStatus(val productId: String?, val status: Int, val progress: Int) {
    /** Still downloading: only the progress changed. */
    fun isDownloading(): Boolean = status == STATUS_DOWNLOADING

    companion object {
        const val STATUS_DOWNLOADING = 1
        const val STATUS_SUCCESS = 2
        const val STATUS_FAILED = 3

        /** The status a download broadcast carries (extras "productId", "status", "progress"). */
        @JvmStatic
        fun fromIntent(intent: Intent): MamlDownloadStatus = MamlDownloadStatus(
            intent.getStringExtra("productId"),
            intent.getIntExtra("status", STATUS_FAILED),
            intent.getIntExtra("progress", 0)
        )
    }
}
