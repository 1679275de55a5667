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
}
