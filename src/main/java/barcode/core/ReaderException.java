/*
 * Base for barcode reading failures that records no stack trace. IS_TEST_RUN detects a Maven
 * Surefire test run.
 */
package barcode.core;

public abstract class ReaderException extends Exception {
    public static final boolean IS_TEST_RUN = System.getProperty("surefire.test.class.path") != null;

    public static final StackTraceElement[] EMPTY_STACK = new StackTraceElement[0];

    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

}
