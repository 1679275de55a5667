/*
 * Lazily creates one shared InstanceHolder, using double-checked locking on the class so
 * concurrent first callers get the same object.
 */
package app.ui2;

public final class InstanceHolder {
    public static InstanceHolder instance;

    public static InstanceHolder getInstance() {
        if (InstanceHolder.instance == null) synchronized (InstanceHolder.class) {
            if (InstanceHolder.instance == null) InstanceHolder.instance = new InstanceHolder();
        }
        return InstanceHolder.instance;
    }
}
