/*
 * Lazily creates and returns one shared instance. It checks once, locks on the class, then checks
 * again, so two threads that both first see null do not both create one.
 */
package app.core;

@SuppressWarnings({"all"})
public final class SingletonHolder {
    public static SingletonHolder instance;

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }

        return instance;
    }
}
