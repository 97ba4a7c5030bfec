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
        val search = BranchSearch2.getInstance()
        if (search != null && search.config.getEncryptionSecret() != null) {
            builder.addInterceptor(EncryptionInterceptor(search)).addInterceptor(DecryptionInterceptor(search))
        }
        builder.addInterceptor(
            DomainHeaderInterceptor(setOf("branch.io"), setOf("X-Branch-Retry"), emptySet())
        )
        return builder.build()
    }
}
