package app.dnsutil;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the HTTP DNS client and the Cosmos video API client encrypt their requests with: the
 * characters each one-time key is drawn from (digits and letters, 62 of them), the AES/CBC initial
 * vector shared with the service, and the AES cipher itself. The service's own vector is not in
 * the first commit; this client uses sixteen zero bytes.
 */
public final class SecurityConfig {
    public static SecurityConfig instance;
    public static final char[] chars =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public final AlgorithmParameterSpec iv = new IvParameterSpec(new byte[16]);

    public final Cipher cipher;

    public SecurityConfig() {
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Undoes what the Cosmos client does to its request parameters: the payload is Base64 of the
     * AES/CBC encryption (key = SHA-256 of the one-time key) of the Base64 of the text.
     */
    public String decrypt(String payload, String key) throws Exception {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(key.getBytes());
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(sha256.digest(), "AES"), iv);
        byte[] encoded = aes.doFinal(Base64.decode(payload.getBytes(), Base64.DEFAULT));
        return new String(Base64.decode(encoded, Base64.DEFAULT), "UTF-8");
    }
}
