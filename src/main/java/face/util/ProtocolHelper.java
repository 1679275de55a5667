package face.util;

import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Shared state of the model download: the callbacks waiting on each model key (taken under this
 * class's lock), the number of requests made for the download in progress and the hosts tried.
 */
public final class ProtocolHelper {
    public static final HashMap<String, List> pendingCallbacks = new HashMap<>();
    public static final AtomicInteger requestCount = new AtomicInteger();
    public static final Set<String> pendingHosts = ConcurrentHashMap.newKeySet();

    private ProtocolHelper() {
    }
}
