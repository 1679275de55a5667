/*
 * Type key with a null type; ComponentRegistry files such keys under fallbacks.
 */
package app.router;

public final class UnmatchedKey<T> extends TypeKey<T> {
    protected UnmatchedKey() {
        super((Class) null);
    }
}
