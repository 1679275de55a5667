/*
 * Holds one mutable string key and its value in public fields.
 */
package app.network2;

public final class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
