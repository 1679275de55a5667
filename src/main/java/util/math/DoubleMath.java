package util.math;

public final class DoubleMath {

    /**
     * Returns {@code true} if {@code x} represents a mathematical integer.
     *
     * <p>This is equivalent to, but not necessarily implemented as, the expression {@code
     * !Double.isNaN(x) && !Double.isInfinite(x) && x == Math.rint(x)}.
     */
    public static boolean isMathematicalInteger(double x) {
        // NaN and infinities have an exponent above 1023
        if (Math.getExponent(x) <= 1023) {
            // Zero must return here: its exponent is -1023 and its significand is 0, so the test
            // below would give 52 - 64 = -12, which is not <= -1023.
            if (x == 0) {
                return true;
            }
            if (Math.getExponent(x) > 1023) {
                throw new IllegalArgumentException("not a normal value");
            }
            int exponent = Math.getExponent(x);
            long bits = Double.doubleToRawLongBits(x) & 0xfffffffffffffL;
            // subnormal values have no implicit leading bit
            long significand = exponent == -1023 ? bits << 1 : bits | 0x10000000000000L;
            // The value is an integer when its lowest set bit is worth at least 1. For 6.0, the
            // exponent is 2 and there are 51 trailing zeros, so 1 <= 2 is true. For 2.5, 2 > 1 is
            // false.
            return 52 - Long.numberOfTrailingZeros(significand) <= Math.getExponent(x);
        }
        return false;
    }

    public static final int ZERO = (0);

    /** The natural logarithm of 2. */
    private static final double LN_2 = Math.log(2);

}
