/*
 * Long hashing plus a lookup table from ASCII codes to digit values up to base 36.
 */
package util.primitives;

import java.util.Arrays;

public final class Longs {

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low ones with XOR, so 1L << 32 hashes to 1.
        return (int) (value ^ value >>> 32);
    }

    public static final class HexDecoding {

        // Maps ASCII digits and letters (either case) to their values 0..35; -1 for anything else.
        public static final byte[] DECODE_TABLE;

        static {
            // The table has only 128 slots, so lookups need a char code below 128; for example,
            // table['c'] ends as 12.
            byte[] table = new byte[128];
            Arrays.fill(table, (byte) -1);

            int i;
            for (i = 0; i < 10; ++i) {
                table[i + '0'] = (byte) i;
            }

            for (i = 0; i < 26; ++i) {
                table[i + 65] = (byte) (i + 10);
                table[i + 97] = (byte) (i + 10);
            }

            DECODE_TABLE = table;
        }
    }
}
