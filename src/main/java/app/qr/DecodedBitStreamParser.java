/*
 * Decodes QR data segments into text, with one method per mode: numeric, alphanumeric, byte and
 * kanji. Each method reads a given character count from a BitSource and appends to a caller's
 * StringBuilder. Bit supply is checked before reads, and FormatException is thrown on a shortfall
 * or an out-of-range value, leaving already appended characters in place. The byte decoder also
 * records the raw bytes in byteSegments and, when no ECI is given, picks a charset by scanning the
 * bytes. The class holds no state except the constant character table.
 */
package app.qr;

import barcode.core.FormatException;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import bits.CharsetConstants;

// Stateless
public final class DecodedBitStreamParser {

    /**
     * Holds 45 symbols indexed by value. Indexes 0 to 9 are the digits, which is why decodeNumeric
     * reuses lookupAlphanumeric.
     */
    public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    public static void decodeAlphanumeric(BitSource bits,
                                          StringBuilder result,
                                          int count,
                                          boolean fc1InEffect) throws FormatException {
        // Records where this call's output starts, so the FNC1 rewrite below touches only
        // characters appended here.
        int buffer = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getInstance();
            }
            // Each 11 bits hold two characters, as value / 45 and value % 45. For example, 461
            // gives 10 and 11, which is "AB". Values from 2025 up make the first lookup throw.
            int nextTwoCharsBits = bits.readBits(11);
            result.append(lookupAlphanumeric(nextTwoCharsBits / 45));
            result.append(lookupAlphanumeric(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            // special case: one character left
            if (bits.available() < 6) {
                throw FormatException.getInstance();
            }
            // The last character takes 6 bits, and values 45 to 63 throw in lookupAlphanumeric.
            result.append(lookupAlphanumeric(bits.readBits(6)));
        }
        if (fc1InEffect) {
            // We need to massage the result a bit if in an FNC1 mode:
            for (; buffer < result.length(); buffer++) {
                if (result.charAt(buffer) == '%') {
                    if (buffer < result.length() - 1 && (result.charAt(buffer + 1) == '%')) {
                        // %% is rendered as %
                        result.deleteCharAt(buffer + 1);
                    } else {
                        // In alpha mode, % should be converted to FNC1 separator 0x1D
                        result.setCharAt(buffer, (char) 0x1D);
                    }
                }
            }
        }
    }

    public static void decodeByte(BitSource bits,
                                  StringBuilder result,
                                  int count,
                                  CharacterSetECI currentCharacterSetECI,
                                  ArrayList byteSegments) throws FormatException {
        // All 8 * count bits must be present before any byte is read, so a short stream throws
        // without consuming bits.
        if (8 * count > bits.available()) {
            throw FormatException.getInstance();
        }

        byte[] readBytes = new byte[count];
        int maxGbkRun = 0;
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }
        Charset encoding;
        if (currentCharacterSetECI == null) {
            // No ECI given: guess the charset from the bytes
            encoding = CharsetConstants.fallbackCharset;
            // UTF-16 byte order mark
            if (count > 2 && ((readBytes[0] == (byte) 0xFE && readBytes[1] == (byte) 0xFF) || (readBytes[0] == (byte) 0xFF && readBytes[1] == (byte) 0xFE))) {
                encoding = StandardCharsets.UTF_16;
            } else {
                boolean hasbomUtf8 = false;
                if (count > 3 && readBytes[0] == (byte) 0xEF && readBytes[1] == (byte) 0xBB && readBytes[2] == (byte) 0xBF) {
                    hasbomUtf8 = true;
                }
                // Three candidates start as possible and are ruled out byte by byte, and the loop
                // stops once all three are out. The counters collect evidence for the final
                // choice.
                int availIso = 1;
                int availGbk = 1;
                int availUtf8 = 1;
                int continueGb = 0;
                int continueUtf8 = 0;
                int gb2 = 0;
                int gb3 = 0;
                int gb4 = 0;
                int maxKatakanaRun = 0;
                int isoLike = 0;
                int katakanaCount = 0;
                int currentGbkRun = 0;
                int currentKatakanaRun = 0;
                for (int i = 0; i < count && (availIso != 0 || availGbk != 0 || availUtf8 != 0); i++) {
                    int value = readBytes[i] & 0xFF;
                    // A UTF-8 lead byte starting 110, 1110 or 11110 expects 1, 2 or 3 following
                    // bytes with the high bit set, and is counted in gb2, gb3 or gb4. A lead byte
                    // of 10xxxxxx or 11111xxx rules UTF-8 out.
                    if (availUtf8 != 0) {
                        if (continueUtf8 > 0) {
                            if ((value & 0x80) != 0) {
                                continueUtf8 -= 1;
                            } else {
                                availUtf8 = 0;
                            }
                        } else {
                            if ((value & 0x80) != 0) {
                                if ((value & 0x40) != 0) {
                                    continueUtf8 += 1;
                                    if ((value & 0x20) == 0) {
                                        gb2 += 1;
                                    } else {
                                        continueUtf8 += 1;
                                        if ((value & 0x10) == 0) {
                                            gb3 += 1;
                                        } else {
                                            continueUtf8 += 1;
                                            if ((value & 0x08) == 0) {
                                                gb4 += 1;
                                            } else {
                                                availUtf8 = 0;
                                            }
                                        }
                                    }
                                } else {
                                    availUtf8 = 0;
                                }
                            }
                        }
                    }
                    // Any byte from 0x80 to 0x9F rules ISO-8859-1 out. Bytes from 0xA0 to 0xBF,
                    // and 0xD7 and 0xF7, count as isoLike.
                    if (availIso != 0) {
                        if (value > 0x7F && value < 0xA0) {
                            availIso = 0;
                        } else if (value > 0x9F) {
                            if (value < 0xC0 || value == 0xD7 || value == 0xF7) {
                                isoLike += 1;
                            }
                        }
                    }
                    // A pending lead byte needs a trail byte from 0x40 to 0xFC, other than 0x7F.
                    if (availGbk != 0) {
                        if (continueGb > 0) {
                            if (value >= 0x40 && value != 0x7F && value <= 0xFC) {
                                continueGb -= 1;
                            } else {
                                availGbk = 0;
                            }
                        } else {

                            // Lead bytes 0x80, 0xA0 and anything above 0xEF rule this candidate
                            // out. Bytes 0xA1 to 0xDF extend the katakana run. Other high bytes
                            // open a two-byte character and extend the double-byte run, and ASCII
                            // resets both runs. For example, 0x88 0x9F repeated three times gives
                            // maxGbkRun 3.
                            if (value != 0x80 && value != 0xA0 && value <= 239) {
                                if ((value > 0xA0 && value < 0xE0)) {
                                    katakanaCount++;
                                    currentKatakanaRun++;
                                    currentGbkRun = 0;
                                    if (currentKatakanaRun > maxKatakanaRun) {
                                        maxKatakanaRun = currentKatakanaRun;
                                    }
                                } else if (value > 0x7F) {
                                    continueGb++;
                                    currentGbkRun++;
                                    currentKatakanaRun = 0;
                                    if (currentGbkRun > maxGbkRun) {
                                        maxGbkRun = currentGbkRun;
                                    }
                                } else {
                                    currentGbkRun = 0;
                                    currentKatakanaRun = 0;
                                }
                            } else {
                                availGbk = 0;
                            }
                        }
                    }
                }
                // A multibyte sequence still open when the bytes run out disqualifies that
                // candidate.
                if (availUtf8 != 0 && continueUtf8 > 0) {
                    availUtf8 = 0;
                }
                if (availGbk != 0 && continueGb > 0) {
                    availGbk = 0;
                }
                // UTF-8 is chosen here only with positive evidence, meaning a byte order mark or
                // at least one multibyte sequence. Pure ASCII falls through to the rules below.
                if (availUtf8 != 0 && (hasbomUtf8 || gb2 + gb3 + gb4 > 0)) {
                    encoding = StandardCharsets.UTF_8;
                } else {
                    encoding = CharsetConstants.defaultEncoding;
                    // The empty branches keep defaultEncoding in three cases. The first is when
                    // the double-byte candidate survives with hintAllowed set or a run of 3 or
                    // more. The second is when it survives alone. The third is when it survives
                    // alongside ISO and either exactly two katakana bytes form one run or isoLike
                    // bytes are at least a tenth of count, as with 2 of 20. Otherwise ISO-8859-1
                    // is chosen if still valid, so all-ASCII input without the hint ends as
                    // ISO-8859-1.
                    if (availGbk != 0 && (CharsetConstants.hintAllowed || maxKatakanaRun >= 3 || maxGbkRun >= 3)) {
                    } else if (availIso != 0 && availGbk != 0) {
                        if (maxKatakanaRun == 2 && katakanaCount == 2) {
                        } else if (isoLike * 10 >= count) {
                        } else {
                            encoding = StandardCharsets.ISO_8859_1;
                        }
                    } else if (availIso != 0) {
                        encoding = StandardCharsets.ISO_8859_1;
                    } else if (availGbk != 0) {
                    } else if (availUtf8 != 0) {
                        encoding = StandardCharsets.UTF_8;
                    } else {
                        encoding = CharsetConstants.fallbackCharset;
                    }
                }
            }
        } else {
            // With an ECI, the charset is looked up by the ECI's name and no guessing is done. An
            // unsupported name makes Charset.forName throw its own exception rather than
            // FormatException.
            encoding = Charset.forName(currentCharacterSetECI.name());
        }
        result.append(new String(readBytes, encoding));
        // The raw bytes are recorded whatever charset was chosen, one array per call.
        byteSegments.add(readBytes);
    }

    public static void decodeKanji(BitSource bits,
                                   StringBuilder result,
                                   int count) throws FormatException {
        // Fails as a format error before any bits are read when no kanji charset is available.
        if (CharsetConstants.kanjiCharset == null) {
            throw FormatException.getInstance();
        }

        if (count * 13 > bits.available()) {
            throw FormatException.getInstance();
        }

        byte[] buffer = new byte[2 * count];
        int offset = 0;
        while (count > 0) {
            // Each 13 bits encodes a 2-byte character
            int twoBytes = bits.readBits(13);
            // The 13-bit value is split into a high byte, value / 0x60, and a low byte, value %
            // 0x60, and an offset is added. A value of 0 gives 0xA1A1, and 960 assembles to
            // 0x0A00, which reaches the threshold and gives 0xB0A1.
            int assembledTwoBytes = ((twoBytes / 0x060) << 8) | (twoBytes % 0x060);
            if (assembledTwoBytes < 0x00A00) {
                assembledTwoBytes += 0x0A1A1;
            } else {
                assembledTwoBytes += 0x0A6A1;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        // All 2 * count bytes are decoded as one String, so no two-byte character is split.
        result.append(new String(buffer, CharsetConstants.kanjiCharset));
    }

    public static void decodeNumeric(BitSource bits,
                                     StringBuilder result,
                                     int count) throws FormatException {
        // Each 10 bits hold three digits, so 123 appends "123". Values of 1000 and above throw.
        while (count >= 3) {
            // Each 10 bits encodes three digits
            if (bits.available() < 10) {
                throw FormatException.getInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            if (threeDigitsBits >= 1000) {
                throw FormatException.getInstance();
            }
            result.append(lookupAlphanumeric(threeDigitsBits / 100));
            result.append(lookupAlphanumeric(threeDigitsBits / 10 % 10));
            result.append(lookupAlphanumeric(threeDigitsBits % 10));
            count -= 3;
        }
        // A remainder of two digits uses 7 bits and rejects values from 100 up. A remainder of one
        // digit uses 4 bits and rejects values from 10 up. A count of 0 appends nothing.
        if (count == 2) {
            // Two digits left over to read, encoded in 7 bits
            if (bits.available() < 7) {
                throw FormatException.getInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            if (twoDigitsBits >= 100) {
                throw FormatException.getInstance();
            }
            result.append(lookupAlphanumeric(twoDigitsBits / 10));
            result.append(lookupAlphanumeric(twoDigitsBits % 10));
        } else if (count == 1) {
            // One digit left over to read
            if (bits.available() < 4) {
                throw FormatException.getInstance();
            }
            int digitBits = bits.readBits(4);
            if (digitBits >= 10) {
                throw FormatException.getInstance();
            }
            result.append(lookupAlphanumeric(digitBits));
        }
    }

    public static char lookupAlphanumeric(int value) throws FormatException {
        // Values from 45 up throw. Every caller here passes a value of zero or more, derived from
        // bits that have been read.
        if (value >= ALPHANUMERIC_CHARS.length) {
            throw FormatException.getInstance();
        }
        return ALPHANUMERIC_CHARS[value];
    }

}
