/*
 * Encrypts and decrypts strings with AES in CBC mode, using a key taken from the SHA-256 of a
 * passphrase; a() builds a passphrase from the device's build fields. Encryption puts a fresh
 * 16-byte IV in front of the ciphertext and Base64-encodes both without line breaks, and
 * decryption splits them apart again, so both calls must use the same passphrase.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地存储加解密：AES/CBC，密钥由口令的 SHA-256 得出，密文为 Base64(随机 IV + 密文)
 */
public final class y_2 {

    /**
     * 本机口令：由设备的厂商、型号和构建指纹得出，同一设备上每次相同
     */
    public static String a() {
        // The three fields are joined with "|" and give the same string for as long as the
        // device's build stays the same.
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.FINGERPRINT;
    }

    public static String a(String key, String plain) throws Exception {
        // A new random IV on every call makes the same text encrypt to a different string each
        // time.
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, b(key), new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String b(String key, String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The first 16 decoded bytes are the IV and the rest is ciphertext; a different passphrase
        // usually fails the padding check and throws.
        cipher.init(Cipher.DECRYPT_MODE, b(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    private static SecretKeySpec b(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is a 256-bit AES key whatever the length of
        // the passphrase.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
