package io.branch.search;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * The body encodings of the Branch protocol, applied around the encryption: "bncencv2" bodies
 * are gzip-compressed before they are encrypted, "bncencv3z" bodies zlib-compressed, "bncencv3"
 * bodies only encrypted.
 */
public class BodyCodec {

    public static byte[] encodeV2(byte[] plain) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(plain);
        }
        return out.toByteArray();
    }

    public static byte[] decodeV2(byte[] encoded) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(encoded)));
    }

    public static byte[] decodeV3z(byte[] encoded) throws IOException {
        return readAll(new InflaterInputStream(new ByteArrayInputStream(encoded)));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }
}
