package com.miui.home.launcher.net;

import android.util.Base64;

import com.mi.encrypt.AESUtil;

import java.nio.charset.StandardCharsets;

/**
 * The encryption of the bodies the launcher exchanges with its server: AES (CBC, PKCS5 padding)
 * with a 16-character key that is also the IV, the ciphertext in Base64 without line breaks.
 * Both ends know the key from the request's time, so it is not sent.
 */
public class EncryptUtil {
    private EncryptUtil() {
    }

    public static String encrypt(String key, String plainText) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            return Base64.encodeToString(AESUtil.encrypt(plainText.getBytes(StandardCharsets.UTF_8), keyBytes, keyBytes), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalArgumentException("encrypt failed", e);
        }
    }

    public static String decrypt(String key, String cipherText) {
        try {
            byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
            return new String(AESUtil.decrypt(Base64.decode(cipherText, Base64.NO_WRAP), keyBytes, keyBytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("decrypt failed", e);
        }
    }
}
