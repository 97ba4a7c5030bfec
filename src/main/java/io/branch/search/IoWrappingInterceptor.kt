/*
 * Rethrows any failure from the rest of the OkHttp chain as an IOException, wrapping other
 * throwables as its cause, so callers only see IOException.
 */
package io.branch.search

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

internal class IoWrappingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            chain.proceed(chain.request())
        } catch (e: Throwable) {
            when (e) {
                is IOException -> throw e
                else -> throw IOException(e)
            }
        }
    }
}
