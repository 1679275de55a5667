/*
 * Builds the exponent and logarithm tables of a binary Galois field from a reduction polynomial
 * and a size, then multiplies through them. The static block builds several fields but keeps only
 * the 285/256 one, as QR_FIELD. size must be a power of two, because reduction masks with size -
 * 1.
 */
package app.reedsolomon;


public final class GaloisField {
    public static final GaloisField QR_FIELD;
    public final int primitive;
    public final int size;
    public final int generatorBase;
    public final int[] expTable;
    public final int[] logTable;
    public final GenericGFPoly zeroPoly;

    static {
        new GaloisField(4201, 4096, 1);
        new GaloisField(1033, 1024, 1);
        new GaloisField(67, 64, 1);
        new GaloisField(19, 16, 1);
        GaloisField galoisField5 = new GaloisField(285, 256, 0);
        QR_FIELD = galoisField5;
        new GaloisField(301, 256, 1);
    }

    public GaloisField(int primitive, int size, int b) {
        this.primitive = primitive;
        this.size = size;
        this.generatorBase = b;
        this.expTable = new int[size];
        this.logTable = new int[size];
        // Each step doubles x and reduces once it reaches size. For 285/256, x runs 1, 2, 4 up to
        // 128, then 256 becomes (256 ^ 285) & 255 = 29, so expTable[8] = 29.
        int x = 1;
        for (int i = 0; i < size; i++) {
            int[] expTable = this.expTable;
            expTable[i] = x;
            int x2 = x << 1;
            if (x2 >= size) {
                x = (x2 ^ primitive) & (size - 1);
            } else {
                x = x2;
            }
        }
        // Index size - 1 is skipped. When the powers repeat with period size - 1, that entry is 1
        // again and would overwrite logTable[1] = 0. logTable[0] stays 0 but is never read,
        // because multiply returns early on zero.
        for (int i2 = 0; i2 < size - 1; i2++) {
            this.logTable[this.expTable[i2]] = i2;
        }
        this.zeroPoly = new GenericGFPoly(this, new int[]{0});
        // Normalises the unit polynomial's coefficients; the result is not kept.
        int[] one = {1};
        if (one.length == 0) {
            throw new IllegalArgumentException();
        }
        int oneLength = one.length;
        if (oneLength > 1 && one[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < oneLength && one[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero != oneLength) {
                int[] trimmed = new int[oneLength - firstNonZero];
                System.arraycopy(one, firstNonZero, trimmed, 0, trimmed.length);
            }
        }
    }

    public final int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        int[] logTable = this.logTable;
        int i = this.size;
        // Exponents repeat every size - 1 steps. In QR_FIELD, 2 times 29 gives log 1 + 8 = 9, and
        // expTable[9] = 58.
        return this.expTable[(logTable[a] + logTable[b]) % (i - 1)];
    }

    @Override
    public final String toString() {
        // QR_FIELD prints as GF(0x11d,256).
        StringBuilder append = new StringBuilder().append("GF(0x").append(Integer.toHexString(this.primitive)).append(',');
        int i = this.size;
        return append.append(i).append(')').toString();
    }
}
