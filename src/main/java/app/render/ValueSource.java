/*
 * Contract for something that yields a value on demand and can be reset.
 */
package app.render;

public interface ValueSource {
    Object getValue();
    void reset();
}
