package util.math;

public final class Preconditions {
    /**
     * Ensures that {@code value} is non-negative, throwing {@code IllegalArgumentException} if
     * it isn't.
     */
    public static void checkNonNegative(long value, String name) {
        // Zero passes. The message carries the given name and the rejected value.
        if (value < 0) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    /** Throws IllegalArgumentException when the condition is false. */
    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
