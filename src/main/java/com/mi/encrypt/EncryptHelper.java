/*
 * Holds one process-wide AES session built from a single random 32-byte secret: the constructor
 * splits it into a 16-byte key and a 16-byte IV and assigns a random id, encrypt and decrypt pass
 * those to AESUtil, and getEncryptedAESKey wraps the whole secret with RSA for each public key.
 * getInstance creates the instance lazily, so every caller shares the same key, IV and id. If
 * generation throws, the exception is printed and the fields stay null.
 */
package com.mi.encrypt;

import android.util.Base64;

import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class EncryptHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile EncryptHelper sInstance;
    private byte[] mAESIV;
    private byte[] mAESKey;
    private String mAESKeyID;
    private byte[] mAESSecretKey;
    private ConcurrentHashMap<RSAPublicKey, String> mEncryptedAESKeys = new ConcurrentHashMap<>();

    private EncryptHelper() {
        if (this.mAESSecretKey == null || this.mAESSecretKey.length == 0) {
            try {
                this.mAESSecretKey = AESUtil.generateSecretKey();
                // A random UUID with its dashes removed gives a 32-character hex id.
                this.mAESKeyID = UUID.randomUUID().toString().replace("-", "");
                this.mAESKey = generateAESKey(this.mAESSecretKey);
                this.mAESIV = generateAESIV(this.mAESSecretKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // The second half of the 32-byte secret is used as the IV
    private byte[] generateAESIV(byte[] secretKey) {
        if (secretKey == null || secretKey.length != 32) {
            throw new IllegalArgumentException("");
        }
        return Arrays.copyOfRange(secretKey, 16, secretKey.length);
    }

    // The first half of the 32-byte secret is used as the AES key
    private byte[] generateAESKey(byte[] secretKey) {
        if (secretKey == null || secretKey.length != 32) {
            throw new IllegalArgumentException("");
        }
        return Arrays.copyOfRange(secretKey, 0, 16);
    }

    public static EncryptHelper getInstance() {
        if (sInstance == null) {
            synchronized (EncryptHelper.class) {
                // Rechecked under the lock so that two racing threads create only one instance.
                if (sInstance == null) {
                    sInstance = new EncryptHelper();
                }
            }
        }
        return sInstance;
    }

    public byte[] decrypt(byte[] data) throws Exception {
        return AESUtil.decrypt(data, this.mAESKey, this.mAESIV);
    }

    public byte[] encrypt(byte[] data) throws Exception {
        return AESUtil.encrypt(data, this.mAESKey, this.mAESIV);
    }

    public byte[] getAESIV() {
        return this.mAESIV;
    }

    public byte[] getAESKey() {
        return this.mAESKey;
    }

    public String getAESKeyID() {
        return this.mAESKeyID;
    }

    public byte[] getAESSecretKey() {
        return this.mAESSecretKey;
    }

    public String getEncryptedAESKey(RSAPublicKey publicKey) throws Exception {
        if (!this.mEncryptedAESKeys.containsKey(publicKey)) {
            // Flag 2 is Base64.NO_WRAP, so the cached string has no line breaks; the full 32-byte
            // secret is wrapped, letting the private-key holder derive both key and IV from it.
            this.mEncryptedAESKeys.put(publicKey, Base64.encodeToString(RSAUtil.encrypt(this.mAESSecretKey, publicKey), 2));
        }
        return this.mEncryptedAESKeys.get(publicKey);
    }
}
