package util.math;

public final class IntMath {

    /**
     * Returns {@code x + y} unless it would overflow or underflow in which case an {@code
     * ArithmeticException} is thrown.
     */
    public static int checkedAdd2(int x, int y) {
        // The long sum is exact. Narrowing changes it only on overflow: MAX_VALUE + 1 = 2147483648
        // narrows to -2147483648.
        long result = (long) x + y;
        boolean condition=(result == (int) result);
        if (condition == false){
            throw(new ArithmeticException(("overflow: checkedAdd(" + (x) + ", " + (y) + ")")));
        }
        return (int) result;
    }


    /**
     * Returns the nonnegative remainder of {@code x / 65536}.
     */
    public static int mod65536(int x){
        int result = (x % 65536);
        // Java's % keeps the dividend's sign, so -1 % 65536 is -1, which is shifted to 65535.
        return (result >= 0) ? (result) : (result + 65536);
    }

}
