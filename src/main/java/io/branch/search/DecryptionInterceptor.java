/*
 * Adds encryption headers to each outgoing request, then replaces the response body with its
 * decoded bytes. intercept reads the encryption secret from the session's configuration and
 * advertises three accepted content encodings. After the call it passes the body, the
 * Content-Encoding header and the X-Branch-IV header to decodeBody. decodeBody decrypts when the
 * encoding is one of the three and an IV is present, then applies the v2 or v3z codec step; any
 * security or IO failure becomes a CryptoException.
 */
package io.branch.search;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.security.GeneralSecurityException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DecryptionInterceptor implements Interceptor {
    public final BranchSearch2 session;

    public DecryptionInterceptor(BranchSearch2 session) {
        this.session = session;
    }

    public final byte[] decodeBody(ResponseBody body, String contentEncoding,
                                   @Nullable String responseIv, String responseKey)
            throws IOException {
        boolean v2 = "bncencv2".equals(contentEncoding);
        boolean v3Zipped = "bncencv3z".equals(contentEncoding);
        boolean encrypted = "bncencv3".equals(contentEncoding) || v2 || v3Zipped;

        try {
            byte[] bytes = body.bytes();
            // With no IV header, an encrypted encoding skips decryption, and the v2 or v3z codec
            // step still runs on the bytes as received.
            if (encrypted && responseIv != null) {
                bytes = CryptoUtil.decrypt(bytes, responseIv, responseKey);
            }
            if (v2) {
                return BodyCodec.decodeV2(bytes);
            }
            if (v3Zipped) {
                return BodyCodec.decodeV3z(bytes);
            }
            // Plain bncencv3 after decryption, or any other encoding, returns the bytes without a
            // codec step.
            return bytes;
        } catch (GeneralSecurityException | IOException e) {
            throw new CryptoUtil.CryptoException(e.getMessage());
        }
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String responseKey = session.getConfiguration().getEncryptionSecret();
        Request.Builder body = request.newBuilder();
        body.header("X-Branch-Encryption", session.getConfiguration().getEncryptionHeader());
        body.header("Accept-Encoding", "bncencv2,bncencv3,bncencv3z");

        Response response = chain.proceed(body.build());
        ResponseBody responseBody = response.body();
        String iv = response.header("X-Branch-IV");
        String contentEnc = response.header("Content-Encoding");

        // The rebuilt body always carries the fixed response media type, whatever type the server
        // sent.
        if (responseBody != null) {
            return response.newBuilder()
                    .body(ResponseBody.create(
                            HttpConstants.RESPONSE_MEDIA_TYPE,
                            decodeBody(responseBody, contentEnc, iv, responseKey)))
                    .build();
        }

        return response;
    }
}
