package util.math;

import java.math.RoundingMode;
import java.util.Objects;

public final class LongMath {

    /**
     * Returns {@code x + y} unless it would overflow or underflow in which case an {@code
     * ArithmeticException} is thrown.
     */
    public static long checkedAdd3(long a, long b) {
        long result = a + b;
        // Overflow is only possible when a and b share a sign and the result's sign differs from
        // theirs. Differing operand signs, or a result with a's sign, pass.
        boolean condition1=( ((a ^ b) < 0) | ((a ^ result) >= 0) );
        if (condition1 == false){
            throw(new ArithmeticException(("overflow: checkedAdd(" + (a) + ", " + (b) + ")")));
        }
        return result;
    }

    /**
     * Returns {@code p / q}, rounded using the given rounding mode if inexact.
     *
     * @throws ArithmeticException if {@code q == 0}, or if {@code mode} is {@code UNNECESSARY} and
     *     {@code p} is not a multiple of {@code q}
     */
    public static long divide(long p, long q, RoundingMode mode) {
        Objects.requireNonNull(mode);
        // A q of 0 throws ArithmeticException here. rem always takes p's sign.
        long div = p / q;
        long rem = p - q * div;
        if (rem == 0)
            return div;
        /*
         * Normal Java division rounds towards 0, consistently with
         * RoundingMode.DOWN. We just have to deal with the cases where rounding
         * towards 0 is wrong, which typically depends on the sign of p / q.
         *
         * signum is 1 if p and q are both nonnegative or both negative, and -1
         * otherwise.
         */
        int signum = 1 | (int) ((p ^ q) >> (Long.SIZE - 1));
        boolean increment;
        switch (mode) {
            case UNNECESSARY:
                // Here rem is never 0, so UNNECESSARY always throws.
                increment = (rem==0);
                if (increment==false){
                    throw(new ArithmeticException((("mode was UNNECESSARY, but rounding was necessary"))));
                }
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
            case HALF_DOWN:
            case HALF_UP:
                long absRem = Math.abs(rem);
                // Example: p = 7, q = 2 gives div = 3 and rem = 1, so 1 - (2 - 1) = 0, exactly on
                // the half mark. HALF_EVEN rounds odd 3 to 4, and HALF_DOWN keeps 3.
                long cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem);
                // subtracting two nonnegative longs can't overflow
                // cmpRemToHalfDivisor has the same sign as compare(abs(rem), abs(q) / 2).
                if (cmpRemToHalfDivisor == 0) { // exactly on the half mark
                    boolean condition2=((mode == RoundingMode.HALF_UP)
                            | ((mode == RoundingMode.HALF_EVEN) & ((div & 1) != 0)));
                    increment = condition2;
                } else {
                    increment = cmpRemToHalfDivisor > 0; // closer to the UP value
                }
                break;
            default:
                throw new AssertionError();
        }
        // Stepping by signum moves away from zero. For p = -7, q = 2, div is -3, and FLOOR yields
        // -4.
        return increment ? div + signum : div;
    }

    /**
     * Returns the greatest common divisor of {@code a, b}. Returns {@code 0} if {@code a == 0 && b ==
     * 0}.
     *
     * @throws IllegalArgumentException if {@code a < 0} or {@code b < 0}
     */
    public static long gcd(long a, long b) {
        // Negative inputs are rejected before the bit tricks below, which assume nonnegative
        // values.
        Preconditions.checkNonNegative(a, "a");
        Preconditions.checkNonNegative(b, "b");
        if (a == 0) {
            // 0 % b == 0, so b divides a, but the converse doesn't hold.
            return b;
        } else if (b == 0) {
            return a; // similar logic
        }

        /*
         * Uses the binary GCD algorithm.
         */
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos; // divide out all 2s
        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos; // divide out all 2s
        while (a != b) { // both a, b are odd
            // The key to the binary GCD algorithm is as follows:
            // Both a and b are odd.  Assume a > b; then gcd(a - b, b) = gcd(a, b).
            // But in gcd(a - b, b), a - b is even and b is odd, so we can divide out powers of two.

            // We bend over backwards to avoid branching.
            long delta = a - b; // can't overflow, since a and b are nonnegative

            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            // equivalent to Math.min(delta, 0)

            a = delta - minDeltaOrZero - minDeltaOrZero; // sets a to Math.abs(a - b)
            // a is now nonnegative and even

            b += minDeltaOrZero; // sets b to min(old a, b)
            a >>= Long.numberOfTrailingZeros(a); // divide out all 2s, since 2 doesn't divide b
        }
        // The shared power of two is restored at the end. gcd(12, 18): 3 and 9 reduce to 3, then 3
        // << min(2, 1) = 6.
        return a << Math.min(aTwos, bTwos);
    }


    /**
     * Returns the product of {@code a} and {@code b} unless it would overflow, in which case
     * {@code Long.MAX_VALUE} or {@code Long.MIN_VALUE} is returned, depending on the sign of the
     * product.
     */

    public static long saturatedMultiply(long a, long b) {
        // Each pair of terms counts a value's redundant sign bits plus one. A total above 65 means
        // the product fits in a long.
        int leadingZeros=
                Long.numberOfLeadingZeros(a)
                        + Long.numberOfLeadingZeros(~a)
                        + Long.numberOfLeadingZeros(b)
                        + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > Long.SIZE + 1){
            long ret=a*b;
            return ret;
        }
        // This is MAX_VALUE when the signs agree. When they differ, adding 1 wraps it to
        // MIN_VALUE.
        long limit=Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));
        boolean condition5 = (b == Long.MIN_VALUE)&(a < 0);
        // Fewer than 64 counted bits always overflows. MIN_VALUE times a negative a overflows even
        // when the count alone would not show it.
        if ((leadingZeros < Long.SIZE)| condition5){
            return limit;
        }
        long result=a*b;
        // A zero a returns early, which also keeps the division check below from dividing by zero.
        if (a==0)
            return result;
        else{
            // In the borderline range, the product is verified by dividing back. MIN_VALUE * -1
            // fails this check and saturates.
            if ((result/a)==b)
                return result;
            else
                return limit;
        }
    }

}
