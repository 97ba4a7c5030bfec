/*
 * Holds the process-wide coroutine pieces the search code shares. These are one supervised scope
 * on the default dispatcher that logs uncaught failures, an eight-thread pool for SQLite work, and
 * a lazily built OkHttp client. A helper also runs a block on the main thread and waits for it.
 */
package io.branch.search

import android.os.Looper
import android.util.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.newFixedThreadPoolContext
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

object SearchCoroutines {

    /**
     * Registered under the CoroutineExceptionHandler key, so the scope uses it for uncaught child
     * failures. With SupervisorJob, one failed child does not cancel the others.
     */
    private class ExceptionLogger(
        key: CoroutineContext.Key<*>
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            val errorMessage = "Exception on context $context -> $exception"
            Log.e("BNCScope", errorMessage)
            if (DebugConfig.shared.isDebugEnabled()) {
                if (errorMessage.isNotEmpty()) {
                    // Example: in debug mode, a 9000-character message is logged as pieces of
                    // 4096, 4096 and 808 characters.
                    errorMessage.chunked(4096).forEach {
                        Log.d("BNCScope", it)
                    }
                }
            }
            logException("BNCScope", exception)
        }
    }

    internal val scope = CoroutineScope(
        CoroutineName("BNCScope")
            .plus(Dispatchers.Default)
            .plus(SupervisorJob())
            .plus(ExceptionLogger(CoroutineExceptionHandler))
    )

    internal val sqliteDispatcher = newFixedThreadPoolContext(
        nThreads = 8,
        name = "BncSqlite"
    )

    fun getScope() = scope
    fun createScope(context: CoroutineContext): CoroutineScope =
        CoroutineScope(context)

    fun getSqliteDispatcher(): ExecutorCoroutineDispatcher = sqliteDispatcher

    private val httpClientLazy = lazy(HttpClientFactory)
    fun getHttpClient(): OkHttpClient = httpClientLazy.value

    fun runOnMain(block: () -> Unit) {
        if (Looper.getMainLooper().isCurrentThread) {
            block()
            return
        }
        // Called off the main thread, the caller blocks until the block finishes on main. The
        // direct call above keeps the main thread from waiting on itself.
        runBlocking(Dispatchers.Main) {
            block()
        }
    }
}
