/*
 * Thread whose run catches and discards any Throwable from its runnable, so such errors end it
 * silently.
 */
package executor;

public final class SafeThread extends Thread {
    public SafeThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        try {
            super.run();
        } catch (Throwable th) {
        }
    }
}
