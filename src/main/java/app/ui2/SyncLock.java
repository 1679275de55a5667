/*
 * Shares one global monitor object and a mutable index that starts at -1.
 */
package app.ui2;

public final class SyncLock {
    public static final Object lock = new Object();
    public static int currentIndex = -1;
}
