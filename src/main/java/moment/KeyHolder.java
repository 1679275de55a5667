/*
 * Wraps a single string key in an object whose field is final.
 */
package moment;

public final class KeyHolder {
    public final String key;

    public KeyHolder(String key) {
        this.key = key;
    }
}
