package registry;

import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    /**
     * Raw ConcurrentHashMap, so null keys and null values are rejected.
     */
    public ConcurrentHashMap entries;

    public interface Listener {
        void onComplete();
    }
}
