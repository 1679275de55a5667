/*
 * Signals that no barcode was found, using one shared instance without a stack trace.
 */
package barcode.core;

public final class NotFoundException extends ReaderException {
    public static final NotFoundException INSTANCE = new NotFoundException();

    static {
        INSTANCE.setStackTrace(EMPTY_STACK);
    }

}
