// The media SDK's keyed task map (the maker's pipeline, which the first commit does not hold), handed on to
// java.util.concurrent.ConcurrentHashMap.
package collection;

import java.util.concurrent.ConcurrentHashMap;

public class KeyedMap<K, V> extends ConcurrentHashMap<K, V> {
}
