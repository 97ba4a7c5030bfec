/*
 * Encrypts and decrypts whole byte arrays with AES in CBC mode with PKCS5 padding, building a
 * fresh Cipher on each call, and generates random AES key bytes.
 */
package com.mi.encrypt;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {
    public static byte[] decrypt(byte[] encryptedDataBytes, byte[] keyBytes, byte[] ivBytes) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 2 is Cipher.DECRYPT_MODE; the key and 16-byte IV must match the ones used to
        // encrypt.
        cipher.init(2, secretKey, iv);
        return cipher.doFinal(encryptedDataBytes);
    }

    public static byte[] encrypt(byte[] originBytes, byte[] keyBytes, byte[] ivBytes) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, secretKey, iv);
        return cipher.doFinal(originBytes);
    }

    public static byte[] generateSecretKey() throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        // 256 bits gives 32 bytes, the length EncryptHelper requires before splitting them into
        // key and IV.
        kgen.init(256);
        return kgen.generateKey().getEncoded();
    }
}
