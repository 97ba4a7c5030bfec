package io.branch.search

import okhttp3.OkHttpClient

/**
 * Makes the client of all requests to the Branch servers (SearchCoroutines keeps the one made).
 * Failures of any kind reach the SDK as IOExceptions (IoWrappingInterceptor); with an encryption
 * secret configured, bodies go out encrypted and encrypted answers are decrypted; Branch's retry
 * header is kept from other hosts (DomainHeaderInterceptor).
 */
internal object HttpClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder().addInterceptor(IoWrappingInterceptor())
        // the SDK running when a request goes (it may have been stopped and started again since
        // the client was made) decides whether it is encrypted
        builder.addInterceptor { chain -> encrypting()?.let { EncryptionInterceptor(it).intercept(chain) } ?: chain.proceed(chain.request()) }
        builder.addInterceptor { chain -> encrypting()?.let { DecryptionInterceptor(it).intercept(chain) } ?: chain.proceed(chain.request()) }
        builder.addInterceptor(
            DomainHeaderInterceptor(setOf("branch.io"), setOf("X-Branch-Retry"), emptySet())
        )
        return builder.build()
    }

    private fun encrypting(): BranchSearch2? = BranchSearch2.getInstance()?.takeIf { it.config.getEncryptionSecret() != null }
}
