/*
 * Holds one shared, writable default error code that starts at -404.
 */
package app.cache;

public final class ErrorCodes {
    public static int defaultErrorCode;
    static {
        defaultErrorCode = -404;
    }

}
