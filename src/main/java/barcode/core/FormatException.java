/*
 * Signals a badly formed barcode. Outside test runs, one shared instance with an empty stack trace
 * is reused.
 */
package barcode.core;

public final class FormatException extends ReaderException {
    public static final FormatException INSTANCE = new FormatException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK);
    }

    public static FormatException getInstance() {
        return IS_TEST_RUN ? new FormatException() : INSTANCE;
    }

}
