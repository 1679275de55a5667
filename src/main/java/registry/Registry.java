package registry;

import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    /** The one registry of the process. */
    public static final Registry instance = new Registry();

    /**
     * Raw ConcurrentHashMap, so null keys and null values are rejected.
     */
    public ConcurrentHashMap entries;

    public interface Listener {
        void onComplete();
    }
}
