package app.autotrack.util;

/**
 * Standard Base64 alphabet with a reverse lookup. For example, DECODE_TABLE['A'] is 0,
 * DECODE_TABLE['/'] is 63, and any other ASCII character maps to -1.
 */
public final class Base64Constants {

    /**
     * The 64 valid Base64 values.
     */
    public static final char[] ALPHABET = new char[64];
    /*
     * Translates a Base64 value to either its 6-bit reconstruction value or -1.
     **/
    public static final byte[] DECODE_TABLE = new byte[128];

    static {
        char ch = 0;
        int i = 0;
        for (i = 65, ch = 0; i <= 90; i++) //A-Z
            ALPHABET[ch++] = (char) i;

        for (i = 97; i <= 122; i++) //a-z
            ALPHABET[ch++] = (char) i;

        for (i = 48; i <= 57; i++) //0-9
            ALPHABET[ch++] = (char) i;

        ALPHABET[ch++] = '+';
        ALPHABET[ch++] = '/';

        // Fill with -1 first, so characters outside the alphabet stay marked invalid.
        for (int j = 0; j < DECODE_TABLE.length; j++) {
            DECODE_TABLE[j] = -1;
        }
        for (int j = 0; j < 64; j++) {
            DECODE_TABLE[ALPHABET[j]] = (byte) j;
        }
    }
}
