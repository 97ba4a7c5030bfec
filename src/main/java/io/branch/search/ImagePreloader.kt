package io.branch.search

import android.util.Log
import com.bumptech.glide.request.FutureTarget
import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Waits for the [target] to finish loading and returns whether it did so before timing out.
 * @param target the net target.
 * @param timeoutDelayMillis the timeout delay
 * @param pollDelayMillis the poll delay
 */
internal suspend fun preloadWithTimeout(
    target: FutureTarget<File>,
    timeoutDelayMillis: Long = 10000,
    pollDelayMillis: Long = 500
): Boolean {
    // isDone is polled rather than awaited. On timeout this returns false and leaves the target
    // loading. With the defaults that is at most about 20 polls over 10 s.
    return withTimeoutOrNull(timeoutDelayMillis) {
        while (!target.isDone) {
            delay(pollDelayMillis)
        }
        true
    } != null
}

internal fun preloadImages(type: ImageKey, imageUrls: List<String>, chunkSize: Int) {
    val loader = DrawableLoader.getInstance()

    // The HashSet drops duplicate urls but loses their order. chunkSize must be positive or
    // chunked throws.
    val chunks = HashSet(imageUrls) //unique urls
        .chunked(chunkSize) { it.toList() }

    // Blocks the calling thread. Chunks run one after another, and the urls in a chunk wait in
    // parallel, so each chunk can take up to the full timeout.
    runBlocking {
        chunks.forEach { chunk ->
            chunk
                .map { url ->
                    loader.load(ImageUrlModel(url, type)).also { target ->
                        val message = if (DebugConfig.instance.isDebug) {
                            "preloaded image for url: $url"
                        } else {
                            null
                        }
                        if (!message.isNullOrEmpty()) {
                            // Logcat cuts long lines, so the message is logged in 4096-character
                            // pieces.
                            message.chunked(4096).forEach { Log.d("bucketize", it) }
                        }
                    }
                }
                .map { target ->
                    async { preloadWithTimeout(target) }
                }
                .awaitAll()
        }
    }
}
