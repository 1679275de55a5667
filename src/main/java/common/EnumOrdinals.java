package common;

/**
 * Ordinal of an enum kept as an int (1 for the first constant, 2 for the second, and so on; 0 is
 * no constant): the value the code switches on.
 */
public final class EnumOrdinals {
    private EnumOrdinals() {
    }

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }
}
