/*
 * Signals a failed checksum. Outside test runs, one shared instance with an empty stack trace is
 * reused.
 */
package barcode.core;

public final class ChecksumException extends ReaderException {
    public static final ChecksumException INSTANCE = new ChecksumException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK);
    }

    public static ChecksumException getInstance() {
        return IS_TEST_RUN ? new ChecksumException() : INSTANCE;
    }

}
