package app.proto;

/**
 * Helpers for constants coded as 1-based ints (enum-like values such as task priorities).
 */
public final class CommandCodes {
    private CommandCodes() {
    }

    /**
     * The 0-based rank of a 1-based coded value.
     */
    public static int rank(int code) {
        return code - 1;
    }

    /**
     * Every coded value of a type with count values, in order: 1 to count.
     */
    public static int[] valuesFor(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
