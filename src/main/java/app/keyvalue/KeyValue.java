/*
 * Minimal read-only key and value pair, implemented by JsonEntry.
 */
package app.keyvalue;

public interface KeyValue {
    String getKey();

    Object getValue();
}
