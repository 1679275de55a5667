package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Values the RTC engine keeps for the room it is in (counters read back on the next timer tick);
 * leaving the room resets them.
 */
public final class Cache {
    private Cache() {
    }

    public static final class Store {
        public static final Store instance = new Store();

        private final Map<String, Long> values = new HashMap<>();

        public synchronized long get(String key) {
            Long v = values.get(key);
            return v == null ? 0L : v;
        }

        public synchronized void put(String key, long value) {
            values.put(key, value);
        }

        public synchronized void reset() {
            values.clear();
        }
    }
}
