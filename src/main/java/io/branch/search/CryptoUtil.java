package io.branch.search;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A util class about cryptography.
 *
 */
public class CryptoUtil {

    /**
     * random string generation.
     * @param digits number of characters.
     * @return a random string.
     */
    public static String randomAlphanumeric(int digits) {
        // SecureRandom is used because EncryptionInterceptor sends this result as the per-request
        // IV.
        final Random random = new SecureRandom();
        // 62 symbols, each picked uniformly; a count of 0 gives an empty string, a negative one
        // throws.
        final String numeric = "0123456789"
                + "ABCDEFGHIJKLMNOPQRSTUVWXYZ"
                + "abcdefghijklmnopqrstuvwxyz";

        final StringBuilder sb = new StringBuilder(digits);
        for (int i = 0; i < digits; i++) {
            final char c = numeric.charAt(random.nextInt(numeric.length()));
            sb.append(c);
        }

        return sb.toString();
    }

    /**
     * Creates a cipher instance based on the operation mode.
     * @param mode operation mode. Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE.
     * @param iv 16 length of alphanumeric string.
     * @param key secret key.
     * @return a cipher instance.
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static Cipher createCipher(int mode, String iv, String key)
            throws GeneralSecurityException, UnsupportedEncodingException {
        // CBC needs a 16-byte IV. A 16-character alphanumeric string is 16 UTF-8 bytes; any other
        // length fails in init.
        IvParameterSpec ivSpec = new IvParameterSpec(iv.getBytes("utf-8"));
        // The key's UTF-8 bytes must be a valid AES key length (16, 24 or 32 bytes), or init
        // throws.
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
        // PKCS5 padding always adds 1 to 16 bytes, so 20 bytes encrypt to 32 and 32 bytes to 48.
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, keySpec, ivSpec);
        return c;
    }

    /**
     * Encrypts a byte array.
     * @param clear plain text.
     * @param iv 16 length of alphanumeric string.
     * @param key secret key.
     * @return encrypted array
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static byte[] encrypt(byte[] clear, String iv, String key)
            throws GeneralSecurityException, UnsupportedEncodingException {
        Cipher c = createCipher(Cipher.ENCRYPT_MODE, iv, key);
        return c.doFinal(clear);
    }

    /**
     * Decrypts a byte array.
     * @param clear encrypted text.
     * @param iv 16 length of alphanumeric string.
     * @param key secret key.
     * @return decrypted array
     * @throws GeneralSecurityException
     * @throws UnsupportedEncodingException
     */
    public static byte[] decrypt(byte[] clear, String iv, String key)
            throws GeneralSecurityException, UnsupportedEncodingException {
        // Input whose length is not a multiple of 16 throws instead of decrypting.
        Cipher c = createCipher(Cipher.DECRYPT_MODE, iv, key);
        return c.doFinal(clear);
    }

    /**
     * Extends IOException so OkHttp interceptors, whose intercept declares only IOException, can
     * throw it. The message is held in its own field, which getMessage returns.
     */
    public static class CryptoException extends IOException {
        public final String message;

        public CryptoException(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
}
