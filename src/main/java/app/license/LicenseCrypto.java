/*
 * Decrypts a byte blob made of RSA ciphertext chunks joined by the ASCII marker "#PART#", using a
 * PKCS#8 private key. decryptSegments scans for the marker, passes each chunk to rsaDecrypt on its
 * own, and joins the plaintexts in order. The key is parsed again for every chunk.
 */
package app.license;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public final class LicenseCrypto
{
    /**
     * The marker is plain ASCII, so any ASCII-compatible default charset turns it into six bytes.
     */
    public static final byte[] separator    = "#PART#".getBytes();
    private static final int    separatorLen = separator.length;

    /**
     * Parses key as PKCS#8 DER and decrypts a single RSA block with PKCS#1 v1.5 padding, so the
     * input must fit one modulus-sized block.
     */
    public static byte[] rsaDecrypt(byte[] encrypted, byte[] key) throws Exception
    {
        PKCS8EncodedKeySpec privateKey = new PKCS8EncodedKeySpec(key);
        PrivateKey          key2       = KeyFactory.getInstance("RSA").generatePrivate(privateKey);
        Cipher              cipher;

        cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key2);

        return cipher.doFinal(encrypted);
    }

    public static byte[] decryptSegments(byte[] bytes, byte[] key) throws Exception
    {
        // With an empty separator, the whole input is one block.
        if(LicenseCrypto.separatorLen <= 0)
        {
            return rsaDecrypt(bytes, key);
        }

        final int             bytesLen = bytes.length;
        final List<Byte>      output   = new ArrayList<>(1024);
        int                   start    = 0;
        int                   end;
        boolean               endsWith;
        int                   tmpLen;
        byte[]                tmp;
        byte[]                tmpDecrypted;
        for(int i = 0; i < bytesLen; i++)
        {
            endsWith = false;
            // The last byte closes the final chunk, start through i inclusive; e.g. 10 bytes with
            // no marker decrypt bytes 0..9 as one block.
            if(i == bytesLen - 1)
            {
                end = i;
                endsWith = true;
                tmpLen = end - start + 1;
                tmp = new byte[tmpLen];
                System.arraycopy(bytes, start, tmp, 0, tmpLen);
                tmpDecrypted = rsaDecrypt(tmp, key);
                for (byte b : tmpDecrypted)
                {
                    output.add(b);
                }
                start = i + LicenseCrypto.separatorLen;
                i = start - 1;
                continue;
            }

            if(bytes[i] == LicenseCrypto.separator[0])
            {
                endsWith = LicenseCrypto.separatorLen <= 1;
                // The marker is only tested when at least one byte follows it (i + separatorLen <
                // bytesLen).
                if(i + LicenseCrypto.separatorLen < bytesLen)
                {
                    for(int m = 1; m < LicenseCrypto.separatorLen; m++)
                    {
                        if(LicenseCrypto.separator[m] != bytes[i + m])
                        {
                            break;
                        }
                        else if(m == LicenseCrypto.separatorLen - 1)
                        {
                            endsWith = true;
                        }
                    }
                }
            }

            if(endsWith)
            {
                // The chunk is start..i-1 and leaves the marker out. Scanning then resumes just
                // past the marker, and the -1 offsets the loop's i++; e.g. a marker at 4 gives
                // chunk 0..3, start 10.
                end = i - 1;
                tmpLen = end - start + 1;
                tmp = new byte[tmpLen];
                System.arraycopy(bytes, start, tmp, 0, tmpLen);
                tmpDecrypted = rsaDecrypt(tmp, key);
                for(byte b : tmpDecrypted)
                {
                    output.add(b);
                }
                start = i + LicenseCrypto.separatorLen;
                i = start - 1;
            }
        }

        // Unboxes the collected bytes into the result array in order.
        final byte[] data = new byte[output.size()];
        int k = 0;
        for(byte b : output)
        {
            data[k++] = b;
        }

        return data;
    }
}
