package app.telemetry;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

/**
 * Static helpers shared by the report classes. Every report's toString goes through formatList, so
 * its output format is the format of all of them.
 */
public final class NetUtils {

    /**
     * One unseeded generator shared by every caller. Its values are not repeatable between runs.
     */
    public static final Random random = new Random();

    /** Reads the first system DNS server via:  getprop net.dns1 */
    public static String getDnsServer() {
        Process process = null;
        BufferedReader reader = null;
        String server = null;
        System.currentTimeMillis();
        try {
            // Runs getprop as a child process and reads only its first output line.
            process = Runtime.getRuntime().exec("getprop net.dns1");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            server = reader.readLine();
            System.currentTimeMillis();
        } catch (IOException ignored) {
            // leave server == null, fall through to cleanup
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException | NullPointerException ignored) {}
            }
            if (process != null) {
                // Destroys the child once the line is read, or once exec or the read fails, so it
                // is never left running.
                process.destroy();
            }
        }
        // Null when exec or the read throws, or when getprop writes no line at all.
        return server;
    }

    /** Random value in the range [0, 100000). */
    public static long nextRandomSuffix() {
        // nextInt gives an int from 0 to 99999, which is widened to long.
        return random.nextInt(100000);
    }

    /** Formats an array of values as "{a,b,c}". */
    public static String formatList(Object... values) {
        // A null array throws at values.length. An empty one gives "{}". Null elements print as
        // "null", so formatList(1L, "a", null) gives "{1,a,null}".
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        for (int i = 0; i < values.length; i++) {
            if (i != 0) {
                sb.append(",");
            }
            sb.append(values[i]);
        }
        sb.append("}");
        return sb.toString();
    }

    /** Lower-case hex MD5 digest. */
    public static String md5Hex(String input) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset. A null input throws
            // NullPointerException, which is not caught here.
            md.update(input.getBytes());
            byte[] digest = md.digest();
            StringBuffer out = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xFF maps a signed byte to 0..255, so -1 gives "ff", not
                // "ffffffff". The loop pads 0x0a ("a") to "0a", so the result is always 32 chars.
                String h = Integer.toHexString(digest[i] & 0xFF);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                out.append(h);
            }
            return out.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable. The caller then gets the input back unchanged
        // instead of a digest.
        return input;
    }

    /**
     * Returns true iff {@code text} is non-empty and contains at least one
     * control character, DEL or non-ASCII character.
     */
    public static boolean hasControlChars(String text) {
        // Null and "" both count as having no control characters.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        // Checks UTF-16 chars one at a time, so tab, newline and each half of a surrogate pair all
        // match.
        for (char c : text.toCharArray()) {
            // C0 control codes, DEL and everything beyond ASCII
            if (c <= 0x1f || c >= 0x7f) {
                return true;
            }
        }
        return false;
    }
}
