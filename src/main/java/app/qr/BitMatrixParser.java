/*
 * Reads a square QR module grid. The constructor checks the grid's size, and readFormatInformation
 * and readVersion take the format and version words from fixed module positions. applyMask removes
 * the data mask named by the format. Each reader caches a successful result in a field, and every
 * bit goes through readBit, which swaps coordinates when mirrored is set. applyMask does nothing
 * until readFormatInformation has succeeded.
 */
package app.qr;

import barcode.core.FormatException;

import bits.BitMatrix;

public final class BitMatrixParser {

    public final BitMatrix matrix;
    public FormatInformation parsedFormatInfo;
    public Version parsedVersion;
    public boolean mirrored;

    public BitMatrixParser(BitMatrix bitMatrix) throws FormatException {
        int dimension = bitMatrix.dimension;
        // Valid sizes are 21 or more and leave remainder 1 when divided by 4, such as 21, 25 or
        // 177. A size of 22 or 23 throws FormatException.
        if (dimension < 21 || (dimension & 0x03) != 1) {
            throw FormatException.getInstance();
        }
        this.matrix = bitMatrix;
    }

    /**
     * Appends one bit by shifting result left. With result 0b101, a set module returns 0b1011 and
     * a clear one 0b1010.
     */
    public final int readBit(int x, int y, int result) {
        boolean bit;
        if (mirrored) {
            bit = matrix.get(y, x);
        } else {
            bit = matrix.get(x, y);
        }
        return bit ? result << 1 | 1 : result << 1;
    }

    public final FormatInformation readFormatInformation() throws FormatException {
        if (parsedFormatInfo != null) {
            return parsedFormatInfo;
        }
        int formatInfoBits1 = 0;
        // The first copy takes 15 bits: row 8 at x 0 to 5, then (7,8), (8,8) and (8,7), then
        // column 8 from y 5 down to 0, skipping index 6.
        for (int i = 0; i < 6; i++) {
            formatInfoBits1 = readBit(i, 8, formatInfoBits1);
        }

        formatInfoBits1 = readBit(8, 7, readBit(8, 8, readBit(7, 8, formatInfoBits1)));
        for (int j = 5; j >= 0; j--) {
            formatInfoBits1 = readBit(8, j, formatInfoBits1);
        }

        int dimension = matrix.dimension;
        int formatInfoBits2 = 0;
        int jMin = dimension - 7;
        // The second copy takes 15 bits: column 8 from the bottom up through y = dimension - 7,
        // then row 8 from x = dimension - 8 to the edge. For dimension 21, that is y 20 to 14 and
        // then x 13 to 20.
        for (int j = dimension - 1; j >= jMin; j--) {
            formatInfoBits2 = readBit(8, j, formatInfoBits2);
        }
        for (int i = dimension - 8; i < dimension; i++) {
            formatInfoBits2 = readBit(i, 8, formatInfoBits2);
        }


        parsedFormatInfo = FormatInformation.decodeFormatInformation(formatInfoBits1, formatInfoBits2);
        if (parsedFormatInfo != null) {
            return parsedFormatInfo;
        }

        // A failed first decode leaves parsedFormatInfo null, and the retry with both words XORed
        // by 0x5412 overwrites it. If the retry also fails, nothing is cached and later calls read
        // the grid again.
        parsedFormatInfo = FormatInformation.decodeFormatInformation(formatInfoBits1 ^ 0x5412, formatInfoBits2 ^ 0x5412);
        if (parsedFormatInfo != null) {
            return parsedFormatInfo;
        }
        throw FormatException.getInstance();
    }

    public final Version readVersion() throws FormatException {
        if (parsedVersion != null) {
            return parsedVersion;
        }

        int dimension = matrix.dimension;

        // Integer division gives the version directly from the size, so 21 gives 1 and 41 gives 6.
        // Versions up to 6 are returned without reading any bits and are not cached.
        int provisionalVersion = (dimension - 17) / 4;
        if (provisionalVersion <= 6) {
            return Version.getVersionForNumber(provisionalVersion);
        }

        // Read top-right version info: 3 wide by 6 tall
        int versionBits = 0;
        int ijMin = dimension - 11;
        // For dimension 45, this reads x 36 down to 34 for each y from 5 down to 0, 18 bits in
        // all.
        for (int j = 5; j >= 0; j--) {
            for (int i = dimension - 9; i >= ijMin; i--) {
                versionBits = readBit(i, j, versionBits);
            }
        }

        Version candidate = Version.decodeVersionInformation(versionBits);
        // A decoded version is accepted only if its own size, number * 4 + 17, equals the grid's
        // dimension.
        if (candidate != null && candidate.number * 4 + 17 == dimension) {
            parsedVersion = candidate;
            return parsedVersion;
        }

        // Hmm, failed. Try bottom left: 6 wide by 3 tall
        versionBits = 0;
        // Reads the same block transposed: x runs from 5 down to 0 and y from dimension - 9 down
        // to dimension - 11.
        for (int i = 5; i >= 0; i--) {
            for (int j = dimension - 9; j >= ijMin; j--) {
                versionBits = readBit(i, j, versionBits);
            }
        }

        candidate = Version.decodeVersionInformation(versionBits);
        if (candidate != null && candidate.number * 4 + 17 == dimension) {
            parsedVersion = candidate;
            return parsedVersion;
        }
        throw FormatException.getInstance();
    }

    public final void applyMask() {
        if (parsedFormatInfo == null) {
            return; // We have no format information, and have no data mask
        }
        // isMasked is given the row and then the column, while flip is given the column and then
        // the row.
        MaskPattern dataMask = MaskPattern.values()[parsedFormatInfo.dataMask];
        BitMatrix bitMatrix = matrix;
        int dimension = bitMatrix.dimension;
        for (int y = 0; y < dimension; y++) {
            for (int x = 0; x < dimension; x++) {
                if (dataMask.isMasked(y, x)) {
                    bitMatrix.flip(x, y);
                }
            }
        }
    }

}
