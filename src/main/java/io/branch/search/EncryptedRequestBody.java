/*
 * Wraps already-encrypted bytes as an OkHttp request body. The length comes from the cipher text
 * and the media type from the plain body it replaces; writing copies the bytes to the sink and
 * then closes it.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

/**
 * EncryptedRequestBody
 * It is a RequestBody subclass, used by EncryptionInterceptor
 * to hold an encrypted byte array as a RequestBody.
 */
public class EncryptedRequestBody extends RequestBody {
    public final RequestBody original;
    public final byte[] encryptedBytes;

    /**
     * The interceptor argument is not kept; only the plain body and the cipher text are stored.
     */
    public EncryptedRequestBody(EncryptionInterceptor interceptor,
                                @NonNull RequestBody plainTextBody,
                                @NonNull byte[] encrypted) {
        original = plainTextBody;
        encryptedBytes = encrypted;
    }

    @Override
    public long contentLength() {
        return encryptedBytes.length;
    }

    @Nullable
    @Override
    public MediaType contentType() {
        return original.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        sink.write(encryptedBytes);
        sink.close();
    }
}
