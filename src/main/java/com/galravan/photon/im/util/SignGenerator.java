/*
 * Hashes the UTF-8 bytes of the input with MD5 and writes each of the 16 digest bytes as two hex
 * digits, giving 32 characters.
 */
package com.galravan.photon.im.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signs: the lower-case hex MD5 of the sign input.
 */
public final class SignGenerator {
    private SignGenerator() {
    }

    public static String generate(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask drops the sign bits that >> copies in for negative bytes; a byte 0xA3
                // yields 'a' then '3'.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
