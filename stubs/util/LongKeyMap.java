// The media SDK's concurrent keyed map (the maker's pipeline, which the first commit does not hold), handed
// on to java.util.concurrent.ConcurrentHashMap.
package util;

import java.util.concurrent.ConcurrentHashMap;

public class LongKeyMap<K, V> extends ConcurrentHashMap<K, V> {
}
