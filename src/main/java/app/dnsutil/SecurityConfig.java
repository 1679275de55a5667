package app.dnsutil;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.IvParameterSpec;

/**
 * What the HTTP DNS client encrypts its lookups with: the characters each one-time key is drawn
 * from (digits and letters, 62 of them) and the AES/CBC initial vector shared with the DNS service.
 * The service's own vector is not in the first commit; this client uses sixteen zero bytes.
 */
public final class SecurityConfig {
    public static SecurityConfig instance;
    public static final char[] chars =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public final AlgorithmParameterSpec iv = new IvParameterSpec(new byte[16]);
}
