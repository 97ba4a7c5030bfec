/*
 * Encrypts the body of each outgoing request that has one. intercept draws a fresh 16-character
 * random IV per request. encodeBody serializes the plain body into a buffer, applies the v2 codec,
 * AES-encrypts the result with the configured secret and that IV, and wraps it. The IV, the
 * encryption header and the bncencv2 content encoding travel with the request so the receiver can
 * reverse these steps.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * Encrypts request bodies.
 */
public class EncryptionInterceptor implements Interceptor {
    public final BranchSearch2 session;

    public EncryptionInterceptor(BranchSearch2 session) {
        this.session = session;
    }

    @Nullable
    public final RequestBody encodeBody(@Nullable RequestBody plainTextBody, String iv)
            throws IOException {
        if (plainTextBody == null) return null;

        String secret = session.getConfiguration().getEncryptionSecret();
        Buffer plainTextBuffer = new Buffer();
        plainTextBody.writeTo(plainTextBuffer);
        byte[] plainText = plainTextBuffer.readByteArray();

        byte[] encodedText;
        try {
            encodedText = BodyCodec.encodeV2(plainText);
            byte[] cipherText = CryptoUtil.encrypt(encodedText, iv, secret);
            return new EncryptedRequestBody(this, plainTextBody, cipherText);
        } catch (GeneralSecurityException e) {
            session.reportError("EncryptionInterceptor.maybeEncode", e);
            throw new CryptoUtil.CryptoException(e.getMessage());
        }
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        String iv = CryptoUtil.randomAlphanumeric(16);
        String key = session.getConfiguration().getEncryptionHeader();
        Request request = chain.request();

        // Requests without a body pass through unchanged, with no IV or encryption header added.
        if (request.body() == null) return chain.proceed(request);

        Request.Builder body =  request.newBuilder()
                .method(request.method(), encodeBody(request.body(), iv))
                .header("X-Branch-Encryption", key)
                .header("X-Branch-IV", iv)
                .addHeader("Content-Encoding", "bncencv2");

        return chain.proceed(body.build());
    }
}
