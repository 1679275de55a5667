/*
 * Hashes a byte array with SHA-1 or MD5 and writes the digest as lowercase hex, two digits per
 * byte.
 */
package com.alipay.alipaysecuritysdk.modules.x;

import java.security.MessageDigest;

/**
 * 摘要工具：内容的 SHA-1 / MD5，小写十六进制；内容为 null 或计算失败时返回 null
 */
public final class aa_2 {

    public static String a(byte[] content) {
        return a("SHA-1", content);
    }

    public static String b(byte[] content) {
        return a("MD5", content);
    }

    /**
     * The high nibble is written first, so the byte 0x0A becomes "0a"; SHA-1's 20 bytes give 40
     * characters and MD5's 16 give 32. Any failure is logged through af_2 and returns null.
     */
    private static String a(String algorithm, byte[] content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(content);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Throwable t) {
            af_2.a("SEC_SDK-tool", t);
            return null;
        }
    }
}
