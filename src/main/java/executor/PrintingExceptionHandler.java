/*
 * Uncaught-exception handler that only prints the throwable to standard output.
 */
package executor;

public final class PrintingExceptionHandler implements Thread.UncaughtExceptionHandler {
    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable th) {
        System.out.println(th);
    }
}
