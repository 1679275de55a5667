/*
 * Wraps a single raw LinkedHashMap, which keeps its entries in insertion order.
 */
package analytics;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;

public final class OrderedStore {

    @NotNull
    public final LinkedHashMap map = new LinkedHashMap<>();
}
