package bits;

import java.nio.charset.Charset;

/**
 * Charsets the QR byte and kanji segment decoders fall back on when a segment names no ECI.
 */
public final class CharsetConstants {
    /** The platform's own charset: used when no candidate fits the bytes. */
    public static final Charset fallbackCharset = Charset.defaultCharset();
    /** GBK: the guess for double-byte text that is not UTF-8. */
    public static final Charset defaultEncoding = Charset.forName("GBK");
    /** Shift_JIS for kanji segments, or null where the platform lacks it. */
    public static final Charset kanjiCharset = Charset.isSupported("Shift_JIS") ? Charset.forName("Shift_JIS") : null;
    /** True when the platform itself uses GBK, so double-byte text is taken as GBK without further evidence. */
    public static final boolean hintAllowed = defaultEncoding.equals(fallbackCharset);

    private CharsetConstants() {
    }
}
